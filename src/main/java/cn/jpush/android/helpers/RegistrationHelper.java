/*
 * Empties the static queue of pending downloads before stopping DownloadService, so
 * processPendingTasks finds nothing to restart.
 */
package cn.jpush.android.helpers;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.DownloadService;

public final class RegistrationHelper {
	// An unregistered client fetches nothing more.
	public static void onUnregistered(Context context) {
		DownloadService.pendingTasks.clear();
		context.stopService(new Intent(context, DownloadService.class));
	}
}
