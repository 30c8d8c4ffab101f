/*
 * Calls the dialog's WeChat circle callback if a setter filled it, then dismisses the dialog, so
 * the sheet closes even without a callback.
 */
package com.pingan.wanlitong.business.dazhongdianping.view;

import android.view.View;

class WechatCircleClickListener implements View.OnClickListener{
	
	final ShareDialog dialog;
	
	WechatCircleClickListener(ShareDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.wechatCircleListener != null) {
			dialog.wechatCircleListener.onShare();
		}
		dialog.dismiss();
	}

}
