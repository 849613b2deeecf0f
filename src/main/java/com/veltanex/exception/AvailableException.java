/*
 * Error-code exception built on this package's Exception base; its message is the code.
 */
package com.veltanex.exception;

public class AvailableException extends Exception {

	private static final long serialVersionUID = 397585335809726242L;

	public AvailableException(String errcode) {
		super(errcode);
	}

}
