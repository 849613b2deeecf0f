/*
 * Holds one programme entry as strings. SortTime strips ':' from starttime and SortChannelTime
 * strips '-' from showdate before parsing the rest as an int, so both fields must be digits apart
 * from those separators.
 */
package com.gardara.tvbapp.object;

public class ChannelProgramList {
	String cp_num;
	/**
	 * Parsed by SortTime after its colons are removed, so "09:30" is read as 930.
	 */
	String starttime;
	String cp_name;
	/**
	 * Only the first entry's showdate of each list is compared by SortChannelTime, once its
	 * hyphens are removed.
	 */
	String showdate;
	String lc_num;
	String duration;
	
	public String getCp_num() {
		return cp_num;
	}

	public void setCp_num(String cp_num) {
		this.cp_num = cp_num;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getCp_name() {
		return cp_name;
	}

	public void setCp_name(String cp_name) {
		this.cp_name = cp_name;
	}

	public String getShowdate() {
		return showdate;
	}

	public void setShowdate(String showdate) {
		this.showdate = showdate;
	}

	public String getLc_num() {
		return lc_num;
	}

	public void setLc_num(String lc_num) {
		this.lc_num = lc_num;
	}

	/**
	 * Arguments are positional strings in this order, with duration last, so swapping two of them
	 * compiles without error.
	 */
	public ChannelProgramList(String cp_num, String starttime,
			String cp_name, String showdate, String lc_num,String duration) {
		this.cp_num = cp_num;
		this.starttime = starttime;
		this.cp_name = cp_name;
		this.showdate = showdate;
		this.lc_num = lc_num;		
		this.duration = duration;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}
	

}
