/*
 * Builds and sends the security-center network requests: SMS validation codes, queries for whether
 * a security policy or a payment password is set, and the policy update. Each method fills a
 * parameter map and signs it, three of them after adding the current user's memberId and loginId
 * from UserInfoCommon. It then hands the map to a new CommonNetHelper along with the URL, the
 * request code and the shared HttpDataHandler.
 */
package com.pingan.wanlitong.business.securitycenter.util;

import android.content.Context;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.securitycenter.bean.GetSecurityPolicyResponse.GetSecurityPolicyBody;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;

import java.util.HashMap;
import java.util.Map;

public class SecurityCenterRequestDataUtil {
    /**
     * Request codes passed to requestNetData with each URL; each request method uses its own one.
     */
    public static final int REQUEST_IS_SET_POLICY = 100;//是否设置安全策略
    public static final int REQUEST_UPDATE_POLICY = 101;//设置安全策略
    public static final int REQUEST_IS_SET_PAY_PWD = 102;//根据当前登录人查询是否设置支付密码
    public static final int REQUEST_VALIDCODE = 103;//发送手机验证码
    public static final int REQUEST_M2_VALIDCODE = 104;//M2接口发送手机验证码
    private HttpDataHandler httpDataHandler = null;
    private Context context = null;

    public SecurityCenterRequestDataUtil(Context context) {
        this.context = context;
        // This constructor casts the context, so the Context must also implement HttpDataHandler
        // or a ClassCastException is thrown; use the other constructor to pass a separate handler.
        this.httpDataHandler = (HttpDataHandler) context;
    }

    public SecurityCenterRequestDataUtil(Context context, HttpDataHandler httpDataHandler) {
        this.context = context;
        this.httpDataHandler = httpDataHandler;
    }

    public void requestValidateCode() {
        HashMap<String, String> maps = new HashMap<String, String>();

        maps.put("bizType", "8");
        maps.put("authType", "SHA1");
        // The signature input is the string CommonHelper.sortParameters builds from the map plus a
        // fixed suffix; sign goes into the map only after encryption, so it is not part of its own
        // input.
        String sign = CommonHelper.sortParameters(context, maps) + "SIGN_SECRET_PLACEHOLDER";
        maps.put("sign", EncryptUtils.encrypt(sign));

        CommonNetHelper updateClientNetHelper = new CommonNetHelper(httpDataHandler);
        updateClientNetHelper.requestNetData(maps, ServerUrl.VALIDATE_CODE_URL.getUrl(), REQUEST_VALIDCODE, context);
    }

    public void requestM2ValidateCode() {
        // The M2 request starts from WLTTools' M2 header map and is signed by WLTTools.signM2Map,
        // instead of the sortParameters scheme the other methods use.
        Map<String, String> maps = WLTTools.getM2DefaultHeaderMap(context);
        maps.put("mobile", UserInfoCommon.getInstance().getUserInfo().getUserMobile());
        WLTTools.signM2Map(maps);

        CommonNetHelper updateClientNetHelper = new CommonNetHelper(httpDataHandler);
        updateClientNetHelper.requestNetData(maps, ServerUrl.M2_VALIDATE_CODE_URL.getUrl(), REQUEST_M2_VALIDCODE, context);
    }

    /**
     * 是否设置安全策略
     */
    public void requestIsSetPolicy() {
        Map<String, String> arguments = WLTTools.newDefaultHeaderMap();
        arguments.put("authType", "SHA1");

        UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
        arguments.put("memberId", userBean.memberId);
        arguments.put("loginId", userBean.loginId);

        // Signing happens after memberId and loginId are added, so both are covered by the
        // signature.
        String sign = CommonHelper.sortParameters(context, arguments) + "SIGN_SECRET_PLACEHOLDER";
        arguments.put("sign", EncryptUtils.encrypt(sign));

        CommonNetHelper netHelper = new CommonNetHelper(httpDataHandler);
        netHelper.requestNetData(arguments, ServerUrl.GET_SEARCH_PAY_SAFE_PAGE.getUrl(),
                REQUEST_IS_SET_POLICY, context);
    }

    /**
     * 是否设置支付密码
     */
    public void requestIsSetPayPwd() {
        Map<String, String> arguments = WLTTools.newDefaultHeaderMap();
        arguments.put("authType", "SHA1");

        UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
        arguments.put("memberId", userBean.memberId);
        arguments.put("loginId", userBean.loginId);

        String sign = CommonHelper.sortParameters(context, arguments) + "SIGN_SECRET_PLACEHOLDER";
        arguments.put("sign", EncryptUtils.encrypt(sign));

        CommonNetHelper netHelper = new CommonNetHelper(httpDataHandler);
        netHelper.requestNetData(arguments, ServerUrl.GET_SEARCH_PAYPWD.getUrl(),
                REQUEST_IS_SET_PAY_PWD, context);
    }

    /**
     * 安全策略修改
     */
    public void requestUpdatePolicy(GetSecurityPolicyBody policyBean, String otpCode, String sendOTPTime) {
        // The OTP code and send time come from the caller and the policy fields come from
        // policyBean; all are added before signing so the signature covers them.
        Map<String, String> arguments = WLTTools.newDefaultHeaderMap();
        arguments.put("authType", "SHA1");

        UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
        arguments.put("memberId", userBean.memberId);
        arguments.put("loginId", userBean.loginId);
        arguments.put("otpCode", otpCode);
        arguments.put("sendOTPTime", sendOTPTime);
        arguments.put("thresholdValue", policyBean.getThresholdValue());
        // Appending to a StringBuilder turns payMode into its string form, whatever type the
        // getter returns.
        arguments.put("payMode", new StringBuilder().append(policyBean.getPayMode()).toString());
        arguments.put("isPayment", policyBean.getIsPayment());

        String sign = CommonHelper.sortParameters(context, arguments) + "SIGN_SECRET_PLACEHOLDER";
        arguments.put("sign", EncryptUtils.encrypt(sign));

        CommonNetHelper netHelper = new CommonNetHelper(httpDataHandler);
        netHelper.requestNetData(arguments, ServerUrl.GET_SET_PAY_SAFE.getUrl(),
                REQUEST_UPDATE_POLICY, context);
    }
}
