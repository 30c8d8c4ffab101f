/*
 * WeChat Moments choice in the share dialog; it calls the detail activity's shareDeal with a
 * Moments analytics label and SHARE_MEDIA.WEIXIN_CIRCLE.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

class WeixinCircleShareListener implements ShareDialog.WechatCircleListener {
	final DianPingDealDetailActivity activity;
	
	WeixinCircleShareListener(DianPingDealDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onShare() {
		activity.shareDeal("分享_点评商品详情页_朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
	}
}
