package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.data.i;

// Installs the app when the download notification's button is pressed.
public class PushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (DownloadService.strings[21].equals(intent.getAction())) {
			// The extra must be an app task whose download finished, else the cast fails or the
			// path is null.
			cn.jpush.android.util.a.e(context, ((i) intent.getSerializableExtra(DownloadService.strings[2])).P);
		}
	}
}
