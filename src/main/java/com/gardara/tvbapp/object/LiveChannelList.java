/*
 * Holds one channel entry for a channel list as eleven strings. The flags isfree, islive, lock,
 * whitelisted and hotlinkProtected are kept as text. The ordering value weight and the plan are
 * kept as text too. Every field has a getter and a setter except islive.
 */
package com.gardara.tvbapp.object;

public class LiveChannelList {
	String lc_desc;
	String isfree;
	/**
	 * Has a getter but no setter, so it keeps the value given to the constructor.
	 */
	String islive;
	String icon_url;
	String lc_num;
	String lc_name;
	/**
	 * Stored as text, so sorting numerically by weight means parsing it first.
	 */
	String weight;
	String plan;
	String lock;
	String whitelisted;
	String hotlinkProtected;

	/**
	 * The eleven positional string arguments follow field declaration order, and swapping two of
	 * them compiles without error.
	 */
	public LiveChannelList(String lc_desc, String isfree, String islive,
			String icon_url, String lc_num, String lc_name, String weight,
			String plan, String lock, String whitelisted, String hotlinkProtected) {
		this.lc_desc = lc_desc;
		this.isfree = isfree;
		this.islive = islive;
		this.icon_url = icon_url;
		this.lc_num = lc_num;
		this.lc_name = lc_name;
		this.weight = weight;
		this.plan = plan;
		this.lock = lock;
		this.whitelisted = whitelisted;
		this.hotlinkProtected = hotlinkProtected;
	}

	public String getLc_desc() {
		return lc_desc;
	}

	public void setLc_desc(String lc_desc) {
		this.lc_desc = lc_desc;
	}

	public String getIsfree() {
		return isfree;
	}

	public String getIslive() {
		return islive;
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

	public String getLock() {
		return lock;
	}

	public void setLock(String lock) {
		this.lock = lock;
	}

	public String getWhitelisted() {
		return whitelisted;
	}

	public void setWhitelisted(String whitelisted) {
		this.whitelisted = whitelisted;
	}

	/**
	 * The getter spells HotLink with a capital L while the setter uses Hotlink, so the pair does
	 * not follow one naming pattern.
	 */
	public String getHotLinkProtected() {
		return hotlinkProtected;
	}

	public void setHotlinkProtected(String hotlinkProtected) {
		this.hotlinkProtected = hotlinkProtected;
	}
}
