/*
 * Runs when the update dialog is cancelled rather than answered by a button, and notifies the
 * manager's callback through updateListener if one is set.
 */
package com.pingan.wifi;

import android.content.DialogInterface;

import cn.braretro.base.UpdateManager;

public final class DownloadCancelListener implements DialogInterface.OnCancelListener {
	final UpdateManager manager;
	
	public DownloadCancelListener(final UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (manager.callback != null) manager.callback.updateListener();
	}

}
