/*
 * Dialog button handler that only dismisses the dialog; the stored manager is not read here.
 */
package com.pingan.wifi;

import android.content.DialogInterface;

import cn.braretro.base.UpdateManager;

public final class DismissClickListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;
	
	public DismissClickListener(final UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
