/*
 * Keeps a per-account flag in the app's private shared preferences saying whether a payment
 * password is set. All flags live as one JSON document, a PayPwdIsSet holding a list of login-id
 * and flag beans, under a single key. A write reads the whole list, changes or adds the entry for
 * the logged-in user and writes it all back, while a read looks up that user's entry. Both methods
 * take the login id from UserInfoCommon at call time.
 */
package com.pingan.wanlitong.business.securitycenter.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.pingan.wanlitong.business.securitycenter.bean.PayPwdIsSet;
import com.pingan.wanlitong.business.securitycenter.bean.PayPwdIsSet.PayPwdIsSetBean;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class SecurityCenterPrefrence {
    /**
     * Single shared instance, created lazily on the first getInstance call.
     */
    private static SecurityCenterPrefrence prefer = null;
    private String packName = "";
    private Context app = MyApplication.getInstance();
    private SharedPreferences settings;

    private SecurityCenterPrefrence() {
        packName = app.getPackageName();
        // The preferences file is named after the application package and opened in private mode.
        settings = app.getSharedPreferences(packName, Context.MODE_PRIVATE);
    }

    public static SecurityCenterPrefrence getInstance() {
        if (prefer == null) {
            prefer = new SecurityCenterPrefrence();
        }
        return prefer;
    }

    /**
     * 记录当前用户是否启动支付密码
     * @param isSet
     */
    public void storePayPwdIsSet(boolean isSet) {
        try {
            Editor editor = settings.edit();
            // An empty string is the default when nothing has been stored yet, which sends control
            // to the else branch that starts a new list.
            String jsonStr = settings.getString("security_isSetPayPwd", "");
            List<PayPwdIsSetBean> isSetList = null;
            if (!TextUtils.isEmpty(jsonStr)) {
                PayPwdIsSet payPwdIsSet = JsonUtil.fromJson(jsonStr, PayPwdIsSet.class);
                isSetList = payPwdIsSet.getIsSetList();
                boolean isFind = false;
                // Only the first bean whose login id equals the current user's is updated; for
                // example, with entries A=false and B=true, storing true while logged in as B
                // changes B and leaves A alone.
                for (PayPwdIsSetBean bean : isSetList) {
                    if (TextUtils.equals(UserInfoCommon.getInstance().getUserInfo().getLoginId(), bean.getLoginId())) {//对应账号已经存在，更新对应账号的值
                        bean.setSet(isSet);
                        isFind = true;
                        break;
                    }
                }
                if (!isFind) {//对应账号不存在，新建账号的配置
                    PayPwdIsSetBean localSetBean = new PayPwdIsSetBean();
                    localSetBean.setLoginId(UserInfoCommon.getInstance().getUserInfo().getLoginId());
                    localSetBean.setSet(isSet);
                    isSetList.add(localSetBean);
                }
            } else {
                PayPwdIsSetBean localSetBean = new PayPwdIsSetBean();
                localSetBean.setLoginId(UserInfoCommon.getInstance().getUserInfo().getLoginId());
                localSetBean.setSet(isSet);

                isSetList = new ArrayList<PayPwdIsSetBean>();
                isSetList.add(localSetBean);
            }

            PayPwdIsSet payPwdIsSet = new PayPwdIsSet();
            payPwdIsSet.setIsSetList(isSetList);
            jsonStr = JsonUtil.toJson(payPwdIsSet);

            editor.putString("security_isSetPayPwd", jsonStr);
            // commit writes synchronously; if any earlier step throws, the catch below skips this
            // write and the stored JSON stays as it was.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean payPwdIsSet() {
        // Stays false when nothing is stored, when no entry matches the current login id, or when
        // reading or parsing throws.
        boolean isSet = false;
        try {
            String jsonStr = settings.getString("security_isSetPayPwd", "");
            if (!TextUtils.isEmpty(jsonStr)) {
                PayPwdIsSet payPwdIsSet = JsonUtil.fromJson(jsonStr, PayPwdIsSet.class);
                List<PayPwdIsSetBean> isSetList = payPwdIsSet.getIsSetList();
                for (PayPwdIsSetBean bean : isSetList) {
                    if (TextUtils.equals(UserInfoCommon.getInstance().getUserInfo().getLoginId(), bean.getLoginId())) {//对应账号已经存在
                        isSet = bean.isSet();
                        return isSet;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSet;
    }
}
