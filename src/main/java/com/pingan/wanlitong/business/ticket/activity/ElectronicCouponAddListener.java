/*
 * Opens the add-coupon screen from the coupon list. It writes a tagged log line, tracks an
 * analytics event, and then starts AddElectronicCouponActivity for a result.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.business.analytics.EventTracker;

class ElectronicCouponAddListener implements View.OnClickListener {
    final ElectronicCouponListActivity activity;

    ElectronicCouponAddListener(ElectronicCouponListActivity activity) {
        this.activity = activity;
    }

    /**添加电子券*/
    @Override
    public void onClick(View v) {
        Logger2.errorWithTag("testarcher", "add coupon");
        EventTracker.trackEvent(activity, "我的-电子券-添加电子券按钮", "我的-电子券-添加电子券");
        Intent intent = new Intent(activity, AddElectronicCouponActivity.class);
        // Request code 1 comes back to the list activity's onActivityResult, which can tell this
        // launch apart by it.
        activity.startActivityForResult(intent, 1);
    }
}
