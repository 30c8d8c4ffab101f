/*
 * Click handler on the still-paying screen that opens the pay target activity through
 * PayDisplayUtils, without logging any analytics event.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.view.View;

import com.pingan.wanlitong.business.jfqb.pay.PayDisplayUtils;

class PagingGoToOrderListener implements View.OnClickListener {
    final PayResultPayingActivity activity;

    PagingGoToOrderListener(PayResultPayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PayDisplayUtils.startPayTargetActivity(this.activity);
    }
}
