/*
 * Static helpers that write a message, an error code and an exception's text to the Android error
 * log under one tag, one entry per item. The code entry gets an "Error code: " prefix, and
 * Exception here means java.lang.Exception.
 */
package com.veltanex.log;

import android.util.Log;

public class Logger {

	public static void log(String tag, Exception e) {
		Log.e(tag, e.toString());
	}

	public static void log(String tag, Exception e, String message) {
		Log.e(tag, message);
		Log.e(tag, e.toString());
	}

	public static void log(String tag, String errorcode, String message) {
		Log.e(tag, "Error code: " + errorcode);
		Log.e(tag, message);
	}

	public static void log(String tag, Exception e, String errorcode,
			String message) {
		Log.e(tag, "Error code: " + errorcode);
		Log.e(tag, message);
		Log.e(tag, e.toString());
	}
}
