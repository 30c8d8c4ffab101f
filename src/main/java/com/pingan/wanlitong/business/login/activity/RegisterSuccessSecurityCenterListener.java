/*
 * Security-center choice on RegisterSuccessActivity: sets RESULT_OK with goHome true plus a
 * registerSuccess value naming the security center, then finishes. setResult must come before
 * finish for the caller to receive it.
 */
package com.pingan.wanlitong.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class RegisterSuccessSecurityCenterListener implements View.OnClickListener {

    final RegisterSuccessActivity activity;

    RegisterSuccessSecurityCenterListener(RegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent aIntent = new Intent();
        aIntent.putExtra("goHome", true);
        aIntent.putExtra("registerSuccess", " SecurityCenterHome");
        activity.setResult(Activity.RESULT_OK, aIntent);
        activity.finish();
    }
}
