/*
 * Started service that downloads the file named in the start command and then opens the installer.
 * onStartCommand reads the extras, shows a 0% progress notification, and starts
 * UpdateDownloadThread, plus BitmapLoadThread when an icon url is given. myHandler, on the main
 * looper, takes progress (what 3), the finished file (what 2) and failure text (what 4). It
 * updates or cancels the notification, installs, and stops the service.
 */
package com.pingan.wanlitong.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

/**
 * 下载服务: downloads the file named by the "url" extra (an update or a game package) with its
 * progress in a notification, then opens the installer on it. "name" titles the notification and
 * "imgurl" is an icon that is fetched alongside.
 */
public class SoftwareService extends Service {

	/**
	 * One fixed id, so every update replaces the same notification and cancel removes it.
	 */
	private static final int NOTIFICATION_ID = 0x5f5e;

	/**
	 * Large icon for the notification; once it is non-null, the next progress update shows it.
	 */
	Bitmap bitmap;
	File tempFile;
	int download_precent;
	private String name;
	private NotificationManager notificationManager;

	/**
	 * Tied to the main looper, so the Toast and notification calls run on the main thread whatever
	 * thread posts to it.
	 */
	final Handler myHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:// 下载完成
				notificationManager.cancel(NOTIFICATION_ID);
				install((File) msg.obj);
				stopSelf();
				break;
			case 3:// 进度
				// msg.obj must be an Integer percent in 0..100, the range setProgress is built
				// with.
				notifyProgress((Integer) msg.obj);
				break;
			case 4:// 失败
				notificationManager.cancel(NOTIFICATION_ID);
				// msg.obj is the failure text shown to the user.
				Toast.makeText(SoftwareService.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				stopSelf();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// A null intent or a missing url ends the service at once.
		String url = intent == null ? null : intent.getStringExtra("url");
		if (TextUtils.isEmpty(url)) {
			stopSelf();
			return START_NOT_STICKY;
		}
		name = intent.getStringExtra("name");
		String imgUrl = intent.getStringExtra("imgurl");
		if (!TextUtils.isEmpty(imgUrl)) {
			new BitmapLoadThread(this, imgUrl).start();
		}
		// Reset for each start command, so a new download begins its notification at 0%.
		download_precent = 0;
		notifyProgress(0);
		new UpdateDownloadThread(this, url).start();
		return START_NOT_STICKY;
	}

	private void notifyProgress(int progress) {
		Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(TextUtils.isEmpty(name) ? "下载" : name)
				.setContentText(progress + "%")
				.setProgress(100, progress, false)
				.setOngoing(true);
		// Ongoing, so the user cannot swipe it away during the download.
		if (bitmap != null) {
			builder.setLargeIcon(bitmap);
		}
		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}

	private void install(File file) {
		if (file == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is required to start an activity from a service context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}
}
