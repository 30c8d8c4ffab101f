/*
 * Reacts to the result of the abnormal-login check for LoginActivity: a pass completes the login,
 * while a failure runs no code here.
 */
package com.pingan.wanlitong.business.login.activity;

import com.pingan.wanlitong.business.login.helper.LoginSuccessHandler;
import com.pingan.wanlitong.business.login.loginabnormal.LoginAbnormalHelper;

class LoginAbnormalCheckCallback
        implements LoginAbnormalHelper.LoginAbnormalCallback {

    final LoginActivity activity;

    LoginAbnormalCheckCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAbnormalPassed() {
        // Reads activity.loginResult, which LoginResponseCallback stores before it starts the
        // check; success handling runs before onLoginFinished.
        LoginSuccessHandler.loginWithResult(0, activity.loginResult, activity.mKey, activity, "");
        activity.onLoginFinished();
    }

    @Override
    public void onAbnormalFailed() {
        // intentionally left empty
    }
}
