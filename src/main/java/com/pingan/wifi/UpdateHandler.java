/*
 * Handler for the APK download. Message 1 pushes manager.progress to the bar. Message 2 closes the
 * dialog, launches the package installer on the downloaded file and notifies the callback. Message
 * -1 closes the dialog and notifies the callback.
 */
package com.pingan.wifi;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.braretro.base.UpdateManager;

import java.io.File;

/** ApkDownloadTask的进度(1)、下载完成(2)和下载失败(-1): 更新进度条, 完成后安装, 失败时关闭进度框 */
public final class UpdateHandler extends Handler {
	final UpdateManager manager;

	public UpdateHandler(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (manager.progressBar != null) {
				manager.progressBar.setProgress(manager.progress);
			}
		} else if (msg.what == 2) {
			if (manager.progressDialog != null) {
				manager.progressDialog.dismiss();
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK allows the installer to start even when manager.context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File("/sdcard/dingkesen.apk")), "application/vnd.android.package-archive");
			manager.context.startActivity(intent);
			if (manager.callback != null) {
				manager.callback.updateListener();
			}
		} else if (msg.what == -1) {
			if (manager.progressDialog != null) {
				manager.progressDialog.dismiss();
			}
			if (manager.callback != null) {
				manager.callback.updateListener();
			}
		}
	}
}
