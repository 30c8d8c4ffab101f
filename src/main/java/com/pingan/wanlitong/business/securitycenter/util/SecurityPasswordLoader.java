/*
 * Sends the security center's network requests. Each method builds a parameter map, signs it
 * through SignUtil with either the server key or the legacy key, and sends it with a new
 * RequestManager to one ServerUrl. Each method uses its own request code, from 100 to 104. All
 * replies go to one callback, the Context cast to ResponseCallback, which tells them apart by that
 * code.
 */
package com.pingan.wanlitong.business.securitycenter.util;

import android.content.Context;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.securitycenter.bean.GetSecurityPolicyResponse;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.HashMap;
import java.util.Map;

public class SecurityPasswordLoader {
    private Context context;
    private ResponseCallback callback;

    public SecurityPasswordLoader(Context context) {
        this.context = context;
        // This cast throws ClassCastException at construction if the context does not implement
        // ResponseCallback.
        this.callback = (ResponseCallback) context;
    }

    public void sendValidateCode() {
        Map<String, String> params = new HashMap<>();
        params.put("bizType", "8");
        params.put("authType", "SHA1");
        // In every method, signing is the last step after all parameters are put and before the
        // request is sent.
        SignUtil.signWithServerKey(params);

        RequestManager requestManager = new RequestManager(callback);
        // Request code 102 marks this reply for the callback.
        requestManager.sendRequest(params, ServerUrl.VALIDATE_CODE_URL.getUrl(), 102, context);
    }

    public void sendM2ValidateCode() {
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(context);
        // Reads the logged-in user's mobile, so getUserInfo must return a user here or the call
        // fails before anything is sent.
        params.put("mobile", UserInfoCommon.getInstance().getUserInfo().getUserMobile());
        SignUtil.signWithLegacyKey(params);

        RequestManager requestManager = new RequestManager(callback);
        requestManager.sendRequest(params, ServerUrl.M2_VALIDATE_CODE_URL.getUrl(), 103, context);
    }

    /**
     * Builds base parameters plus the user's memberId and loginId, signs with the server key and
     * uses request code 100.
     */
    public void loadSafePage() {
        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        params.put("authType", "SHA1");
        UserBean userInfo = UserInfoCommon.getInstance().getUserInfo();
        params.put("memberId", userInfo.memberId);
        params.put("loginId", userInfo.loginId);
        SignUtil.signWithServerKey(params);

        RequestManager requestManager = new RequestManager(callback);
        requestManager.sendRequest(params, ServerUrl.GET_SEARCH_PAY_SAFE_PAGE.getUrl(), 100, context);
    }

    /**
     * Uses a raw Map, so the bean's values are stored as they come. payMode is made a String by
     * concatenating it with an empty string; for example, a numeric 1 becomes "1".
     */
    public void setPaySafe(GetSecurityPolicyResponse.GetSecurityPolicyBody bean, String otpSmsCode, String sendOTPTime) {
        Map params = RequestParamsBuilder.buildBaseParams();
        params.put("authType", "SHA1");
        UserBean userInfo = UserInfoCommon.getInstance().getUserInfo();
        params.put("memberId", userInfo.memberId);
        params.put("loginId", userInfo.loginId);
        params.put("otpCode", otpSmsCode);
        params.put("sendOTPTime", sendOTPTime);

        params.put("thresholdValue", bean.getThresholdValue());
        params.put("payMode", "" + bean.getPayMode());
        params.put("isPayment", bean.getIsPayment());
        // The OTP code and its send time are part of the signed parameters, so they must be known
        // before this call.
        SignUtil.signWithServerKey(params);

        RequestManager requestManager = new RequestManager(callback);
        requestManager.sendRequest(params, ServerUrl.GET_SET_PAY_SAFE.getUrl(), 101, context);
    }

    /**
     * Unlike loadSafePage, this builds common parameters from the context, signs with the legacy
     * key and uses request code 104.
     */
    public void loadSecurityLevel() {
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(context);
        params.put("authType", "SHA1");
        SignUtil.signWithLegacyKey(params);

        RequestManager requestManager = new RequestManager(callback);
        requestManager.sendRequest(params, ServerUrl.SECURITY_50_SECURITY_LEVEL.getUrl(), 104, context);
    }
}
