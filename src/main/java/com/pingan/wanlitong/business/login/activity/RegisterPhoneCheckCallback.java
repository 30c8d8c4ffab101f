/*
 * Handles the two certificate-check replies for RegisterPhoneNumberRegisteredActivity, connection
 * ids 7 and 8, which parse the same response type. A successful result dismisses the activity's
 * dialog and is passed to handleCheckResponse, and id 7 also re-enables
 * withCertificatesLoginButton first. A failed result shows the server message. Any exception
 * during decoding or handling goes to handleNetworkError.
 */
package com.pingan.wanlitong.business.login.activity;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.business.login.register.LoginLogger;
import com.pingan.wanlitong.business.login.bean.RegisterCheckCertificatesResponse;
import com.pingan.wanlitong.util.JsonParser;

class RegisterPhoneCheckCallback implements ResponseCallback {

    final RegisterPhoneNumberRegisteredActivity activity;

    RegisterPhoneCheckCallback(RegisterPhoneNumberRegisteredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void deliver(Object data, int connectionId) {
        LoginLogger.log(" connectionId = " + connectionId);
        // A null payload returns after only the id log, neither dismissing the dialog nor showing
        // an error.
        if (data == null) {
            return;
        }
        RegisterCheckCertificatesResponse responseResult = null;
        // Connection ids other than 7 and 8 fall out of the switch with nothing done beyond the
        // log.
        switch (connectionId) {
            // Id 7 differs from 8 only in re-enabling withCertificatesLoginButton, which happens
            // before handleCheckResponse runs.
            case 7:
                try {
                    // Decoded with the platform default charset; a payload that is not a byte[]
                    // throws ClassCastException and ends in handleNetworkError.
                    String response = new String((byte[])data);
                    LoginLogger.log(connectionId + " jsonData = " + response.toString());
                    responseResult = JsonParser.parse(response, RegisterCheckCertificatesResponse.class);
                    // isResultSuccess alone decides success; on failure the dialog is not
                    // dismissed here and the button is not touched.
                    if (null == responseResult || !responseResult.isResultSuccess()) {
                        activity.showError(responseResult.getMessage());
                        return;
                    }
                    activity.dialogTools.dismiss();
                    activity.withCertificatesLoginButton.setEnabled(true);
                    activity.handleCheckResponse(responseResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.handleNetworkError();
                }
                break;
            case 8:
                try {
                    String response = new String((byte[])data);
                    LoginLogger.log(connectionId + " jsonData = " + response.toString());
                    responseResult = JsonParser.parse(response, RegisterCheckCertificatesResponse.class);
                    if (null == responseResult || !responseResult.isResultSuccess()) {
                        activity.showError(responseResult.getMessage());
                        return;
                    }
                    activity.dialogTools.dismiss();
                    activity.handleCheckResponse(responseResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.handleNetworkError();
                }
                break;
        }

    }
}
