/*
 * Holds one video's seven text fields exactly as passed, with no parsing or checks. Only id, title
 * and image have public getters.
 */
package com.gardara.tvbapp.object;

public class VideoList {
	String id;
	String title;
	String summary;
	String content;
	String weight;
	String image;
	String video;

	public VideoList(String id, String title, String summary, String content,
			String weight, String image, String video) {
		this.id = id;
		this.title = title;
		this.summary = summary;
		this.content = content;
		this.weight = weight;
		this.image = image;
		this.video = video;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}
}
