/*
 * Acts on the mode chosen on BindYztSetPasswordModelActivity: automatic mode registers straight
 * away, and manual mode opens the password page.
 */
package com.pingan.wanlitong.business.login.bindyzt;

import android.view.View;

import com.pingan.wanlitong.business.login.register.LoginLogger;

class SetPasswordModeNextClickListener implements View.OnClickListener {
    final BindYztSetPasswordModelActivity activity;
    SetPasswordModeNextClickListener(BindYztSetPasswordModelActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        LoginLogger.log("isAutoSet = "+activity.autoSet);
        if(activity.autoSet) {
            //调用注册新用户生成密码并登录
            activity.nextButton.setEnabled(false);
            activity.requestRegisterNewAccount();
        } else {
            //手动设置密码
            activity.startSetPasswordActivity();
        }
    }
}
