/*
 * Click handler that opens HomeActivity from the PayWithoutPwdActivity with a plain explicit
 * Intent, adding no extras or flags, so the current activity stays in the back stack.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.home.activity.HomeActivity;

class PayWithoutPwdHomeListener implements View.OnClickListener {
    final PayWithoutPwdActivity activity;

    PayWithoutPwdHomeListener(PayWithoutPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }
}
