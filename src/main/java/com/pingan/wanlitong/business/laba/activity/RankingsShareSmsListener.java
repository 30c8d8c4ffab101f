/*
 * Click handler for the rankings popup's SMS button. It starts a share-text request for SMS,
 * closes the popup, then logs and records an analytics event.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.app.Dialog;
import android.view.View;

import com.pingan.common.tools.Logger2;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

class RankingsShareSmsListener implements View.OnClickListener {

	final LabaRankingsActivity activity;
	final Dialog dialog;

	RankingsShareSmsListener(LabaRankingsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The medium is set first, because deliver reads shareMedium when the share-text reply
		// arrives.
		activity.shareMedium = SHARE_MEDIA.SMS;
		activity.requestShareText();
		dialog.dismiss();

		Logger2.errorWithTag("share", "分享_拼人品排行榜_短信" );
		TCAgent.onEvent(activity.getApplicationContext(),
				"分享_拼人品排行榜_短信", "分享_拼人品排行榜_短信");
	}
}
