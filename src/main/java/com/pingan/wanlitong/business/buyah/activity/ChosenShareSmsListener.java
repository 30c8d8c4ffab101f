/*
 * Share dialog SMS handler that asks the chosen album detail activity to share by SMS, with an
 * empty first argument.
 */
package com.pingan.wanlitong.business.buyah.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 表示分享到短信的事件处理
 * 
 */
class ChosenShareSmsListener implements ShareDialog.SmsListener {

	final BuyAhChosenAlbumDetailActivity activity;

	ChosenShareSmsListener(BuyAhChosenAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShare() {
		activity.shareTo("", SHARE_MEDIA.SMS);
	}

}
