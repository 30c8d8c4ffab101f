/*
 * Builds and sends the requests of the phone registration flow, and runs its local phone number
 * and password checks. Each request method fills a parameter map, mostly starting from
 * RequestParamsBuilder.buildCommonParams, signs it and passes it to dispatchRequest. The fixed id
 * from 1 to 8 it passes selects the server URL and comes back as the connection id on the caller's
 * ResponseCallback. The check methods make no request and return a LoginCheckResult. One shared
 * instance is reached through getInstance.
 */
package com.pingan.wanlitong.business.login.register;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.crypto.RsaCipher;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginService2 {

    /**
     * Created on the first getInstance call and reused afterwards; it holds no per-request state,
     * only the constant timeout.
     */
    private static LoginService2 self;

    public static LoginService2 getInstance() {
        if (self == null) {
            self = new LoginService2();
        }
        return self;
    }

    /**
     * Request timeout of 60 seconds, applied only to the register SMS request with id 4.
     */
    private final int timeoutMillis = 60000;

    /**
     * Id 1: the map holds only the timestamp and is neither built from the common parameters nor
     * signed.
     */
    public void requestImageValidateCode(String timestamp, Context context, ResponseCallback responseCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        dispatchRequest(params, 1, context, responseCallback);
    }

    /**
     * Id 2: sends the typed image code with a timestamp, signed with the legacy key.
     */
    public void checkVCode(String timestamp, String inputVCode, Context context, ResponseCallback responseCallback) {
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(context);
        params.put("vcode", inputVCode);
        params.put("timestamp", timestamp);
        SignUtil.signWithLegacyKey(params);
        dispatchRequest(params, 2, context, responseCallback);
    }

    /**
     * Both checks use the trimmed text, so input of only spaces gives noInput. The argument must
     * not be null, because trim is called on it directly.
     */
    public LoginCheckResult checkPhoneNumber(String inputPhoneNumber) {
        if (TextUtils.isEmpty(inputPhoneNumber.trim())) {
            return LoginCheckResult.check_phoneNumber_noInput;
        } else if (!StringUtils.isPhoneNumber(inputPhoneNumber.trim())) {
            return LoginCheckResult.check_phoneNumber_errorInput;
        }
        return LoginCheckResult.check_phoneNumber_ok;
    }

    public void checkPhoneRegistered(String inputPhoneNumber, Context context, ResponseCallback responseCallback) {
        // 初始化请求参数
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(context);
        params.put("mobile", inputPhoneNumber);
        params.put("callback", "");
        params.put("authType", "SHA1");
        // 初始化签名参数
        SignUtil.signWithLegacyKey(params);
        // 发送请求
        dispatchRequest(params, 3, context, responseCallback);
    }

    /**
     * Id 4 is signed with signWithServerKey instead of the legacy key. dispatchRequest sends it
     * through a RequestBuilder with request type 101 and the 60-second timeout.
     */
    public void sendRegisterSmsCode(String inputPhoneNumber, String timestamp, String vcode, Context context, ResponseCallback responseCallback) {
        // 初始化请求参数
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(context);
        params.put("UserMobile", inputPhoneNumber);
        params.put("validCode", vcode);
        params.put("timestamp", timestamp);
        params.put("callback", "");
        params.put("authType", "SHA1");
        // 签名添加sign信息
        SignUtil.signWithServerKey(params);
        // 发送请求
        dispatchRequest(params, 4, context, responseCallback);
    }

    /**
     * Id 5: sends the mobile and the SMS code with getToken set to y, signed with the legacy key.
     */
    public void checkOtpCode(String inputPhoneNumber, String inputOtpCode, Context context, ResponseCallback responseCallback) {
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(context);
        params.put("mobile", inputPhoneNumber);
        params.put("otpCode", inputOtpCode);
        params.put("getToken", "y");
        SignUtil.signWithLegacyKey(params);
        dispatchRequest(params, 5, context, responseCallback);
    }

    /**
     * The first failure wins. Either field empty gives not_null, different texts give not_same,
     * and only matching passwords reach checkPasswordFormat.
     */
    public LoginCheckResult checkPassword(String phoneNumber, String inputPassword, String inputPasswordConfirm) {
        if (TextUtils.isEmpty(inputPassword) || TextUtils.isEmpty(inputPasswordConfirm)) {
            return LoginCheckResult.check_setPassword_not_null;
        }
        if (!TextUtils.equals(inputPassword, inputPasswordConfirm)) {
            return LoginCheckResult.check_setPassword_not_same;
        }
        return checkPasswordFormat(phoneNumber, inputPassword);
    }

    /**
     * Rules are tested in order and the first failing one is returned. For example, abc12 fails
     * the 6 to 16 character alphanumeric pattern and gives errorFormat. 123456 passes that pattern
     * but has only digits, so it gives noLetter, and abcdef gives noNumber. Passwords with both
     * letters and digits then go through the StringUtils checks and finally the phone-number
     * check.
     */
    public LoginCheckResult checkPasswordFormat(String phoneNumber, String inputPassword) {
        if (!inputPassword.matches("^[a-zA-Z0-9]{6,16}$")) {
            return LoginCheckResult.check_setPassword_errorFormat;
        }
        if (inputPassword.matches("^[0-9]{6,16}$")) {
            return LoginCheckResult.check_setPassword_noLetter;
        }
        if (inputPassword.matches("^[a-zA-Z]{6,16}$")) {
            return LoginCheckResult.check_setPassword_noNumber;
        }
        // Each StringUtils check here maps a false result to its failure. The argument pairs (2,
        // 3) and (3, 2) correspond to the same2CharacterNotRepeat3Times and
        // same3CharacterNotRepeat2Times results.
        if (!StringUtils.hasTripleRepeat(inputPassword)) {
            return LoginCheckResult.check_setPassword_sameCharacterNotRepeat3Times;
        }
        if(!StringUtils.isNotRepetitive(inputPassword, 2, 3)) {
            return LoginCheckResult.check_setPassword_same2CharacterNotRepeat3Times;
        }
        if(!StringUtils.isNotRepetitive(inputPassword, 3, 2)) {
            return LoginCheckResult.check_setPassword_same3CharacterNotRepeat2Times;
        }
        if (!StringUtils.hasAscendingRun(inputPassword)) {
            return LoginCheckResult.check_setPassword_fourSeriesCharactersNotAscendingOrDescending;
        }
        // A non-empty phoneNumber needs at least 6 characters, or substring throws. With phone
        // 12345678901 the fragments are 123456 and 678901, and a password containing either is
        // rejected here.
        if (!TextUtils.isEmpty(phoneNumber) && (inputPassword.contains(phoneNumber.substring(0, 6)) || inputPassword.contains(phoneNumber.substring(phoneNumber.length() - 6)))) {
            return LoginCheckResult.check_setPassword_6CharacterFromPhoneNumber;
        }
        return LoginCheckResult.check_setPassword_ok;
    }

    /**
     * Id 6 submits the login name and password to register and log in. tokenId is put first and is
     * replaced by toaTokenId, along with toaPartyNo and type, only when both toa values are
     * non-empty. Device info is appended before signing, so the signing step sees it.
     */
    public void submitRegister(String inputPhoneNumber, String inputWltLoginName, String password, String tokenId, String toaPartyNo, String toaTokenId, String type, String fastLogin, Context context, ResponseCallback responseCallback) {
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(context);
        params.put("regChannel", "wanlitong_app");
        params.put("phoneNum", inputPhoneNumber);
        params.put("loginName", inputWltLoginName);
        params.put("regFrom", "000009990109034V");
        params.put("timestamp", "");
        params.put("noValidateCode", "y");
        params.put("tokenId", tokenId);
        params.put("fastLogin", fastLogin);
        // Goes through LoginLogger, so these token values are logged only outside production.
        LoginLogger.log("tokenId = " + toaTokenId + "   toaPartyNo = " + toaPartyNo);
        if (!TextUtils.isEmpty(toaTokenId) && !TextUtils.isEmpty(toaPartyNo)) {
            params.put("tokenId", toaTokenId);
            params.put("toaPartyNo", toaPartyNo);
            params.put("type", String.valueOf(type));
        }
        // The plain password never enters the map; RsaCipher encrypts it with the public key of
        // the certificate bundled as an asset.
        params.put("passWord", RsaCipher.encryptFromAsset("prd_lpms_app_sign.cer", password, context));

        RequestParamsBuilder.appendDeviceInfo(context, params);
        SignUtil.signWithLegacyKey(params);

        dispatchRequest(params, 6, context, responseCallback);
    }

    /**
     * Id 7: sends the entered certificate number with the token id, mobile and fastLogin flag plus
     * device info, signed with the legacy key.
     */
    public void verifyCertificates(String inputCertificateNumber, String tokenId, String phoneNumber, String fastLogin, Context context, ResponseCallback responseCallback) {
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(context);
        params.put("token", "");
        params.put("cardNo", inputCertificateNumber);
        params.put("tokenId", tokenId);
        params.put("mobile", phoneNumber);
        params.put("callback", "");
        params.put("authType", "SHA1");
        params.put("fastLogin", fastLogin);
        RequestParamsBuilder.appendDeviceInfo(context, params);
        SignUtil.signWithLegacyKey(params);
        dispatchRequest(params, 7, context, responseCallback);
    }

    /**
     * Id 8 sends the same parameters as verifyCertificates except cardNo, to the one-key login
     * URL.
     */
    public void oneKeyLogin(String tokenId, String phoneNumber, String fastLogin, Context context, ResponseCallback responseCallback) {
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(context);
        params.put("token", "");
        params.put("tokenId", tokenId);
        params.put("mobile", phoneNumber);
        params.put("callback", "");
        params.put("authType", "SHA1");
        params.put("fastLogin", fastLogin);
        RequestParamsBuilder.appendDeviceInfo(context, params);
        SignUtil.signWithLegacyKey(params);
        dispatchRequest(params, 8, context, responseCallback);
    }

    // 请求编号同时作为连接编号回传给回调
    private void dispatchRequest(Map<String, String> params, int requestId, Context context, ResponseCallback responseCallback) {
        RequestManager requestManager = new RequestManager(responseCallback);
        switch (requestId) {
            case 1:
                requestManager.sendRequest(params, ServerUrl.GET_WLT_IMAGE_VALIDATE_CODE.getUrl(), requestId, context);
                break;
            case 2:
                requestManager.sendRequest(params, ServerUrl.CHECK_VCODE.getUrl(), requestId, context);
                break;
            case 3:
                requestManager.sendRequest(params, ServerUrl.REGISTER_50_CHECK_PHONE_NUMBER_REGISTERED.getUrl(), requestId, context);
                break;
            case 4:
                // Only id 4 uses the builder form, which sets request type 101 and the 60-second
                // timeout; the other ids call sendRequest without these settings.
                RequestManager.RequestBuilder requestBuilderCommend = new RequestManager.RequestBuilder(context, params, ServerUrl.SEND_SMS_CODE_FOR_REGISTER.getUrl())
                        .setConnectionId(requestId)
                        .setRequestType(101)
                        .setTimeout(timeoutMillis);
                requestManager.send(requestBuilderCommend);
                break;
            case 5:
                requestManager.sendRequest(params, ServerUrl.CHECK_OTP_CODE.getUrl(), requestId, context);
                break;
            case 6:
                requestManager.sendRequest(params, ServerUrl.REGISTER_50_SUBMIT_NAME_PASSWORD_AND_LOGIN.getUrl(), requestId, context);
                break;
            case 7:
                requestManager.sendRequest(params, ServerUrl.REGISTER_50_CHECK_CERTIFICATES.getUrl(), requestId, context);
                break;
            case 8:
                requestManager.sendRequest(params, ServerUrl.REGISTER_50_ONE_KEY_LOGIN.getUrl(), requestId, context);
                break;
            default:
                break;
        }
    }
}
