/*
 * Starts the screen that RequestParamsBuilder builds for the keyword "chargebycoupon" when the
 * points page's recharge title button is tapped.
 */
package com.pingan.wanlitong.business.account.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.helper.RequestParamsBuilder;

/**
 * 充值按钮单击监听器
 */
class RechargeClickListener implements View.OnClickListener {
    final WLTPointsActivity activity;

    RechargeClickListener(WLTPointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent chargeIntent = RequestParamsBuilder.buildKeywordIntent(activity, "chargebycoupon");
        // A null intent from the builder means no screen is started.
        if (null != chargeIntent) {
            activity.startActivity(chargeIntent);
        }
    }
}
