/*
 * Marks automatic password creation as the chosen mode on the mode-selection screen, then shows
 * the automatic option's check icon and hides the manual one.
 */
package com.pingan.wanlitong.business.login.bindyzt;

import android.view.View;

import com.pingan.wanlitong.business.login.register.LoginLogger;

class AutoSetClickListener implements View.OnClickListener {
    final BindYztSetPasswordModelActivity activity;
    AutoSetClickListener(BindYztSetPasswordModelActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        LoginLogger.log("llytAutoSet click ");
        // SetPasswordModeNextClickListener reads this flag to choose between registering at once
        // and opening the manual password page.
        activity.autoSet = true;
        activity.autoSetIcon.setVisibility(View.VISIBLE);
        activity.setIcon.setVisibility(View.INVISIBLE);
    }
}
