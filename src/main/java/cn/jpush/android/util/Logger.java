package cn.jpush.android.util;

import android.util.Log;

// The messages of the no-argument calls were taken out of the source: they log nothing.
public final class Logger {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	/**
	 * These no-argument calls have empty bodies, so adding or dropping them changes nothing.
	 */
	public static void logFailure() {
	}

	public static void logIgnoredFailure() {
	}

	public static void info() {
	}

	public static void debug() {
	}

	public static void verbose() {
	}

	public static void warn() {
	}

	public static void error() {
	}

	public static void e() {
	}

	public static void d() {
	}

	public static void v() {
	}
}
