/*
 * Share-dialog callback for the SMS channel on the deal detail screen. It calls shareDeal with
 * this channel's fixed analytics label and SHARE_MEDIA.SMS.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

class DealSmsShareCallback implements ShareDialog.SmsListener {

    final DianPingDealDetailActivity activity;

    DealSmsShareCallback(final DianPingDealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        activity.shareDeal("分享_点评商品详情页_短信", SHARE_MEDIA.SMS);
    }
}
