/*
 * Click listener that closes PayActivity's current dialog and starts ShakeNewActivity for a result
 * under request code 1000, with the extra fromPayActivity set to true.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.shake.activity.ShakeNewActivity;

class ShakeLaunchListener implements View.OnClickListener {
    final PayActivity activity;

    ShakeLaunchListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogTools.dismissDialog();
        Intent intent = new Intent(activity, ShakeNewActivity.class);
        intent.putExtra("fromPayActivity", true);
        activity.startActivityForResult(intent, 1000);
    }
}
