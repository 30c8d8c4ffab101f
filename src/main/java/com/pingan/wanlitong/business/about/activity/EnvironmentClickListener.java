/*
 * Opens the environment-switching test screen when the about icon is tapped. This happens only in
 * builds whose environment is neither PROD nor PRE_PROD; in those two the tap does nothing.
 */
package com.pingan.wanlitong.business.about.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.common.testswitchenvironment.activity.TestSwitchEnvironmentActivity;
import com.pingan.wanlitong.common.Config;

class EnvironmentClickListener implements View.OnClickListener {

    final AboutActivity activity;

    EnvironmentClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Config.ENVIRONMENT != Config.Environment.PROD && Config.ENVIRONMENT != Config.Environment.PRE_PROD) {
            Intent intent = new Intent(activity, TestSwitchEnvironmentActivity.class);
            activity.startActivity(intent);
        }
    }
}
