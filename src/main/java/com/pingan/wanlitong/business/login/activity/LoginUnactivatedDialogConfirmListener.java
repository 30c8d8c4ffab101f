/*
 * Confirm choice of the unverified-email dialog from LoginResponseCallback: it logs a TCAgent
 * event, then asks the app's ActivityStack to pop until HomeActivity. No login success handling
 * runs on this path.
 */
package com.pingan.wanlitong.business.login.activity;

import android.view.View;

import com.pingan.common.tools.ActivityStack;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.tendcloud.tenddata.TCAgent;

class LoginUnactivatedDialogConfirmListener implements View.OnClickListener {

    final LoginResponseCallback owner;

    LoginUnactivatedDialogConfirmListener(LoginResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TCAgent.onEvent(owner.activity, "event_jz_0137_万里通登录_邮箱未激活弹框_确定", "万里通登录_邮箱未激活弹框_确定");
        ActivityStack.getInstance().popUntilClass(HomeActivity.class);
    }
}
