/*
 * Holds the full details of one channel as strings. Name and description each come in three
 * variants: unsuffixed, _hk and _en. All nine fields are set by one positional constructor and can
 * be changed by setters.
 */
package com.gardara.tvbapp.object;

public class LiveChannelDetail {
	/**
	 * The unsuffixed, _hk and _en fields are independent, and nothing here fills one from another
	 * when it is null.
	 */
	String lc_desc;
	String lc_desc_hk;
	/**
	 * Kept as a string, not a boolean, so callers compare its text.
	 */
	String isfree;
	String lc_name_en;
	String icon_url;
	String lc_name_hk;
	String lc_num;
	String lc_desc_en;
	String lc_name;

	public String getLc_desc() {
		return lc_desc;
	}

	public void setLc_desc(String lc_desc) {
		this.lc_desc = lc_desc;
	}

	public String getLc_desc_hk() {
		return lc_desc_hk;
	}

	public void setLc_desc_hk(String lc_desc_hk) {
		this.lc_desc_hk = lc_desc_hk;
	}

	public String getIsfree() {
		return isfree;
	}

	public void setIsfree(String isfree) {
		this.isfree = isfree;
	}

	public String getLc_name_en() {
		return lc_name_en;
	}

	public void setLc_name_en(String lc_name_en) {
		this.lc_name_en = lc_name_en;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getLc_name_hk() {
		return lc_name_hk;
	}

	public void setLc_name_hk(String lc_name_hk) {
		this.lc_name_hk = lc_name_hk;
	}

	public String getLc_num() {
		return lc_num;
	}

	public void setLc_num(String lc_num) {
		this.lc_num = lc_num;
	}

	public String getLc_desc_en() {
		return lc_desc_en;
	}

	public void setLc_desc_en(String lc_desc_en) {
		this.lc_desc_en = lc_desc_en;
	}

	public String getLc_name() {
		return lc_name;
	}

	public void setLc_name(String lc_name) {
		this.lc_name = lc_name;
	}

	/**
	 * All nine arguments are strings taken in field declaration order, which interleaves
	 * descriptions and names, so a misplaced argument compiles and silently lands in the wrong
	 * field.
	 */
	public LiveChannelDetail(String lc_desc, String lc_desc_hk, String isfree,
			String lc_name_en, String icon_url, String lc_name_hk,
			String lc_num, String lc_desc_en, String lc_name) {
		this.lc_desc = lc_desc;
		this.lc_desc_hk = lc_desc_hk;
		this.isfree = isfree;
		this.lc_name_en = lc_name_en;
		this.icon_url = icon_url;
		this.lc_name_hk = lc_name_hk;
		this.lc_num = lc_num;
		this.lc_desc_en = lc_desc_en;
		this.lc_name = lc_name;
	}

}
