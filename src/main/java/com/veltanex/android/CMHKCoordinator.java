/*
 * Offers a lazily created shared instance and a static table that maps a channel id to a fixed
 * fallback stream address.
 */
package com.veltanex.android;

public class CMHKCoordinator {
	private static CMHKCoordinator instance = null;
	/**
	 * Synchronized, so concurrent first calls still create just one object, and later calls return
	 * that same object.
	 */
	public static synchronized CMHKCoordinator instance()
	{
		if (instance == null){
		         instance = new CMHKCoordinator();
		}
		return instance;
	}
	// Fixed fallback stream URLs per channel; empty for unknown channels
	public static String GetPlanCUrl(int channelID){
		 String url="";
		 // For example, 525 hits its case and returns that address, while 530 matches no case and
		 // returns the empty string set above. Each case ends in break, so none falls through.
		 switch(channelID){
		       case 521: url="https://203.0.113.18/live/3ch29000.stream/playlist.m3u8"; break;
		       case 522: url="http://stream-cdn.example/hls-variety/playlist.m3u8"; break;
		       case 523: url="http://stream-cdn.example/hls-gongting/playlist.m3u8"; break;
		       case 524: url="http://stream-cdn.example/hls-shandong/playlist.m3u8"; break;
		       case 525: url="https://203.0.113.18/live/3ch28000.stream/playlist.m3u8"; break;
		       case 526: url="https://203.0.113.18/live/2ch29000.stream/playlist.m3u8"; break;
		       case 527: url="https://203.0.113.18/live/3ch27000.stream/playlist.m3u8"; break;
		       case 528: url="https://203.0.113.18/live/2ch28000.stream/playlist.m3u8"; break;
		 }
		  return url;
	}
}
