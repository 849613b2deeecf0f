/*
 * Error-code exception that DrmAgent throws when authentication returns no cookie.
 */
package com.veltanex.exception;

public class AuthenticateException extends Exception {

	private static final long serialVersionUID = 8842261161069798447L;

	public AuthenticateException(String errcode) {
		super(errcode);
	}
}
