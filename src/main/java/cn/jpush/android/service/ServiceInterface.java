/*
 * Starts DownloadService with the task as a Serializable extra under strings[2], the key that
 * PushReceiver and the tests read.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.data.c;

public final class ServiceInterface {
	public static void a(Context context, c task) {
		context.startService(new Intent(context, DownloadService.class).putExtra(DownloadService.strings[2], task));
	}
}
