/*
 * Share dialog WeChat handler that has the chosen album detail activity share to WEIXIN, passing
 * an empty string as the first argument.
 */
package com.pingan.wanlitong.business.buyah.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 表示分享到微信的事件处理
 *
 */
class ChosenShareWeixinListener implements ShareDialog.WechatListener{
	final BuyAhChosenAlbumDetailActivity activity;
	ChosenShareWeixinListener(BuyAhChosenAlbumDetailActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onShare() {
		activity.shareTo("",
				SHARE_MEDIA.WEIXIN);
	}

}
