package com.view;

/**
 * The app's log wrapper over android.util.Log: while SUPPRESS is true, v, d and i print nothing;
 * e always prints.
 */
public class Log {
	public static boolean SUPPRESS = false;

	public static int v(String tag, String msg) {
		// String.valueOf prints a null message as "null". A suppressed call returns 0.
		return SUPPRESS ? 0 : android.util.Log.v(tag, String.valueOf(msg));
	}

	public static int d(String tag, String msg) {
		return SUPPRESS ? 0 : android.util.Log.d(tag, String.valueOf(msg));
	}

	public static int i(String tag, String msg) {
		return SUPPRESS ? 0 : android.util.Log.i(tag, String.valueOf(msg));
	}

	public static int e(String tag, String msg) {
		return android.util.Log.e(tag, String.valueOf(msg));
	}
}
