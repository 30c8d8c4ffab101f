package com.pingan.wanlitong.business.login.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.login.findpwd.FindPwdActivity;
import com.tendcloud.tenddata.TCAgent;

/**
 * The reset-password choice of the status 13017 dialog reaches the activity through the owning
 * callback, and opens password recovery with the code 403 that the activity's own find-password
 * choice uses.
 */
class LoginAccountAbnormalResetListener implements View.OnClickListener {

    final LoginResponseCallback owner;

    LoginAccountAbnormalResetListener(LoginResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TCAgent.onEvent(owner.activity, "event_jz_0139_万里通登录_账号异常弹框_重置密码", "万里通登录_账号异常弹框_重置密码");
        owner.activity.startActivityForResult(new Intent(owner.activity, FindPwdActivity.class), 403);
    }
}
