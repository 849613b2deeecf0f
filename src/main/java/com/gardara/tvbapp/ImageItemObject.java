package com.gardara.tvbapp;

/**
 * Pair of image resource ids: the channel picture and its lock overlay.
 */
public class ImageItemObject {
	int channel_image,lock_image;

	public ImageItemObject(int channel_image, int lock_image) {
		super();
		this.channel_image = channel_image;
		this.lock_image = lock_image;
	}

	public int getChannel_image() {
		return channel_image;
	}

	public void setChannel_image(int channel_image) {
		this.channel_image = channel_image;
	}

	public int getLock_image() {
		return lock_image;
	}

	public void setLock_image(int lock_image) {
		this.lock_image = lock_image;
	}
	
	
}
