/*
 * Stores the bytes as single-line Base64 under the key in the named private preferences file.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.util.Base64;

public final class ResponseRecorder {
	public static void record(Context context, String name, String key, byte[] bytes) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
				.putString(key, Base64.encodeToString(bytes, Base64.NO_WRAP)).apply();
	}
}
