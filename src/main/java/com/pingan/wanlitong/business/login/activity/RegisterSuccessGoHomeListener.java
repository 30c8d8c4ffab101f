/*
 * Go-home choice on RegisterSuccessActivity: returns RESULT_OK with goHome true to the activity
 * that started it, then finishes; unlike the other success choices it adds no registerSuccess
 * extra.
 */
package com.pingan.wanlitong.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class RegisterSuccessGoHomeListener implements View.OnClickListener {

    final RegisterSuccessActivity activity;

    RegisterSuccessGoHomeListener(RegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent aIntent = new Intent();
        aIntent.putExtra("goHome", true);
        activity.setResult(Activity.RESULT_OK, aIntent);
        activity.finish();
    }
}
