/*
 * Share-dialog callback for the QQ channel on the deal detail screen. It calls shareDeal with this
 * channel's fixed analytics label and SHARE_MEDIA.QQ.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

class DealQqShareCallback implements ShareDialog.QqListener {

    final DianPingDealDetailActivity activity;

    DealQqShareCallback(final DianPingDealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        activity.shareDeal("分享_点评商品详情页_QQ", SHARE_MEDIA.QQ);
    }
}
