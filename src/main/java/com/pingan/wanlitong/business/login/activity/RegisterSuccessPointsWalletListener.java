/*
 * Points-wallet choice on RegisterSuccessActivity: returns RESULT_OK with goHome true and
 * registerSuccess "PointsWallet", then finishes, so the starting activity receives both extras in
 * its result.
 */
package com.pingan.wanlitong.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class RegisterSuccessPointsWalletListener implements View.OnClickListener {

    final RegisterSuccessActivity activity;

    RegisterSuccessPointsWalletListener(RegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent aIntent = new Intent();
        aIntent.putExtra("goHome", true);
        aIntent.putExtra("registerSuccess", "PointsWallet");
        activity.setResult(Activity.RESULT_OK, aIntent);
        activity.finish();
    }
}
