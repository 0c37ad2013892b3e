/*
 * On message 0, posts result 3 for the service's current task under notification id
 * m.a(currentTask, 1), the id that failure notices use; other messages are ignored.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

// Message 0: the external storage is not ready.
final class g extends Handler {
	private final DownloadService service;

	g(DownloadService service, Context context) {
		super(context.getMainLooper());
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			DownloadService.showDownloadResultNotification(service, cn.jpush.android.api.m.a(service.currentTask, 1), service.currentTask, 3);
		}
	}
}
