/*
 * Disables the bind button and starts the bind-and-login request on BindYztUserInfoActivity,
 * without validating anything first.
 */
package com.pingan.wanlitong.business.login.bindyzt;

import android.view.View;

class UserInfoBindClickListener implements View.OnClickListener {
    final BindYztUserInfoActivity activity;
    UserInfoBindClickListener(BindYztUserInfoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.bindButton.setEnabled(false);
        activity.requestBindAndLogin();
    }
}
