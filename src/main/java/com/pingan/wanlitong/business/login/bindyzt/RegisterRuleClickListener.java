/*
 * Opens RegisterRuleActivity from the bind user-info screen as a plain start, with no extras
 * passed and no result expected.
 */
package com.pingan.wanlitong.business.login.bindyzt;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.login.RegisterRuleActivity;

class RegisterRuleClickListener implements View.OnClickListener {
    final BindYztUserInfoActivity activity;
    RegisterRuleClickListener(BindYztUserInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity,RegisterRuleActivity.class));
    }
}
