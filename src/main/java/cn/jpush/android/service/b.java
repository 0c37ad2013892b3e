/*
 * Runs one download synchronously in its constructor. It fetches the task's url and streams it
 * into a file named by c in the external files directory. On success it stores that path on an i
 * or s task, it flags w on a broken connection, and then it hands the result to e.
 */
package cn.jpush.android.service;

import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.jpush.android.data.c;
import cn.jpush.android.data.i;
import cn.jpush.android.data.s;
import cn.jpush.android.util.z;

// Downloads a task's address to a file at once. Results: 0 done, 1 the connection broke,
// 2 the server refused, 3 the file can't be written.
final class b {
	b(DownloadService service, c task, Bundle extras, e callback, int interval) {
		File file = new File(service.getExternalFilesDir(null), task.c);
		// Left at 1 when opening or reading throws, so any IOException counts as a broken
		// connection.
		int result = 1;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
			result = connection.getResponseCode() == HttpURLConnection.HTTP_OK ? save(connection, file, task, callback, interval) : 2;
			connection.disconnect();
		} catch (IOException ex) {
			z.h();
		}
		if (result == 0 && task.a()) {
			((i) task).P = file.getPath();
		} else if (result == 0 && task.b()) {
			((s) task).I = file.getPath();
		}
		// e keeps a task with w set in the queue for another try.
		task.w = result == 1;
		callback.onFinished(task, result);
	}

	private static int save(HttpURLConnection connection, File file, c task, e callback, int interval) throws IOException {
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
		} catch (IOException ex) {
			return 3;
		}
		long total = connection.getContentLengthLong();
		long current = 0;
		long reported = 0;
		byte[] buffer = new byte[8192];
		try (InputStream in = connection.getInputStream()) {
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				try {
					out.write(buffer, 0, n);
				} catch (IOException ex) {
					return 3;
				}
				current += n;
				// reported starts at 0, so the first chunk always reports; with interval 1000,
				// later chunks report only a second or more apart.
				if (System.currentTimeMillis() - reported >= interval) {
					reported = System.currentTimeMillis();
					callback.onProgress(task, current, total);
				}
			}
		} finally {
			out.close();
		}
		// Fewer bytes than Content-Length means a broken transfer; an unknown length of -1 always
		// passes.
		return current < total ? 1 : 0;
	}

	// Whether downloading again can help.
	static boolean a(int result) {
		return result == 1 || result == 2;
	}
}
