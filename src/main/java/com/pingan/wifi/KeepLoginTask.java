/*
 * Runs a full login off the UI thread, stores the returned user data and session keys, and reduces
 * the outcome to 1, 2 or -1. A failure message goes through publishProgress to onProgressUpdate on
 * the UI thread as a toast. onPostExecute then applies connect error 14, reconnects, or calls the
 * registration hook on LoadingActivity.
 */
package com.pingan.wifi;

import android.content.Context;
import android.os.AsyncTask;

import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.LoginManager;
import com.pingan.pinganwifi.home.PingAnWifiActivity;
import com.pingan.pinganwifi.loading.LoadingActivity;

/** 持续登陆 */
public final class KeepLoginTask extends AsyncTask {
    private Context context;

    final PingAnWifiActivity activity;

    public KeepLoginTask(PingAnWifiActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The default of 2 covers the case where login returns null, which is tracked as no
        // network.
        Integer result = 2;
        // 持续登陆
        AuthResponse response = LoginManager.getInstance().login(this.context);
        if (response == null) {
            // 开始登陆后台数据统计
            AppUtils.trackEvent(this.context, "流程追踪", "16自动登陆后台失败", "没有网络");
        } else {
            if (response.success) {
                // ssoTicket and mamcId are taken from the saved user data, so saving response.data
                // keeps them.
                response.data.ssoTicket = LocalData.Factory.create().getUserData(this.context).ssoTicket;
                response.data.mamcId = LocalData.Factory.create().getUserData(this.context).mamcId;
                LocalData.Factory.create().saveUserData(this.context, response.data);
                // 登陆成功的统计
                AppUtils.trackEvent(this.context, "流程追踪", "16自动登陆后台成功", null);
                // 设置新的JSESSIONID到Request
                SessionManager sessionManager = SessionManager.getInstance();
                sessionManager.setJsessionId(response.data.jsessionid);
                sessionManager.setSecurityKey(response.data.secretKey);
                // 更新卡列表
                boolean cardsNotUpdated = !sessionManager.updateCardInfo(response.data.cardInfos);
                // The result is 2 when updateCardInfo reports no update and 1 otherwise. Only 1
                // leads to a reconnect.
                if (cardsNotUpdated) {
                    result = 2;
                } else {
                    result = 1;
                }
            } else {
                // 开始登陆后台数据统计
                AppUtils.trackEvent(this.context, "流程追踪", "16自动登陆后台失败", response.msg);
                this.publishProgress(new String[]{response.msg});
                // Server code "601" yields -1, and every other failure yields 2.
                if ("601".equals(response.code)) {
                    result = -1;
                } else {
                    result = 2;
                }
            }
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object o) {
        Integer result = (Integer) o;
        // All UI work is skipped once the activity is finishing. For -1, the hook is called only
        // if it has been set.
        if (!this.activity.isFinishing()) {
            if (result == 2) {
                PingAnWifiActivity.logMessage("持续登陆失败");
                PingAnWifiActivity.applyConnectError(this.activity, 14);
            } else if (result == 1) {
                PingAnWifiActivity.logMessage("持续登陆成功，重新进行连接");
                // 持续登陆成功 重新进行连接
                this.activity.connect();
            } else if (result == -1) {
                PingAnWifiActivity.logMessage("持续登陆失效，重新注册");
                if (LoadingActivity.mAnydoorAppLogin != null) {
                    LoadingActivity.mAnydoorAppLogin.anyDoorAppLogin();
                }
            }
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        String[] messages = (String[]) values;
        // A null array, an empty array or a null first message produces no toast.
        if (messages != null && messages.length > 0) {
            String message = messages[0];
            if (message != null) {
                this.activity.toast(message);
            }
        }
    }
}
