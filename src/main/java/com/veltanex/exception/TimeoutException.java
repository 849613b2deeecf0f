/*
 * Error-code exception that DrmAgent throws when reading the server's response times out.
 */
package com.veltanex.exception;

public class TimeoutException extends Exception {

	private static final long serialVersionUID = -7374679960575278046L;

	public TimeoutException(String errcode) {
		super(errcode);
	}

}
