/*
 * Invokes the dialog's Qzone share callback if it is not null, and dismisses the dialog after
 * every tap either way.
 */
package com.pingan.wanlitong.business.dazhongdianping.view;

import android.view.View;

class QzoneClickListener implements View.OnClickListener{
	
	final ShareDialog dialog;
	
	QzoneClickListener(ShareDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.qzoneListener != null) {
			dialog.qzoneListener.onShare();
		}
		dialog.dismiss();
	}

}
