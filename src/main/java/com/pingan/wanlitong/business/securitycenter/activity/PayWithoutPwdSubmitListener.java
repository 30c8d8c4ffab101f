/*
 * Click handler that passes the tap straight to PayWithoutPwdActivity.submit and holds nothing
 * besides the activity reference.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;

class PayWithoutPwdSubmitListener implements View.OnClickListener {
    final PayWithoutPwdActivity activity;

    PayWithoutPwdSubmitListener(PayWithoutPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submit();
    }
}
