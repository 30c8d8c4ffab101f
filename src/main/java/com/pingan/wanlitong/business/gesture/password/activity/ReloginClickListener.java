/*
 * Confirm handler of the forget-password dialog. It reaches the input activity through the owning
 * ForgetPwdClickListener and opens the security login screen.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import android.view.View;

class ReloginClickListener implements View.OnClickListener {
    final ForgetPwdClickListener owner;

    ReloginClickListener(ForgetPwdClickListener forgetPwdClickListener) {
        owner = forgetPwdClickListener;
    }

    @Override
    public void onClick(View v) {
        owner.activity.goToSecurityLogin();
    }
}
