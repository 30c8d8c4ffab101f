/*
 * Share-dialog callback for the email channel on the deal detail screen. It passes shareDeal the
 * fixed analytics label for this channel together with SHARE_MEDIA.EMAIL.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

class DealEmailShareCallback implements ShareDialog.EmailListener {

    final DianPingDealDetailActivity activity;

    DealEmailShareCallback(final DianPingDealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        activity.shareDeal("分享_点评商品详情页_EMAIL", SHARE_MEDIA.EMAIL);
    }
}
