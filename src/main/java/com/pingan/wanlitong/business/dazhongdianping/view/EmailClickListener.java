/*
 * Runs the dialog's email share callback if one is set, then dismisses the dialog, so a tap closes
 * it even when no callback exists.
 */
package com.pingan.wanlitong.business.dazhongdianping.view;

import android.view.View;

class EmailClickListener implements View.OnClickListener{
	
	final ShareDialog dialog;
	
	EmailClickListener(ShareDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.emailListener != null) {
			dialog.emailListener.onShare();
		}
		dialog.dismiss();
	}

}
