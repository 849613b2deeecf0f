/*
 * A VideoList subclass that adds nothing beyond passing its seven values to the parent
 * constructor.
 */
package com.gardara.tvbapp.object;

public class NewVideoList extends VideoList {

	public NewVideoList(String id, String title, String summary, String content,
			String weight, String image, String video) {
		super(id, title, summary, content, weight, image, video);
	}
}
