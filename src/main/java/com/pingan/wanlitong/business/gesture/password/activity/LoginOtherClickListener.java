/*
 * Click handler for the login-with-another-account link. It logs out and opens login through the
 * activity, then finishes that activity.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import android.view.View;

class LoginOtherClickListener implements View.OnClickListener {
    final BaseGesturePwdInputActivity activity;

    LoginOtherClickListener(BaseGesturePwdInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToLogin();
        activity.finish();
    }
}
