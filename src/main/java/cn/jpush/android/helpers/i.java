package cn.jpush.android.helpers;

import android.content.Context;

public final class i {
	// Keeps the status code last reported for the message.
	public static void a(String messageId, int code, Context context) {
		// A later code for the same message replaces the earlier one.
		context.getSharedPreferences("reported_status", Context.MODE_PRIVATE).edit().putInt(messageId, code).apply();
	}
}
