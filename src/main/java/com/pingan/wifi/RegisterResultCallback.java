/*
 * Handles the registration response for LoginDialog. On success it stores the user data, phone
 * number and session keys and dismisses the dialog. On failure it toasts and tracks the error, and
 * the dialog stays open.
 */
package com.pingan.wifi;

import android.view.View;

import cn.braretro.net.IBasicAsyncTask;

import com.pingan.pinganwifi.LocalData;

final class RegisterResultCallback implements IBasicAsyncTask {

    private final String mobilePhone; //手机号
    final LoginDialog page;

    RegisterResultCallback(LoginDialog p, String s) {
        this.page = p;
        mobilePhone = s;
    }

    @Override
    public final void callback(Object result) {
        // The progress view is hidden first, for every outcome.
        this.page.progressView.setVisibility(View.GONE);
        if (result == null) {
            page.activity.toast("认证失败，请检查网络设置");
            AppUtils.trackEvent(page.activity, "流程追踪", "12注册失败", "没有网络");
        } else {
            final AuthResponse authResponse = (AuthResponse) result;
            if (authResponse.success) {
                // ssoTicket and mamcId are copied from the saved user data, so saving
                // authResponse.data keeps them.
                authResponse.data.ssoTicket = LocalData.Factory.create().getUserData(page.activity).ssoTicket;
                authResponse.data.mamcId = LocalData.Factory.create().getUserData(page.activity).mamcId;
                LocalData.Factory.create().saveUserData(page.activity, authResponse.data);
                LocalData.Factory.create().saveMobilePhone(page.activity, mobilePhone);

                SessionManager sessionManager = SessionManager.getInstance();
                sessionManager.setJsessionId(authResponse.data.jsessionid);
                sessionManager.setSecurityKey(authResponse.data.secretKey);
                // Registration counts as successful whatever updateCardInfo returns.
                sessionManager.updateCardInfo(authResponse.data.cardInfos);

                AppUtils.trackEvent(page.activity, "流程追踪", "12注册成功", null);
                // The toast shows the server's msg in both the success and the failure branch.
                page.activity.toast(authResponse.msg);
                page.dismiss();
            } else {
                page.activity.toast(authResponse.msg);
                AppUtils.trackEvent(page.activity, "流程追踪", "12注册失败", authResponse.msg);
            }
        }
    }
}
