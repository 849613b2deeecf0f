package com.gardara.tvbapp;

/**
 * Callback through which the service calls report their result code.
 */
public interface downloadInterface {
	void downloadCCCallBack(int resultCode);
}
