/*
 * Holds a logout response: a return message and a return number, as strings.
 */
package com.gardara.tvbapp.object;

public class LogoutResult {
	String retmesg;
	String retno;

	public String getRetmesg() {
		return retmesg;
	}

	public void setRetmesg(String retmesg) {
		this.retmesg = retmesg;
	}

	public String getRetno() {
		return retno;
	}

	public void setRetno(String retno) {
		this.retno = retno;
	}

	/**
	 * Takes the message before the number, the reverse of LoginResult.
	 */
	public LogoutResult(String retmesg, String retno) {
		this.retmesg = retmesg;
		this.retno = retno;
	}
}
