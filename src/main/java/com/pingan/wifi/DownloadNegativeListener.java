/*
 * Cancel button of the download dialog: it closes the dialog and sets manager.downloading to true,
 * the flag ApkDownloadTask checks after each written chunk to leave its loop.
 */
package com.pingan.wifi;

import android.content.DialogInterface;

import cn.braretro.base.UpdateManager;

public final class DownloadNegativeListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;

	DownloadNegativeListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		manager.downloading = true;
	}
}
