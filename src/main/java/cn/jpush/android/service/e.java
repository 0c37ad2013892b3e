/*
 * A callback bound to one notification id; b reports progress and the final result through it.
 */
package cn.jpush.android.service;

import android.os.Message;

import cn.jpush.android.data.c;

// Takes a download's progress and result for DownloadService.
final class e {
	private final DownloadService service;
	private final boolean done;
	private final int notificationId;

	e(DownloadService service, boolean done, int notificationId) {
		this.service = service;
		this.done = done;
		this.notificationId = notificationId;
	}

	final void onProgress(c task, long current, long total) {
		if (!done) {
			service.updateProgressNotification(task, notificationId, current, total);
		}
	}

	final void onFinished(c task, int result) {
		// On success it cancels the progress notification, removes the task from the queue, and
		// posts the task as message 0 to uiHandler for handling there.
		if (result == 0) {
			service.notificationManager.cancel(notificationId);
			DownloadService.pendingTasks.remove(task);
			Message.obtain(service.uiHandler, 0, task).sendToTarget();
		} else {
			DownloadService.showDownloadResultNotification(service, notificationId, task, result);
			// Only a broken download (w set) stays queued for processPendingTasks.
			if (!task.w) {
				DownloadService.pendingTasks.remove(task);
			}
		}
	}
}
