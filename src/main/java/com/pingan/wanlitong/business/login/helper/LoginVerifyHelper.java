/*
 * Provides two static helpers for the verification step. sendSmsCode posts the given params to the
 * common SMS URL through a RequestManager built around the caller's callback. parseCheckInfo turns
 * a check-info reply string into a map with two entries.
 */
package com.pingan.wanlitong.business.login.helper;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.business.login.bean.CheckInfoResponse;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.util.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class LoginVerifyHelper {

    public static void sendSmsCode(Context context, ResponseCallback handler, Map<String, String> params) {
        RequestManager manger = new RequestManager(handler);
        manger.sendRequest(params, ServerUrl.SEND_SMS_FOR_COMMON.getUrl(), 555, context);
    }


    /**
     * Both keys are always present. resultIsSuccess is "true" only when the reply parses,
     * isSuccess() holds and the status code is "0000". For example, status "1001" with message "x"
     * gives false and "x", and a parse that yields null gives false with an empty message.
     */
    public static Map<String, String> parseCheckInfo(String bodyStr) {
        String resultIsSuccess = Boolean.FALSE.toString();
        String resultMessage = "";

        CheckInfoResponse mCheckInfoResponse = JsonParser.parse(bodyStr, CheckInfoResponse.class);
        if (mCheckInfoResponse != null && mCheckInfoResponse.isSuccess()) {
            if (TextUtils.equals("0000", mCheckInfoResponse.getStatusCode())) { //认证成功
                resultIsSuccess = Boolean.TRUE.toString();
            }else{
                // getMessage returns null when the body is missing, so resultMessage can end up
                // holding null.
                resultMessage = mCheckInfoResponse.getMessage();
            }
        }
        Map<String, String> data = new HashMap<String, String>();
        data.put("resultIsSuccess", resultIsSuccess);
        data.put("resultMessage", resultMessage);
        return data;
    }
}
