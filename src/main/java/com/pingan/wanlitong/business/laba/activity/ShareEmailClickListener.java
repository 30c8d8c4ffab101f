/*
 * Click handler for the win screen's email share button. It records email as the selected medium,
 * asks LabaNewWinActivity to share, closes the dialog, then logs and sends an analytics event with
 * the same label.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.app.Dialog;
import android.view.View;

import com.pingan.common.tools.Logger2;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareEmailClickListener implements View.OnClickListener {

	final LabaNewWinActivity winActivity;
	final Dialog dialog;

	ShareEmailClickListener(LabaNewWinActivity activity, Dialog dialog) {
		this.winActivity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		winActivity.selectedShareMedia = SHARE_MEDIA.EMAIL;
		winActivity.share(winActivity.selectedShareMedia);
		dialog.dismiss();

		Logger2.errorWithTag("share", "分享_拼人品中奖页_EMAIL" );

		TCAgent.onEvent(winActivity.getApplicationContext(),
				"分享_拼人品中奖页_EMAIL", "分享_拼人品中奖页_EMAIL");
	}
}
