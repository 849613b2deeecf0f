/*
 * Holds one playable item of a video entry: an id, a video path, and a title in base, _en and _hk
 * forms, all as strings set through the constructor or the setters and read back unchanged.
 */
package com.gardara.tvbapp.object;

public class VideoObject {
	String sub_id;
	String video_path;
	String sub_title_en;
	String sub_title_hk;
	String sub_title;

	/**
	 * Takes the five values in field order. None is checked, so nulls are stored as given.
	 */
	public VideoObject(String sub_id, String video_path, String sub_title_en,
			String sub_title_hk, String sub_title) {
		super();
		this.sub_id = sub_id;
		this.video_path = video_path;
		this.sub_title_en = sub_title_en;
		this.sub_title_hk = sub_title_hk;
		this.sub_title = sub_title;
	}
	
	public String getSub_id() {
		return sub_id;
	}
	public void setSub_id(String sub_id) {
		this.sub_id = sub_id;
	}
	public String getVideo_path() {
		return video_path;
	}
	public void setVideo_path(String video_path) {
		this.video_path = video_path;
	}
	public String getSub_title_en() {
		return sub_title_en;
	}
	public void setSub_title_en(String sub_title_en) {
		this.sub_title_en = sub_title_en;
	}
	public String getSub_title_hk() {
		return sub_title_hk;
	}
	public void setSub_title_hk(String sub_title_hk) {
		this.sub_title_hk = sub_title_hk;
	}
	public String getSub_title() {
		return sub_title;
	}
	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}
	
	
}
