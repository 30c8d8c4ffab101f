/*
 * Leaves the scan screen for the coupon recharge page, whose intent is built from the
 * "chargebycoupon" keyword.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.helper.RequestParamsBuilder;

/**
 * 点击后跳转到券充值页面
 */
class CouponChargeClickListener implements View.OnClickListener {

    final QRScanActivity owner;

    CouponChargeClickListener(final QRScanActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = RequestParamsBuilder.buildKeywordIntent(owner,
                "chargebycoupon");
        // A null intent leaves the scan screen open and unchanged; otherwise finishing it keeps it
        // off the back stack.
        if (intent != null) {
            owner.startActivity(intent);
            owner.finish();
        }
    }

}
