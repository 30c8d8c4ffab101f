/*
 * When the merchant share button is tapped, logs the share-click event formatted with the
 * merchant's name, then opens the share dialog through the activity. The event is recorded whether
 * or not a channel is picked afterwards.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.business.analytics.EventTracker;

class MerchantShareClickListener implements View.OnClickListener {

    final CustomersMerchantDetailActivity activity;

    MerchantShareClickListener(final CustomersMerchantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackFormattedEvent(
                activity,
                EventPattern.DIANPING_MERCHANT_DETAIL_SHARE_CLICK,
                activity.merchantName);
        activity.showShareDialog();
    }
}
