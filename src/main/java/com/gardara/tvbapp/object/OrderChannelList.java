/*
 * Holds one channel entry for an order list as seven strings. It has getters, setters and a
 * positional constructor.
 */
package com.gardara.tvbapp.object;

public class OrderChannelList {
	String lc_desc;
	/**
	 * Stored as text, so numeric ordering by weight needs parsing first.
	 */
	String weight;
	String plan;
	String isfree;
	String icon_url;
	String lc_num;
	String lc_name;

	/**
	 * This order puts weight and plan before isfree, unlike LiveChannelList, where they follow
	 * lc_name. Arguments copied positionally from one class to the other can land in the wrong
	 * field without an error.
	 */
	public OrderChannelList(String lc_desc, String weight, String plan,
			String isfree, String icon_url, String lc_num, String lc_name) {
		this.lc_desc = lc_desc;
		this.weight = weight;
		this.plan = plan;
		this.isfree = isfree;
		this.icon_url = icon_url;
		this.lc_num = lc_num;
		this.lc_name = lc_name;
	}

	public String getLc_desc() {
		return lc_desc;
	}

	public void setLc_desc(String lc_desc) {
		this.lc_desc = lc_desc;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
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

}
