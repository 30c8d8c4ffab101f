/*
 * When email is picked in the share dialog, logs the merchant-detail email share event formatted
 * with merchantName. It then shares the merchant through activity.shareWith with
 * SHARE_MEDIA.EMAIL, so the event is recorded before the share starts.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.umeng.socialize.bean.SHARE_MEDIA;

class MerchantEmailShareCallback implements ShareDialog.EmailListener {

    final CustomersMerchantDetailActivity activity;

    MerchantEmailShareCallback(final CustomersMerchantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        EventTracker.trackFormattedEvent(
                activity,
                EventPattern.DIANPING_MERCHANT_DETAIL_SHARE_EMAIL,
                activity.merchantName);
        activity.shareWith(SHARE_MEDIA.EMAIL);
    }
}
