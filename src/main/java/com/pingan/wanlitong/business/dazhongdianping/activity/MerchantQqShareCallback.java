/*
 * When QQ is picked in the share dialog, logs the merchant-detail QQ share event formatted with
 * merchantName. It then passes SHARE_MEDIA.QQ to activity.shareWith, so the event is recorded
 * before the share starts.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.umeng.socialize.bean.SHARE_MEDIA;

class MerchantQqShareCallback implements ShareDialog.QqListener {

    final CustomersMerchantDetailActivity activity;

    MerchantQqShareCallback(final CustomersMerchantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        EventTracker.trackFormattedEvent(
                activity,
                EventPattern.DIANPING_MERCHANT_DETAIL_SHARE_QQ,
                activity.merchantName);
        activity.shareWith(SHARE_MEDIA.QQ);
    }
}
