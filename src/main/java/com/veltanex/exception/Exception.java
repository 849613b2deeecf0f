/*
 * Package base for the error-code exceptions; its simple name shadows java.lang.Exception, so the
 * sibling classes here extend this one.
 */
package com.veltanex.exception;

public class Exception extends java.lang.Exception {

	private static final long serialVersionUID = 8203982698161160906L;

	public Exception(String errcode) {
		super(errcode);
	}

}
