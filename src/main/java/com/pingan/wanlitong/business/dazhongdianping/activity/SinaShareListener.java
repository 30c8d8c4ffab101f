/*
 * Sina Weibo choice in the share dialog; it delegates to the detail activity's shareDeal with a
 * Weibo analytics label and SHARE_MEDIA.SINA.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

class SinaShareListener implements ShareDialog.SinaWeiboListener {
	final DianPingDealDetailActivity activity;
	
	SinaShareListener(DianPingDealDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onShare() {
		activity.shareDeal("分享_点评商品详情页_微博", SHARE_MEDIA.SINA);
	}
}
