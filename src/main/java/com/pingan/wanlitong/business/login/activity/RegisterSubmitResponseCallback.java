/*
 * Handles the reply to the registration submission, connection id 6, for
 * RegisterSetNamePasswordActivity. A status 0000 response is read with the activity's mKey into a
 * user bean. That user and the tickets from the result go to LoginSuccessHandler.onLoginSuccess,
 * then goToSuccess runs. Other statuses show the server message.
 */
package com.pingan.wanlitong.business.login.activity;

import android.text.TextUtils;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.business.login.register.LoginLogger;
import com.pingan.wanlitong.business.login.bean.SubmitRegisterInfoResponse;
import com.pingan.wanlitong.business.login.helper.LoginSuccessHandler;
import com.pingan.wanlitong.util.JsonParser;

class RegisterSubmitResponseCallback implements ResponseCallback {

    final RegisterSetNamePasswordActivity activity;

    RegisterSubmitResponseCallback(RegisterSetNamePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void deliver(Object data, int connectionId) {
        // A null payload returns silently, with no error shown.
        if(data == null){
            return;
        }

        switch (connectionId) {
            case 6: {// 注册
                try {
                    String response = new String((byte[])data);
                    LoginLogger.log(connectionId + " jsonData = " + response.toString());

                    SubmitRegisterInfoResponse submitRegisterInfoResponse =  JsonParser.parse(response, SubmitRegisterInfoResponse.class);

                    // Success requires status 0000 exactly; a null parse calls showError with null
                    // rather than a message.
                    if (null == submitRegisterInfoResponse || !TextUtils.equals("0000", submitRegisterInfoResponse.getStatusCode())) {
                        activity.showError(null == submitRegisterInfoResponse ? null : submitRegisterInfoResponse.getMessage());
                        return;
                    }
                    SubmitRegisterInfoResponse.SubmitRegisterInfoResult result = submitRegisterInfoResponse.body.getResult(activity.mKey);

                    if (result != null) {
                        activity.userBean = result.parserToUserBean();
                    }
                    if(activity.userBean!=null){
                        // The user is given the activity's mKey before it is handed to success
                        // handling.
                        activity.userBean.mKey = activity.mKey;
                        LoginSuccessHandler.onLoginSuccess(0, activity.userBean.accessTicket, result.loginTicket, result.sessionSecret, result.mamcId, activity.userBean, activity.mKey, result.loginId, activity, submitRegisterInfoResponse.getMessage());
                    }
                    // goToSuccess runs whenever the status is 0000 and nothing throws, even when
                    // no user bean was built.
                    activity.goToSuccess();
                } catch (Exception e) {
                    // Any exception in decoding, parsing or success handling shows the network
                    // error instead of the success screen.
                    e.printStackTrace();
                    activity.showNetworkError();
                }
                break;
            }
        }
    }
}
