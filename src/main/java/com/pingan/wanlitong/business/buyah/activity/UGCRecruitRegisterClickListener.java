/*
 * Opens the registration form for a result with request code 1, so the result comes back to this
 * recruit activity, and then logs the tap as an analytics event.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.content.Intent;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;

class UGCRecruitRegisterClickListener implements View.OnClickListener {
    final UGCRecruitNewActivity activity;

    UGCRecruitRegisterClickListener(UGCRecruitNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, RegistrationFormActivity.class), 1);
        TCAgent.onEvent(activity, "买啊_“我来报名”按钮", "买啊_“我来报名”按钮");

    }
}
