/*
 * Focus listener that calls the activity's revealLimitFields on every focus change, whether the
 * view gains focus or loses it, because the flag b is ignored.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;

class PayWithoutPwdFocusListener implements View.OnFocusChangeListener {
    final PayWithoutPwdActivity activity;

    PayWithoutPwdFocusListener(PayWithoutPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        activity.revealLimitFields();
    }
}
