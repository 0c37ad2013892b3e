/*
 * Robolectric tests that drive DownloadService end to end against a local HttpServer. Each test
 * starts the service through ServiceInterface, runs the download on the test thread and drains the
 * main looper. It then checks files, notifications, started components and the pending queue, with
 * the server's status and declared length switching between success, refusal and a short body.
 */
package cn.jpush.android.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;

import cn.jpush.android.api.m;
import cn.jpush.android.data.c;
import cn.jpush.android.data.i;
import cn.jpush.android.data.s;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	private static final byte[] FILE = "the served file".getBytes();
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
	private HttpServer server;
	private int status = 200;
	/**
	 * The Content-Length that the server declares; raising it above the bytes sent breaks the
	 * transfer.
	 */
	private int length = FILE.length;
	/**
	 * The notification count when the request arrives; it stays 0 if the server is never called.
	 */
	private int shownWhileServing;

	@Before
	public void setUp() throws Exception {
		// The host answers the hidden service name and storage state.
		((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("", notifications);
		ShadowEnvironment.setExternalStorageState("");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			shownWhileServing = shadowOf(notifications).size();
			exchange.sendResponseHeaders(status, status == 200 ? length : -1);
			if (status == 200) {
				exchange.getResponseBody().write(FILE);
			}
			exchange.close();
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
		// pendingTasks is static and outlives each service, so it is cleared between tests.
		DownloadService.pendingTasks.clear();
	}

	private <T extends c> T task(T task) {
		// Every task has c set to m1, so notification ids are m.a(task, 0) for a finished download
		// and m.a(task, 1) for failures.
		task.c = "m1";
		task.s = "title";
		task.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/file";
		return task;
	}

	private c run(c task) {
		ServiceInterface.a(app, task);
		Intent intent = shadowOf(app).getNextStartedService();
		DownloadService service = Robolectric.buildIntentService(DownloadService.class, intent).create().get();
		// Called directly so the download runs on the test thread; idling the main looper then
		// runs the handler messages posted from it.
		service.onHandleIntent(intent);
		shadowOf(Looper.getMainLooper()).idle();
		return service.currentTask;
	}

	@Test
	public void appIsDownloadedAndInstalled() throws Exception {
		assertEquals(23, app.getApplicationInfo().targetSdkVersion);
		i task = task(new i());
		task.G = "com.example.absent";
		task.N = true;
		task.O = true;
		i done = (i) run(task);

		assertArrayEquals(FILE, Files.readAllBytes(Paths.get(done.P)));
		assertEquals(1, shownWhileServing);
		assertFalse(DownloadService.hasPendingTasks());
		Uri file = Uri.fromFile(new File(done.P));
		assertEquals(file, shadowOf(app).getNextStartedActivity().getData());
		// The done notification's Intent goes to PushReceiver, which starts an activity on the
		// same file again.
		Intent button = shadowOf(shadowOf(notifications).getNotification(m.a(done, 0)).contentIntent).getSavedIntent();
		assertEquals(PushReceiver.class.getName(), button.getComponent().getClassName());

		new PushReceiver().onReceive(app, button);
		assertEquals(file, shadowOf(app).getNextStartedActivity().getData());
	}

	@Test
	public void fileIsDownloadedAndShown() throws Exception {
		s done = (s) run(task(new s()));

		assertArrayEquals(FILE, Files.readAllBytes(Paths.get(done.I)));
		assertTrue(shadowOf(shadowOf(notifications).getNotification(m.a(done, 0)).contentIntent).isActivity());
	}

	@Test
	public void refusedDownloadShowsARetry() {
		// A 404 is result 2, not a broken connection, so w stays false and the task leaves the
		// queue.
		status = 404;
		c done = run(task(new s()));

		Notification result = shadowOf(notifications).getNotification(m.a(done, 1));
		// The failure notice holds a retry Intent back to DownloadService, carrying the same task
		// object.
		Intent retry = shadowOf(result.contentIntent).getSavedIntent();
		assertEquals(DownloadService.class.getName(), retry.getComponent().getClassName());
		assertSame(done, retry.getSerializableExtra(DownloadService.strings[2]));
		assertFalse(DownloadService.hasPendingTasks());
	}

	@Test
	public void brokenDownloadStaysPendingAndResumes() {
		// The body ends 100 bytes short of the declared length, so the read stops early or throws;
		// both give result 1.
		length = FILE.length + 100;
		c done = run(task(new s()));

		assertTrue(done.w);
		assertTrue(DownloadService.hasPendingTasks());
		// The task is still queued, so this starts the service with it again.
		DownloadService.processPendingTasks(app);
		assertEquals(done, shadowOf(app).getNextStartedService().getSerializableExtra(DownloadService.strings[2]));
	}

	@Test
	public void storageNotReadyShowsTheResult() {
		// This storage state sends the service down the not-ready path before any request is made.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		c done = run(task(new s()));

		// The server was never called, and the single notification is the failure notice, whose
		// Intent starts a service.
		assertEquals(0, shownWhileServing);
		assertEquals(1, shadowOf(notifications).size());
		assertTrue(shadowOf(shadowOf(notifications).getNotification(m.a(done, 1)).contentIntent).isService());
	}
}
