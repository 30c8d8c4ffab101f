/*
 * Click handler that opens SecurityCenterHomeActivity with two extras: a marker string under
 * updateWithoutPwd, and the activity's paymentEnabled value under isOpenWithoutPwd.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.view.View;

class PayWithoutPwdSettingsListener implements View.OnClickListener {
    final PayWithoutPwdActivity activity;

    PayWithoutPwdSettingsListener(PayWithoutPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(activity, SecurityCenterHomeActivity.class);
        intent.putExtra("updateWithoutPwd", "updateWithoutPwd");
        // The value is read when the user taps, not when the listener is built, so it reflects the
        // activity's state at that moment.
        intent.putExtra("isOpenWithoutPwd", activity.paymentEnabled);
        activity.startActivity(intent);
    }
}
