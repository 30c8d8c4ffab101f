/*
 * Share-dialog callback for the WeChat friend channel on the deal detail screen. It calls
 * shareDeal with this channel's fixed analytics label and SHARE_MEDIA.WEIXIN.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

class DealWechatShareCallback implements ShareDialog.WechatListener {

    final DianPingDealDetailActivity activity;

    DealWechatShareCallback(final DianPingDealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        activity.shareDeal("分享_点评商品详情页_微信好友", SHARE_MEDIA.WEIXIN);
    }
}
