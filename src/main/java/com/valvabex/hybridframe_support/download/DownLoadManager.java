/*
 * Fetches a URL into a file on one background thread and reports the outcome on the main looper.
 * startDownload queues work on a single-thread executor, so downloads run one after another in the
 * order they are called. download streams the response body into a sibling ".part" file and
 * renames it onto the target only after a 200 response and a complete copy. The first
 * getDownLoadManager call builds the shared instance, and its debug flag then holds for every
 * later caller.
 */
package com.valvabex.hybridframe_support.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valvabex.hybridframe.base.LOG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the frame's packages into files, one at a time, and tells the listener on the main
 * thread.
 */
public final class DownLoadManager {

	/** Outcome of a download. */
	public interface DownLoadListener {
		void downloadSuccess();

		void downloadFaile();
	}

	/**
	 * Created on the first call; the debug arguments of later calls have no effect.
	 */
	private static DownLoadManager manager;
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final Handler main = new Handler(Looper.getMainLooper());
	private final boolean debug;

	private DownLoadManager(boolean debug) {
		this.debug = debug;
	}

	/**
	 * Synchronized, so two threads making the first call cannot build two managers with two
	 * workers.
	 */
	public static synchronized DownLoadManager getDownLoadManager(Context context, boolean debug) {
		if (manager == null) {
			manager = new DownLoadManager(debug);
		}
		return manager;
	}

	public void startDownload(final String url, final String saveFile, final DownLoadListener listener) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				// Runs on the worker thread. The handler then calls the listener on the main
				// thread, so listener code may update views.
				final boolean ok = download(url, new File(saveFile));
				main.post(new Runnable() {
					@Override
					public void run() {
						if (ok) {
							listener.downloadSuccess();
						} else {
							listener.downloadFaile();
						}
					}
				});
			}
		});
	}

	private boolean download(String url, File to) {
		// Writing to "name.part" means a half-written body never appears under the final name.
		File part = new File(to.getPath() + ".part");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			try {
				// Any other status, such as 404 or 206, counts as failure, and nothing is written.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return false;
				}
				// The result of mkdirs is not checked. If the folder can't be made, opening the
				// part file throws an IOException, which is handled below.
				to.getParentFile().mkdirs();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(part);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} finally {
					out.close();
					in.close();
				}
			} finally {
				conn.disconnect();
			}
			// The previous target is deleted before the rename. The return value is the rename's
			// result, so a failed rename reports failure and leaves the .part file in place.
			to.delete();
			return part.renameTo(to);
		} catch (IOException e) {
			// Timeouts (15 s to connect, 30 s per read) and I/O errors end up here. The partial
			// file is removed, and the error is logged only in debug mode.
			if (debug) {
				LOG.e("DownLoadManager", e);
			}
			part.delete();
			return false;
		}
	}
}
