/*
 * Runs an IntentService that reads a serializable task from each incoming intent and queues it in
 * the static pendingTasks queue. It then starts a b with the task, the shared extrasBundle, an e
 * callback and 3000. The same instance posts progress, per-task and download-result notifications.
 * onCreate must run before any notification method, because it assigns notificationManager,
 * messageHandler and the custom layout ids those methods read. processPendingTasks drains the
 * shared queue from outside the service and hands each ready task to ServiceInterface.
 */
package cn.jpush.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.util.z;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadService extends IntentService {

	/**
	 * Filled once by the static initializer. Extra keys, actions, notification texts and resource
	 * names are all read from it by index.
	 */
	static final String[] strings;

	static {
		// Obfuscated string table, decoded once at class load
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			strings[index] = decode(encoded[index]);
		}
	}

	/**
	 * Created only when null in onCreate, so one Bundle is shared by every service instance for
	 * the life of the process.
	 */
	private static Bundle extrasBundle;
	NotificationManager notificationManager;
	Notification notification;
	private Notification.Builder notificationBuilder;
	private Integer titleViewId = 0;
	private Integer progressBarId = 0;
	private Integer iconViewId = 0;
	private Integer progressTextId = 0;
	/**
	 * These ids stay 0 unless onCreate's resource lookup succeeds. A layoutId of 0 makes
	 * updateProgressNotification fall back to a plain title and text instead of RemoteViews.
	 */
	private Integer layoutId = 0;
	private g messageHandler;
	private RemoteViews remoteViews;
	/**
	 * Overwritten by each onHandleIntent call.
	 */
	cn.jpush.android.data.c currentTask;
	Handler uiHandler = new f(this);
	/**
	 * onHandleIntent adds to this queue only when an equal task is not already present, and
	 * processPendingTasks drains it.
	 */
	public static ConcurrentLinkedQueue<cn.jpush.android.data.c> pendingTasks = new ConcurrentLinkedQueue<cn.jpush.android.data.c>();

	public DownloadService() {
		super(strings[4]);
	}

	// XORs each character with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			// The key depends on the character's position modulo 5. For example, index 7 gives 7 %
			// 5 = 2, so key 36.
			switch (index % 5) {
			case 0:
				key = 119;
				break;
			case 1:
				key = 10;
				break;
			case 2:
				key = 36;
				break;
			case 3:
				key = 80;
				break;
			default:
				key = 79;
				break;
			}
			chars[index] = (char) (key ^ chars[index]);
		}
		// Interning makes equal decoded strings share one canonical instance.
		return new String(chars).intern();
	}

	public static void processPendingTasks(Context ctx) {
		int cnt = pendingTasks.size();

		new StringBuilder(strings[16]).append(cnt);
		z.b();

		ArrayList<cn.jpush.android.data.c> failedTasks = new ArrayList<cn.jpush.android.data.c>();

		// Polls until the queue is empty. Tasks with w set go to ServiceInterface, and the rest
		// are held back.
		while (true) {
			cn.jpush.android.data.c t = pendingTasks.poll();
			if (null == t) {
				break;
			}

			if (t.w) {
				new StringBuilder(strings[17]).append(t.c);
				z.b();

				ServiceInterface.a(ctx, t);
			} else {
				z.a();
				failedTasks.add(t);
			}
		}

		// Tasks are re-offered only after the loop. Offering them inside it would let poll return
		// them again, and the loop would never end.
		for (cn.jpush.android.data.c t : failedTasks) {
			pendingTasks.offer(t);
		}
	}

	final void updateProgressNotification(final cn.jpush.android.data.c curTask, int notificationId, final long currentLength, final long total) {
		String appTitle = curTask.s;
		// Float division avoids integer truncation. For example, 512 of 2048 gives 0.25 * 100 =
		// 25. With total 0, as in onHandleIntent's first call, 0 / 0f is NaN, which casts to 0.
		int progress = (int) (currentLength / (float) total * 100);
		Intent nfIntent;
		PendingIntent contentIntent;
		String text = strings[15];
		// The percentage is appended only when the total size is known.
		if (total > 0) {
			text += progress + "";
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The builder is cached in a field, so later calls reuse it and only change the
			// content.
			if (notificationBuilder == null) {
				notificationBuilder = new Notification.Builder(getApplicationContext()).setSmallIcon(android.R.drawable.stat_sys_download).setWhen(System.currentTimeMillis()).setDefaults(Notification.DEFAULT_LIGHTS)
						.setOngoing(true);
				nfIntent = new Intent();
				contentIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				notificationBuilder.setContentIntent(contentIntent);
			}

			if (layoutId != null && layoutId > 0) {
				// RemoteViews is built once, and title and icon are set only then. Later calls
				// update only the progress text and bar, scaled 0 to 100.
				if (remoteViews == null) {
					remoteViews = new RemoteViews(getPackageName(), layoutId);
					remoteViews.setTextViewText(titleViewId, appTitle);
					remoteViews.setImageViewResource(iconViewId, cn.jpush.android.e.b);
				}
				remoteViews.setTextViewText(progressTextId, progress + "");
				remoteViews.setProgressBar(progressBarId, 100, progress, false);

				notificationBuilder.setContent(remoteViews);
			} else {
				nfIntent = new Intent();
				contentIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				notificationBuilder.setContentTitle(appTitle).setContentText(text).setContentIntent(contentIntent);
			}

			// Posting under the same notificationId replaces the earlier progress notification
			// instead of adding another.
			notificationManager.notify(notificationId, notificationBuilder.getNotification());
		} else {
			// Before Honeycomb, the same steps run on a Notification object kept in the
			// notification field. showDownloadResultNotification also assigns that field.
			if (notification == null) {
				notification = new Notification();
				notification.icon = android.R.drawable.stat_sys_download;
				notification.when = System.currentTimeMillis();
				notification.flags = Notification.FLAG_ONGOING_EVENT;
				notification.defaults = Notification.DEFAULT_LIGHTS;

				nfIntent = new Intent();
				contentIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.contentIntent = contentIntent;
			}

			if (layoutId != null && layoutId > 0) {
				if (remoteViews == null) {
					remoteViews = new RemoteViews(getPackageName(), layoutId);
					remoteViews.setTextViewText(titleViewId, appTitle);
					remoteViews.setImageViewResource(iconViewId, cn.jpush.android.e.b);
				}
				remoteViews.setTextViewText(progressTextId, progress + "");
				remoteViews.setProgressBar(progressBarId, 100, progress, false);
				notification.contentView = remoteViews;
			} else {
				nfIntent = new Intent();
				contentIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				cn.jpush.android.api.m.a(notification, this, appTitle, text, contentIntent);
			}

			if (null != notification) {
				notificationManager.notify(notificationId, notification);
			}
		}
	}

	final void showTaskNotification(final cn.jpush.android.data.c taskData, final boolean isCustom) {
		boolean isSilentDownload = taskData.c();
		Intent mIntent;
		boolean hasBtn = false;
		// Only non-custom tasks for which a() holds get an explicit PushReceiver intent carrying
		// the task. Their t field is set from one of two table entries, depending on c().
		if (taskData.a() && !isCustom) {
			hasBtn = true;
			mIntent = new Intent();
			mIntent.putExtra(strings[2], taskData);
			mIntent.setClass(getApplicationContext(), PushReceiver.class);
			mIntent.setAction(strings[21]);

			if (taskData.c()) {
				taskData.t = strings[19];
			} else {
				taskData.t = strings[20];
			}
		} else {
			mIntent = cn.jpush.android.util.a.a(getApplicationContext(), taskData, false);
		}

		// The second argument is 0 here, against 1 for the progress notification in
		// onHandleIntent.
		int notificationId = cn.jpush.android.api.m.a(taskData, 0);
		Notification notification = cn.jpush.android.api.m.a(getApplicationContext(), notificationId, mIntent, taskData, isSilentDownload, hasBtn);

		if (null != notification) {
			notificationManager.notify(notificationId, notification);
		} else {
			z.e();
		}
	}

	static void showDownloadResultNotification(DownloadService service, int notificationId, cn.jpush.android.data.c task, int result) {
		// Nothing is shown for result 0 or when e() holds. Results 2 and 3 get FLAG_INSISTENT,
		// result 1 gets FLAG_ONGOING_EVENT, and any other value returns before building anything.
		if (result != 0 && !task.e()) {
			int flags = Notification.FLAG_INSISTENT;
			String text;
			if (2 == result) {
				text = strings[0];
			} else if (3 == result) {
				text = strings[3];
			} else {
				if (1 != result) {
					return;
				}
				text = strings[1];
				flags = Notification.FLAG_ONGOING_EVENT;
			}
			String title = task.s;
			Intent intent = new Intent();
			// When b.a accepts the result, tapping re-delivers the task, with z_2 set to -1, to
			// this service's onHandleIntent. Otherwise the PendingIntent wraps an empty intent.
			if (b.a(result)) {
				intent.setClass(service.getApplicationContext(), DownloadService.class);
				task.z_2 = -1;
				intent.putExtra(strings[2], task);
			}
			PendingIntent pendingIntent = PendingIntent.getService(service, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				service.notification = new Notification.Builder(service.getApplicationContext()).setContentTitle(title).setContentText(text)
						.setContentIntent(pendingIntent).setWhen(System.currentTimeMillis())
						.setSmallIcon(android.R.drawable.stat_sys_download_done).getNotification();
				// Assigning flags replaces every flag the builder set, rather than adding to them.
				service.notification.flags = flags;
			} else {
				Notification notification = service.notification = new Notification();
				notification.icon = android.R.drawable.stat_sys_download_done;
				notification.when = System.currentTimeMillis();
				notification.flags = flags;
				cn.jpush.android.api.m.a(notification, service.getApplicationContext(), title, text, pendingIntent);
			}
			if (service.notification != null) {
				service.notificationManager.notify(notificationId, service.notification);
			}
		}
	}

	static void handleDownloadedTask(DownloadService service, cn.jpush.android.data.c task) {
		if (task.e()) {
			cn.jpush.android.util.a.b(service.getApplicationContext(), task);
		} else {
			String filePath;
			// The casts rely on a() and b() matching the i and s subclasses. Other tasks get an
			// empty path and reach the final log branch.
			if (task.a()) {
				filePath = ((cn.jpush.android.data.i) task).P;
			} else if (task.b()) {
				filePath = ((cn.jpush.android.data.s) task).I;
			} else {
				filePath = "";
			}
			if (task.a() && !TextUtils.isEmpty(filePath)) {
				cn.jpush.android.data.i appTask = (cn.jpush.android.data.i) task;
				String detail = appTask.I ? appTask.E : strings[6];
				PackageInfo info = null;
				// Reading the archive may fail. Failures are logged and leave info null, so the
				// package name falls back to an empty string.
				try {
					info = service.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_CONFIGURATIONS);
				} catch (Exception e) {
					z.h();
				}
				String packageName;
				if (info != null) {
					packageName = info.packageName;
				} else {
					packageName = "";
				}
				// a_4 is used only when the archive yields no package name and a_4 itself is
				// non-empty.
				cn.jpush.android.data.b.a(service, task,
						TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(appTask.a_4) ? appTask.a_4 : packageName, detail);
				// When f.a accepts G and H, the notification is built with isCustom true, so its
				// intent comes from util.a.a. Otherwise N and O act independently, and both may
				// apply.
				if (cn.jpush.android.helpers.f.a(appTask.G, appTask.H, service.getApplicationContext())) {
					service.showTaskNotification(task, true);
				} else {
					if (appTask.N) {
						service.showTaskNotification(task, false);
					}
					if (appTask.O) {
						cn.jpush.android.util.a.e(service.getApplicationContext(), filePath);
					}
					if (!appTask.N && !appTask.O) {
						z.b();
					}
				}
			} else if (task.b() && !TextUtils.isEmpty(filePath)) {
				service.showTaskNotification(task, false);
			} else {
				new StringBuilder(strings[5]).append(filePath);
				z.b();
			}
		}
	}

	/**
	 * ConcurrentLinkedQueue.size walks the whole queue and can be inexact while other threads
	 * modify it.
	 */
	public static boolean hasPendingTasks() {
		return 0 < pendingTasks.size();
	}

	@Override
	public void onCreate() {
		z.b();

		super.onCreate();

		// The handler must exist before any intent is handled, because onHandleIntent sends
		// message 0 through it.
		messageHandler = new g(this, getApplicationContext());
		notificationManager = (NotificationManager) getSystemService(strings[14]);

		if (extrasBundle == null) {
			extrasBundle = new Bundle();
		}

		try {
			// The lookup runs only while layoutId is still 0. A missing key stores null into these
			// Integer fields, which is why updateProgressNotification checks layoutId for null.
			if (layoutId == 0) {
				HashMap<String, Integer> layoutMap = cn.jpush.android.api.m.a(strings[9], new String[] { strings[8] });
				if (layoutMap.size() > 0) {
					layoutId = layoutMap.get(strings[8]);
				}
				HashMap<String, Integer> idMap = cn.jpush.android.api.m.a(strings[13], new String[] { strings[12], strings[7], strings[10], strings[11] });
				if (idMap.size() > 0) {
					titleViewId = idMap.get(strings[12]);
					progressBarId = idMap.get(strings[7]);
					iconViewId = idMap.get(strings[10]);
					progressTextId = idMap.get(strings[11]);
				}
			}
		} catch (Exception e) {
			z.h();
		}
	}

	@Override
	public void onDestroy() {
		z.b();

		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		z.b();

		// The key is the same table entry that the notification methods use to put the task into
		// their intents.
		currentTask = (cn.jpush.android.data.c) intent.getSerializableExtra(strings[2]);

		if (null == currentTask) {
			z.d();
			return;
		}

		// If the storage state differs from table entry 18, message 0 is sent and the task is
		// never queued.
		if (!Environment.getExternalStorageState().equals(strings[18])) {
			z.d();
			messageHandler.sendEmptyMessage(0);
			return;
		}
		if (currentTask.x) {
			z.b();
			return;
		}
		// When v is set, helpers.i.a is called with the task's c field, 1012 and this service
		// before queuing.
		if (currentTask.v) {
			cn.jpush.android.helpers.i.a(currentTask.c, 1012, this);
		}

		if (!pendingTasks.contains(currentTask)) {
			pendingTasks.offer(currentTask);
		}

		final int notificationId = cn.jpush.android.api.m.a(currentTask, 1);
		boolean done = false;

		// done becomes true for e() tasks, for a() tasks that f.a accepts, and for every b() task.
		// Only the remaining a() tasks get an initial progress notification, which shows 0. Tasks
		// matching none of these stay not done and get no notification.
		if (currentTask.e()) {
			done = true;
		} else {
			if (currentTask.a()) {
				cn.jpush.android.data.i appTask = (cn.jpush.android.data.i) currentTask;
				if (cn.jpush.android.helpers.f.a(appTask.G, appTask.H, this)) {
					done = true;
				} else {
					updateProgressNotification(currentTask, notificationId, 0L, 0L);
				}
			}

			if (done || currentTask.b()) {
				done = true;
			}

		}

		// This lowers only the IntentService worker thread running this method. The main thread
		// keeps its priority.
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

		// The b is not stored. Its only link back is the e callback, which carries done and
		// notificationId.
		new b(this, currentTask, extrasBundle, new e(this, done, notificationId), 3000);
	}
}
