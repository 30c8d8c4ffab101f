/*
 * Click handler for the win screen's WeChat moments button. It records WEIXIN_CIRCLE as the
 * selected medium, asks LabaNewWinActivity to share, closes the dialog, then logs and sends an
 * analytics event with the same label.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.app.Dialog;
import android.view.View;

import com.pingan.common.tools.Logger2;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareWeixinCircleClickListener implements View.OnClickListener {

	final LabaNewWinActivity winActivity;
	final Dialog dialog;

	ShareWeixinCircleClickListener(LabaNewWinActivity activity, Dialog dialog) {
		this.winActivity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		winActivity.selectedShareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
		winActivity.share(winActivity.selectedShareMedia);
		dialog.dismiss();

		Logger2.errorWithTag("share", "分享_拼人品中奖页_朋友圈" );
		TCAgent.onEvent(winActivity.getApplicationContext(),
				"分享_拼人品中奖页_朋友圈", "分享_拼人品中奖页_朋友圈");
	}
}
