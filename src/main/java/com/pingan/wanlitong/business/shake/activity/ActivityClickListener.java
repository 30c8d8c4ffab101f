/*
 * Click handler that opens the activity's shake dialog with code 1 and then logs TCAgent analytics
 * event 13003 with its label.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.view.View;

import com.tendcloud.tenddata.TCAgent;

/**
 * 功  能：摇一摇活动界面
 */
class ActivityClickListener implements View.OnClickListener {
    final ShakeNewActivity activity;

    ActivityClickListener(ShakeNewActivity shakeNewActivity) {
        activity = shakeNewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showShakeDialog(1);
        TCAgent.onEvent(activity.getApplicationContext(), "13003", "摇一摇_活动");
    }
}
