/*
 * Handles the confirm button of the update prompt. It closes that dialog, builds a new dialog
 * holding a horizontal progress bar, and stores the bar and the dialog on the manager. It then
 * starts manager.progressRunnable on a new thread kept in manager.updateThread. The bar and dialog
 * are assigned to the manager before the thread starts.
 */
package com.pingan.wifi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.braretro.base.UpdateManager;

/**
 * 
 * 下载点击监听
 */
public final class DownloadClickListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	public DownloadClickListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		// 显示下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(manager.context);
		builder.setTitle("下载");
		manager.progressBar = new ProgressBar(manager.context, null, android.R.attr.progressBarStyleHorizontal);
		manager.progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		builder.setView(manager.progressBar);
		builder.setNegativeButton("取消", new DownloadNegativeListener(manager));
		manager.progressDialog = builder.create();
		manager.progressDialog.show();

		// 下載文件
		manager.updateThread = new Thread(manager.progressRunnable);
		manager.updateThread.start();
	}
}
