/*
 * Share dialog Qzone handler that has the chosen album detail activity share to QZONE, passing an
 * empty string as the first argument.
 */
package com.pingan.wanlitong.business.buyah.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 表示分享到QQ空间的事件处理
 *
 */
class ChosenShareQzoneListener implements ShareDialog.QzoneListener{

	final BuyAhChosenAlbumDetailActivity activity;
	ChosenShareQzoneListener(BuyAhChosenAlbumDetailActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onShare() {
		activity.shareTo("",
				SHARE_MEDIA.QZONE);
	}

}
