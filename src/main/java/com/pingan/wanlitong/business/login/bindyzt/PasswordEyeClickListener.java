/*
 * Flips password masking on BindYztSetPasswordActivity on each click; the visible or hidden state
 * lives in the activity, not in this listener.
 */
package com.pingan.wanlitong.business.login.bindyzt;

import android.view.View;

class PasswordEyeClickListener implements View.OnClickListener {
    final BindYztSetPasswordActivity activity;
    PasswordEyeClickListener(BindYztSetPasswordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.togglePasswordVisibility();
    }
}
