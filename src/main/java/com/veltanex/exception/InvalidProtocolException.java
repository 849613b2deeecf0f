/*
 * Error-code exception extending the package base; its message is only the code string.
 */
package com.veltanex.exception;

public class InvalidProtocolException extends Exception {

	private static final long serialVersionUID = -2496423185313941902L;

	public InvalidProtocolException(String errcode) {
		super(errcode);
	}

}
