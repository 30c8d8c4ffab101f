/*
 * Cancel choice of the dialog that LoginResponseCallback shows for status 13017: it logs a TCAgent
 * event and dismisses the activity's dialog, reaching the activity through owner.
 */
package com.pingan.wanlitong.business.login.activity;

import android.view.View;

import com.tendcloud.tenddata.TCAgent;

class LoginAccountAbnormalCancelListener implements View.OnClickListener {

    final LoginResponseCallback owner;

    LoginAccountAbnormalCancelListener(LoginResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TCAgent.onEvent(owner.activity, "event_jz_0138_万里通登录_账号异常弹框_取消", "万里通登录_账号异常弹框_取消");
        owner.activity.dialogTools.dismiss();
    }
}
