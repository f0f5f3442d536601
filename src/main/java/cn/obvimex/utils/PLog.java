/*
 * Writes debug log lines under the shared "binger" tag, and only in debug builds; release builds
 * drop every call.
 */
package cn.obvimex.utils;

import android.util.Log;

import cn.obvimex.bingermaket.BuildConfig;

public class PLog {
	private static final String TAG = "binger";

	public static void out(String msg) {
		out(TAG, msg);
	}

	public static void out(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(tag, msg);
		}
	}
}
