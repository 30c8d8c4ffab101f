/*
 * Marks manual password entry as the chosen mode, showing its check icon and hiding the automatic
 * one.
 */
package com.pingan.wanlitong.business.login.bindyzt;

import android.view.View;

import com.pingan.wanlitong.business.login.register.LoginLogger;

class ManualSetClickListener implements View.OnClickListener {
    final BindYztSetPasswordModelActivity activity;
    ManualSetClickListener(BindYztSetPasswordModelActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        LoginLogger.log("llytSet click ");
        // With autoSet false, the next button opens BindYztSetPasswordActivity instead of
        // registering at once.
        activity.autoSet = false;
        activity.autoSetIcon.setVisibility(View.INVISIBLE);
        activity.setIcon.setVisibility(View.VISIBLE);
    }
}
