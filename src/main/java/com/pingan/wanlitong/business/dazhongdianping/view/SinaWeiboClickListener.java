/*
 * Fires the dialog's Sina Weibo callback when one is present, then dismisses the dialog on every
 * tap, callback or not.
 */
package com.pingan.wanlitong.business.dazhongdianping.view;

import android.view.View;

class SinaWeiboClickListener implements View.OnClickListener{
	
	final ShareDialog dialog;
	
	SinaWeiboClickListener(ShareDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if(dialog.sinaWeiboListener != null) {
			dialog.sinaWeiboListener.onShare();
		}
		dialog.dismiss();
	}

}
