/*
 * Share dialog handler for WeChat moments that asks the chosen album detail activity to share to
 * WEIXIN_CIRCLE, passing an empty string first.
 */
package com.pingan.wanlitong.business.buyah.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 表示分享微信朋友圈的事件处理
 *
 */
class ChosenShareWeixinCircleListener implements ShareDialog.WechatCircleListener{

	final BuyAhChosenAlbumDetailActivity activity;
	
	ChosenShareWeixinCircleListener(BuyAhChosenAlbumDetailActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onShare() {
		activity.shareTo("",
				SHARE_MEDIA.WEIXIN_CIRCLE);
	}

}
