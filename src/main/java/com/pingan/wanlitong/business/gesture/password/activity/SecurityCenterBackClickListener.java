/*
 * Back-button handler that finishes SetGesturePwdForSecurityCenterActivity without setting a
 * result of its own.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import android.view.View;

class SecurityCenterBackClickListener implements View.OnClickListener {

    final SetGesturePwdForSecurityCenterActivity activity;

    SecurityCenterBackClickListener(SetGesturePwdForSecurityCenterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
