/*
 * Runs the SMS share callback held by the dialog, if any, and then always closes the dialog.
 */
package com.pingan.wanlitong.business.dazhongdianping.view;

import android.view.View;

class SmsClickListener implements View.OnClickListener{
	
	final ShareDialog dialog;
	
	SmsClickListener(ShareDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.smsListener != null) {
			dialog.smsListener.onShare();
		}
		dialog.dismiss();
	}

}
