/*
 * Runs game apk downloads on a three-thread pool and reports their state through broadcasts.
 * onStartCommand rejects duplicates and low storage, marks the package in the static waiting set,
 * then queues a DownLoadTask. The task moves the package from the waiting set into the static
 * progress map, streams the body into a temp file, renames it to the final name and broadcasts the
 * result. The static collections let other components poll getDownLoadingProgress and
 * isPackageWaiting without binding.
 */
package com.pingan.gamecenter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pingan.common.tools.Logger2;
import com.pingan.gamecenter.manager.GameCenterIntentAction;
import com.pingan.gamecenter.manager.GameCenterIntentExtra;
import com.pingan.gamecenter.manager.GamePackageManager;
import com.pingan.gamecenter.manager.GamePackageManager.DownLoadGameInfo;
import com.pingan.wanlitong.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameDownLoadService extends Service {
	/**
	 * Package name to last broadcast progress; entries exist only while a task is running and are
	 * removed when it finishes.
	 */
	private static Map<String, Integer> downloadingPackages = Collections.synchronizedMap(new HashMap<String, Integer>());
	/**
	 * Packages accepted by onStartCommand whose task has not yet started on the pool.
	 */
	private static Set<String> waitingPackages = Collections.synchronizedSet(new HashSet<String>());
	/**
	 * At most three downloads run at once; extra tasks queue until a thread is free.
	 */
	private final ExecutorService threadPool = Executors.newFixedThreadPool(3);
	public static final int PROGRESS_WAITING = -1;
	public static final int PROGRESS_FAILED = -2;

	public static String getDownloadingFolder() {
		String rootDir = StorageUtil.getAppDir();
		if (rootDir != null) {
			return rootDir + "download/";
		} else {
			return null;
		}

	}

	public static int getDownLoadingProgress(String packageName) {
		// Packages with no map entry, whether queued, finished or unknown, report
		// PROGRESS_WAITING; isPackageWaiting tells the queued ones apart.
		Integer progress = downloadingPackages.get(packageName);
		if (progress != null) {
			return progress;
		} else {
			return PROGRESS_WAITING;
		}
	}

	public static boolean isPackageWaiting(String packageName) {
		return waitingPackages.contains(packageName);
	}

	private void broadcastFinished(GamePackageManager.DownLoadGameInfo downLoadInfo, boolean success) {
		if (success) {
			broadcastProgress(downLoadInfo, 100);
		} else {
			broadcastProgress(downLoadInfo, PROGRESS_FAILED);
		}
		// Removing the entry after the final broadcast lets a later request for the same package
		// pass the duplicate check in onStartCommand.
		downloadingPackages.remove(downLoadInfo.packageName);

	}

	private void broadcastProgress(GamePackageManager.DownLoadGameInfo downLoadInfo, int progress) {
		// The map is updated before sending, so a receiver that polls getDownLoadingProgress sees
		// at least this value.
		downloadingPackages.put(downLoadInfo.packageName, progress);
		Intent intent = new Intent(
				GameCenterIntentAction.BROADCAST_DOWNLOAD_PROGRESS);
		intent.putExtra(GameCenterIntentExtra.OBJ_GAME_DOWNLOAD_INFO,
				downLoadInfo);
		intent.putExtra(GameCenterIntentExtra.INT_GAME_DOWNLOAD_PROGRESS,
				progress);
		sendBroadcast(intent);
	}

	/**
	 * Unlike broadcastProgress, this leaves the progress map untouched, so the package stays only
	 * in the waiting set.
	 */
	private void broadcastWaiting(GamePackageManager.DownLoadGameInfo downLoadInfo) {
		Intent intent = new Intent(
				GameCenterIntentAction.BROADCAST_DOWNLOAD_PROGRESS);
		intent.putExtra(GameCenterIntentExtra.OBJ_GAME_DOWNLOAD_INFO,
				downLoadInfo);
		intent.putExtra(GameCenterIntentExtra.INT_GAME_DOWNLOAD_PROGRESS,
				PROGRESS_WAITING);
		sendBroadcast(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		threadPool.shutdown();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Requests are ignored when the intent lacks extras, the storage refresh fails, or
		// StorageUtil.getAvailableSize() is below 10*1024.
		if (intent != null && intent.getExtras() != null && StorageUtil.updateAvailableSize() && StorageUtil.getAvailableSize() >= 10*1024L) {
			DownLoadGameInfo downLoadInfo = (DownLoadGameInfo) intent
					.getExtras().getSerializable(
							GameCenterIntentExtra.OBJ_GAME_DOWNLOAD_INFO);
			String packageName = downLoadInfo != null ? downLoadInfo.packageName : null;
			// A package already waiting or downloading is not queued again, so repeated requests
			// start only one download.
			if (downLoadInfo == null
					|| waitingPackages.contains(packageName)
					|| downloadingPackages
							.containsKey(packageName)) {

				return super.onStartCommand(intent, flags, startId);

			} else {
				Logger2.infoWithTag("wang", "start download:"
						+ downLoadInfo.downloadUrl);
				// Marked waiting before queueing, so a second request arriving before the task
				// runs is rejected by the check above.
				waitingPackages.add(packageName);
				broadcastWaiting(downLoadInfo);
				threadPool.execute(new DownLoadTask(downLoadInfo));

				return super.onStartCommand(intent, flags, startId);
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	private class DownLoadTask implements Runnable {
		private DownLoadGameInfo downloadInfo;

		DownLoadTask(DownLoadGameInfo downloadInfo) {
			this.downloadInfo = downloadInfo;
		}

		@Override
		public void run() {
			if (waitingPackages.contains(downloadInfo.packageName)) {
				waitingPackages.remove(downloadInfo.packageName);
			}

			// Progress 1 puts the package into the progress map right away, marking it active
			// before any bytes arrive.
			broadcastProgress(downloadInfo, 1);

			String downloadGameFileName = GamePackageManager.INSTANCE
					.getDownloadGameFileName(downloadInfo.packageName,
							downloadInfo.versionCode);
			String downloadUrl = downloadInfo.downloadUrl;

			FileOutputStream fos = null;
			InputStream is = null;
			HttpURLConnection connection = null;
			try {
				String downloadingFolder = getDownloadingFolder();
				new File(downloadingFolder).mkdirs();
				File tempFile = new File(downloadingFolder
						+ downloadGameFileName + "_temp");
				File targetFile = new File(downloadingFolder
						+ downloadGameFileName);
				// A finished file from an earlier run is reported as success without downloading
				// again.
				if (targetFile.exists()) {
					broadcastFinished(downloadInfo, true);
					return;
				}
				// A leftover partial file is removed so the new stream starts from an empty file.
				if (tempFile.exists()) {
					tempFile.delete();
				}

				URL url = new URL(downloadUrl);
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();
				int responseCode = connection.getResponseCode();
				Logger2.infoWithTag("wang", "responseCode=" + responseCode);
				// 416: Requested Range Not Satisfiable
				if (responseCode == 416) {
					tempFile.delete();

					try {
						connection.disconnect();
					} catch (Exception ex) {

					}

					Logger2.infoWithTag("wang", "reconnect to server");
					connection = (HttpURLConnection) url.openConnection();
				}
				is = connection.getInputStream();

				// getContentLength returns -1 when the server sends no length; then no percentages
				// are broadcast and the size check below is skipped.
				int count = connection.getContentLength();
				Logger2.infoWithTag("wang", "server size=" + count);
				fos = new FileOutputStream(tempFile);
				byte[] buffer = new byte[1024 * 2];
				int length = is.read(buffer);
				long total = 0;
				int progress = 0;
				int lastProgress = 0;
				while (length != -1) {
					fos.write(buffer, 0, length);
					total += length;
					if (count > 0) {
						// Example: with count 4096 and total 2048, progress is 100*2048/4096 = 50;
						// a broadcast goes out only when this integer value changes.
						progress = (int) ((long) 100 * total / count);
						if (progress != lastProgress) {
							broadcastProgress(downloadInfo, progress);
							lastProgress = progress;
						}

					}

					length = is.read(buffer);
				}
				fos.flush();
				fos.close();
				fos = null;
				// A known length that does not match the bytes read counts as a failed download
				// and discards the partial file.
				if (count >= 0 && count != total) {
					tempFile.delete();

					broadcastFinished(downloadInfo, false);
					return;

				}
				// Writing to a temp name and renaming last keeps isDownloaded from seeing a
				// partial apk.
				tempFile.renameTo(targetFile);
				broadcastFinished(downloadInfo, true);
			} catch (Exception ex) {
				// Any exception, such as a failed connection or write, is reported as a failure
				// and clears the progress entry.
				Logger2.errorWithTag("wang", "download error " + ex);
				broadcastFinished(downloadInfo, false);
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (connection != null) {
					try {
						connection.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

		}

	}
}
