package com.gardara.tvbapp;

/**
 * Callback for reporting download progress as a percent value.
 */
public interface downloadInterface {
	void downloadCCCallBack(int percent);
}
