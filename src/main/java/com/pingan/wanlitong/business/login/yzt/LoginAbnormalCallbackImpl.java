/*
 * Receives the result of the abnormal-login check the activity starts after a successful login
 * response. A pass completes the login through LoginSuccessHandler and closes the activity with
 * RESULT_OK; onAbnormalFailed has an empty body.
 */
package com.pingan.wanlitong.business.login.yzt;

import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.login.helper.LoginSuccessHandler;
import com.pingan.wanlitong.business.login.loginabnormal.LoginAbnormalHelper;

class LoginAbnormalCallbackImpl implements LoginAbnormalHelper.LoginAbnormalCallback {
    final YZTLoginActivity owner;
    LoginAbnormalCallbackImpl(final YZTLoginActivity owner) {
        this.owner = owner;
    }
    @Override
    public void onAbnormalPassed() {
        final UserBean mUserBean = this.owner.loginResult.parserToUserBean();
        // aesKey here is the key generated for the REQ_LOGIN request whose reply produced
        // loginResult.
        LoginSuccessHandler.onLoginSuccess(1, mUserBean.accessTicket, this.owner.ssoTicket, this.owner.sessionSecret, this.owner.mamcId, mUserBean, this.owner.aesKey,
                this.owner.nameInput.getText().toString().trim(), this.owner, "");
        this.owner.finishWithResult();
    }

    @Override
    public void onAbnormalFailed() {
    }

}
