package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import cn.jpush.android.data.c;

public final class a {
	// The app's launch intent carrying the task.
	public static Intent a(Context context, c task, boolean newTask) {
		// setPackage keeps the launch to this app's own launcher activity.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName()).putExtra("task", task);
		return newTask ? intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : intent;
	}

	// Broadcasts the task to the app, which takes the result itself.
	public static void b(Context context, c task) {
		// Limited to this app's package, so no other app receives the task.
		context.sendBroadcast(new Intent(context.getPackageName() + ".DOWNLOADED").setPackage(context.getPackageName())
				.putExtra("task", task));
	}

	// Starts the package installer on the file.
	public static void e(Context context, String path) {
		// NEW_TASK is needed when the context is not an activity, as for a receiver.
		context.startActivity(new Intent(Intent.ACTION_VIEW)
				.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
