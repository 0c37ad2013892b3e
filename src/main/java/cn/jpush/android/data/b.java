package cn.jpush.android.data;

import android.content.Context;

public final class b {
	// Keeps, by message id, the package that was downloaded and its detail.
	public static void a(Context context, c task, String packageName, String detail) {
		// Both entries are keyed by message id, so a later task with the same id overwrites them.
		context.getSharedPreferences("downloaded_packages", Context.MODE_PRIVATE).edit()
				.putString(task.c, packageName).putString(task.c + "_detail", detail).apply();
	}
}
