/*
 * Invokes the dialog's WeChat share callback when it is set, and closes the dialog after the tap
 * in either case.
 */
package com.pingan.wanlitong.business.dazhongdianping.view;

import android.view.View;

class WechatClickListener implements View.OnClickListener{
	
	final ShareDialog dialog;
	
	WechatClickListener(ShareDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.wechatListener != null) {
			dialog.wechatListener.onShare();
		}
		dialog.dismiss();
	}

}
