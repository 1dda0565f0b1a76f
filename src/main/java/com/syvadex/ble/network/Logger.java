/*
 * Every method checks the one public static flag before calling android.util.Log, so while it is
 * false a call costs only that check. log writes at verbose level and info at info level, while
 * error and debug only forward to e and d.
 */
package com.syvadex.ble.network;

import android.util.Log;

/**
 * Writes to android.util.Log while enabled is set; BaseApplication sets it in onCreate.
 */
public class Logger {

	public static boolean enabled = false;

	/**
	 * The one-argument d logs under this tag, the class's simple name.
	 */
	private static final String TAG = Logger.class.getSimpleName();

	public static void log(String tag, String msg) {
		if (enabled) {
			Log.v(tag, msg);
		}
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (enabled) {
			Log.e(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (enabled) {
			Log.i(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		e(tag, msg);
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}
}
