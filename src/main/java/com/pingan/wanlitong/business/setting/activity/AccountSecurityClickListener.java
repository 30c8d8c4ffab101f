/*
 * Click handler that opens the security centre home screen through
 * SettingActivity.navigateWithLoginCheck, so a user who is not logged in gets the login flow
 * first.
 */
package com.pingan.wanlitong.business.setting.activity;

import android.view.View;

import com.pingan.wanlitong.business.securitycenter.activity.SecurityCenterHomeActivity;

class AccountSecurityClickListener implements View.OnClickListener {
    
    final SettingActivity activity;

    AccountSecurityClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.navigateWithLoginCheck(SecurityCenterHomeActivity.class);
    }
}
