/*
 * Click handler that closes its PayWithoutPwdActivity by calling finish, which removes that screen
 * from the back stack.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;

class PayWithoutPwdCloseListener implements View.OnClickListener {
    final PayWithoutPwdActivity activity;

    PayWithoutPwdCloseListener(PayWithoutPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
