/*
 * Keeps one lazily created store over the app's private SharedPreferences file, which is named
 * after the package, and records for each login id whether a pay password is set. The flags live
 * as one JSON document under the key security_isSetPayPwd. savePayPwdSet reads that document,
 * updates or appends the current user's entry and writes the whole document back. MyApplication
 * must be initialized before the first getInstance call.
 */
package com.pingan.wanlitong.business.securitycenter.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pingan.wanlitong.business.securitycenter.bean.PayPwdIsSet;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class SecurityPolicyStore {
    private static SecurityPolicyStore instance = null;
    private SharedPreferences prefs;
    private Context context;
    private String prefsName = "";

    private SecurityPolicyStore() {
        this.context = MyApplication.getInstance();
        this.prefsName = context.getPackageName();
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static SecurityPolicyStore getInstance() {
        if(instance == null){
            instance = new SecurityPolicyStore();
        }
        return instance;
    }

    // Stores the pay-password flag per login id as a JSON list
    public void savePayPwdSet(boolean isPayPwdSet) {
        // Becomes true once an entry for the current login id has been updated, which stops a
        // duplicate entry from being appended.
        boolean isUpdate = false;
        try {
            SharedPreferences.Editor editor = prefs.edit();
            String jsonString = prefs.getString("security_isSetPayPwd", "");

            if(!TextUtils.isEmpty(jsonString)) {
                PayPwdIsSet payPwdIsSet = JsonParser.fromJson(jsonString, PayPwdIsSet.class);
                List<PayPwdIsSet.PayPwdIsSetBean> isSetList = payPwdIsSet.getIsSetList();

                // Only the first entry whose login id matches the current user is changed. For
                // example, [a:false, b:true] saved with user b and false becomes [a:false,
                // b:false].
                for (PayPwdIsSet.PayPwdIsSetBean psb : isSetList) {
                    if(TextUtils.equals(UserInfoCommon.getInstance().getUserInfo().getLoginId(), psb.getLoginId())){
                        psb.setSet(isPayPwdSet);
                        isUpdate = true;
                        break;
                    }
                }

                // No entry matched, so the current user is appended to the end of the existing
                // list.
                if(!isUpdate) {
                    PayPwdIsSet.PayPwdIsSetBean psb = new PayPwdIsSet.PayPwdIsSetBean();
                    psb.setLoginId(UserInfoCommon.getInstance().getUserInfo().getLoginId());
                    psb.setSet(isPayPwdSet);
                    isSetList.add(psb);
                }

                PayPwdIsSet updatedPayPwdIsSet = new PayPwdIsSet();
                updatedPayPwdIsSet.setIsSetList(isSetList);
                editor.putString("security_isSetPayPwd", JsonParser.toJson(updatedPayPwdIsSet));
            } else {
                // No document is stored yet, so a new one-entry list is started for the current
                // user.
                PayPwdIsSet.PayPwdIsSetBean psb = new PayPwdIsSet.PayPwdIsSetBean();
                psb.setLoginId(UserInfoCommon.getInstance().getUserInfo().getLoginId());
                psb.setSet(isPayPwdSet);
                List<PayPwdIsSet.PayPwdIsSetBean> list = new ArrayList<>();
                list.add(psb);

                PayPwdIsSet payPwdIsSet = new PayPwdIsSet();
                payPwdIsSet.setIsSetList(list);
                editor.putString("security_isSetPayPwd", JsonParser.toJson(payPwdIsSet));
            }

            // commit writes synchronously, and its boolean result is ignored.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
