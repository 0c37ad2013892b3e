/*
 * Writes warnings and errors to the Android log under one fixed tag.
 */
package cn.jpush.core.protocol.log;

import android.util.Log;

public final class ProtocolLog {
	private static final String TAG = "ProtocolLog";

	public static void warn(String msg) {
		Log.w(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}
