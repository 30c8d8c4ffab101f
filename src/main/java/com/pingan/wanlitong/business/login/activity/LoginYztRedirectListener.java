/*
 * Verify-again choice of the status 0002 dialog: it asks the app's ActivityStack to pop back to
 * YZTLoginActivity instead of launching it with an intent as LoginYztClickListener does.
 */
package com.pingan.wanlitong.business.login.activity;

import android.view.View;

import com.pingan.common.tools.ActivityStack;
import com.pingan.wanlitong.business.login.yzt.YZTLoginActivity;

class LoginYztRedirectListener implements View.OnClickListener {

    final LoginResponseCallback owner;

    LoginYztRedirectListener(LoginResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ActivityStack.getInstance().popUntilClass(YZTLoginActivity.class);
    }
}
