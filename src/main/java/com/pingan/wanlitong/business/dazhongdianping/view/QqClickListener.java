/*
 * Calls the dialog's QQ callback when a setter has supplied one, then closes the dialog whether or
 * not a callback ran.
 */
package com.pingan.wanlitong.business.dazhongdianping.view;

import android.view.View;

class QqClickListener implements View.OnClickListener{
	
	final ShareDialog dialog;
	
	QqClickListener(ShareDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.qqListener != null) {
			dialog.qqListener.onShare();
		}
		dialog.dismiss();
	}

}
