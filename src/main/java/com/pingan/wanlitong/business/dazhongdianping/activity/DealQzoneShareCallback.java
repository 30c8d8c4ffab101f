/*
 * Share-dialog callback for the Qzone channel on the deal detail screen. It calls shareDeal with
 * this channel's fixed analytics label and SHARE_MEDIA.QZONE.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

class DealQzoneShareCallback implements ShareDialog.QzoneListener {

    final DianPingDealDetailActivity activity;

    DealQzoneShareCallback(final DianPingDealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        activity.shareDeal("分享_点评商品详情页_QZONE", SHARE_MEDIA.QZONE);
    }
}
