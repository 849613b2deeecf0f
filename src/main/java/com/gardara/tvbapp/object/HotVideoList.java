package com.gardara.tvbapp.object;

public class HotVideoList {
	String id;
	String title;
	String summary;
	String content;
	String weight;
	String image;
	String video;

	public HotVideoList(String id, String title, String summary, String content,
			String weight, String image, String video) {
		this.id = id;
		this.title = title;
		this.summary = summary;
		this.content = content;
		this.weight = weight;
		this.image = image;
		this.video = video;
	}

	public String getTitle() {
		return title;
	}
}
