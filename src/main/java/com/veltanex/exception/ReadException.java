/*
 * Error-code exception that DrmAgent throws for HTTP protocol errors and other I/O failures.
 */
package com.veltanex.exception;

public class ReadException extends Exception {

	private static final long serialVersionUID = -8087334169469704137L;

	public ReadException(String errcode) {
		super(errcode);
	}

}
