package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.data.c;

// Hands a downloaded task on, on the main thread.
final class f extends Handler {
	private final DownloadService service;

	f(DownloadService service) {
		// Bound to the main looper, so handleDownloadedTask runs on the main thread whichever
		// thread sends.
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		DownloadService.handleDownloadedTask(service, (c) msg.obj);
	}
}
