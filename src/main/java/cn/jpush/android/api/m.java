package cn.jpush.android.api;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import cn.jpush.android.data.c;

public final class m {
	/**
	 * Sets title, text and tap intent on an existing notification; its other fields keep their
	 * values.
	 */
	public static void a(Notification notification, Context context, String title, String text, PendingIntent intent) {
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
		notification.contentIntent = intent;
	}

	// A notification id from the message id and the kind of notification.
	public static int a(c task, int kind) {
		// Only the joined string counts, so "m1" with kind 10 and "m11" with kind 0 give the same
		// id.
		return (task.c + kind).hashCode();
	}

	// The notification for a finished task: a broadcast when it has a button, else an activity.
	public static Notification a(Context context, int id, Intent intent, c task, boolean silent, boolean hasBtn) {
		// The request code is the notification id, so each notification keeps its own
		// PendingIntent.
		PendingIntent pendingIntent = hasBtn ? PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
				: PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder builder = new Notification.Builder(context).setSmallIcon(android.R.drawable.stat_sys_download_done)
				.setContentTitle(task.s).setContentText(task.t).setContentIntent(pendingIntent).setAutoCancel(true);
		if (!silent) {
			builder.setDefaults(Notification.DEFAULT_SOUND);
		}
		return builder.getNotification();
	}

	// The ids of the library's resources of that type, found by reflection; names not found are left out.
	public static HashMap<String, Integer> a(String type, String[] names) {
		HashMap<String, Integer> ids = new HashMap<String, Integer>();
		for (String name : names) {
			try {
				// Each name is looked up in the nested class R$type; a missing class or field only
				// drops that name.
				ids.put(name, Class.forName("cn.jpush.android.R$" + type).getField(name).getInt(null));
			} catch (Exception e) {
			}
		}
		return ids;
	}
}
