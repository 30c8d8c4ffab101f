/*
 * Click handler that closes the pay screen: any click finishes the PayActivity passed in at
 * construction.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.view.View;

/**
 * 关闭支付页
 */
class PayCloseClickListener implements View.OnClickListener {

    final PayActivity activity;

    PayCloseClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
