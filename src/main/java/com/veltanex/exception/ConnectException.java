/*
 * Error-code exception that DrmAgent throws when the server cannot be reached or bound.
 */
package com.veltanex.exception;

public class ConnectException extends Exception {

	private static final long serialVersionUID = 1121068133087718995L;

	public ConnectException(String errcode) {
		super(errcode);
	}

}
