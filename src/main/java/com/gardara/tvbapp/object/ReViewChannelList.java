/*
 * Holds one channel entry as five strings: description, free flag, icon URL, number and name. It
 * has getters, setters and a positional constructor.
 */
package com.gardara.tvbapp.object;

public class ReViewChannelList {
	String lc_desc;
	/**
	 * Kept as a string, not a boolean, so callers compare its text.
	 */
	String isfree;
	String icon_url;
	String lc_num;
	String lc_name;

	public String getLc_desc() {
		return lc_desc;
	}

	public void setLc_desc(String lc_desc) {
		this.lc_desc = lc_desc;
	}

	public String getIsfree() {
		return isfree;
	}

	public void setIsfree(String isfree) {
		this.isfree = isfree;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getLc_num() {
		return lc_num;
	}

	public void setLc_num(String lc_num) {
		this.lc_num = lc_num;
	}

	public String getLc_name() {
		return lc_name;
	}

	public void setLc_name(String lc_name) {
		this.lc_name = lc_name;
	}

	/**
	 * The positional order is lc_desc, isfree, icon_url, lc_num, lc_name, and a misplaced argument
	 * compiles without error.
	 */
	public ReViewChannelList(String lc_desc, String isfree, String icon_url,
			String lc_num, String lc_name) {
		this.lc_desc = lc_desc;
		this.isfree = isfree;
		this.icon_url = icon_url;
		this.lc_num = lc_num;
		this.lc_name = lc_name;
	}
}
