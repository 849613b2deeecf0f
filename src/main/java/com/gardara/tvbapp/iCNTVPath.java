/*
 * Pairs a path string with an integer id. Both can be replaced through the setters, and neither
 * value is checked.
 */
package com.gardara.tvbapp;

public class iCNTVPath {
	private String Path;
	private int id;

	public iCNTVPath(String Path, int id) {
		this.Path = Path;
		this.id = id;
	}

	public String getiCNTVPath() {
		return Path;
	}

	public int getiCNTVid() {
		return id;
	}

	public void setiCNTVid(int id) {
		this.id = id;
	}

	public void setiCNTVPath(String path) {
		this.Path = path;
	}
}
