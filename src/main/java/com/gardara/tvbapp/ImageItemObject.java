package com.gardara.tvbapp;

/**
 * One gallery cell: the channel's position and its lock badge (0 lock, 1 unlock, other none).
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
