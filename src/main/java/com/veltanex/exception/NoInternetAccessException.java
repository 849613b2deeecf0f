/*
 * Error-code exception extending the package base class, with the code as its message.
 */
package com.veltanex.exception;

public class NoInternetAccessException extends Exception {

	private static final long serialVersionUID = 5411086864306216126L;

	public NoInternetAccessException(String errcode) {
		super(errcode);
	}

}
