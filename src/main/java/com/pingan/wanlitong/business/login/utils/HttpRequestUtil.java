/*
 * Builds request parameter maps for sending one-time codes to a phone number. Each starts from a
 * base map from WLTTools and adds the number. Only the first overload signs its map, and the key
 * for the number is "mobileNo" there and "mobile" in the others.
 */
package com.pingan.wanlitong.business.login.utils;

import android.content.Context;

import com.pingan.common.tools.CommonHelper;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;

import java.util.Map;

public class HttpRequestUtil {
    public static Map<String, String> getSendOtpMap(Context context, String mobileNo) {
        Map<String, String> params = WLTTools.newDefaultHeaderMap();
        params.put("authType", "SHA1");
        params.put("mobileNo", mobileNo);
        params.put("flag", "N");
        // Computed before "sign" is added, so the signature covers every other parameter in the
        // map.
        String signStr = CommonHelper.sortParameters(context, params) + "YOUR_SIGN_KEY";
        params.put("sign", EncryptUtils.encrypt(signStr));
        return params;
    }

    public static Map<String, String> getSendOtpMap(Context context, String mobileNo, String vcode) {
        Map<String, String> paramMap = WLTTools.getM2sMap(context);
        paramMap.put("mobile", mobileNo);
        paramMap.put("vcode", vcode);
        return paramMap;
    }

    public static Map<String, String> getLoginedSendOtpMap(Context context, String mobileNo) {
        Map<String, String> paramMap = WLTTools.getM2DefaultHeaderMap(context);
        paramMap.put("mobile", mobileNo);
        return paramMap;
    }
}
