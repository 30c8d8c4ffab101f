/*
 * Click handler that starts the pay-password reset flow through PayPasswordActivity.startReset,
 * passing on the activity's own from value.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;

class PayPasswordSendCodeListener implements View.OnClickListener {
    final PayPasswordActivity activity;

    PayPasswordSendCodeListener(PayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PayPasswordActivity.startReset(activity, activity.from);
    }
}
