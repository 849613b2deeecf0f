/*
 * Holds a login response: a return number and a message, plus a token, all as strings.
 */
package com.gardara.tvbapp.object;

public class LoginResult {
	String retno;
	String retmesg;
	/**
	 * Stored as given, so it may be null or empty when the login fails.
	 */
	String token;

	public String getRetno() {
		return retno;
	}

	public void setRetno(String retno) {
		this.retno = retno;
	}

	public String getRetmesg() {
		return retmesg;
	}

	public void setRetmesg(String retmesg) {
		this.retmesg = retmesg;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public LoginResult(String retno, String retmesg, String token) {
		this.retno = retno;
		this.retmesg = retmesg;
		this.token = token;
	}

}
