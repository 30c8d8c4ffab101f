/*
 * Logs in without taking cards and saves the returned user data. When fetchCards is set, it also
 * hands the new session id and secret key to the activity's WiFi controller and connects after a
 * successful login. doInBackground returns one of three private codes, onProgressUpdate toasts the
 * server's failure message, and onPostExecute acts on the code.
 */
package com.pingan.wifi;

import android.content.Context;
import android.os.AsyncTask;

import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.LoginManager;
import com.pingan.pinganwifi.home.PingAnWifiActivity;
import com.pingan.pinganwifi.loading.LoadingActivity;

public final class LoginNoCardTask extends AsyncTask {
    private Context context;

    final PingAnWifiActivity activity;

    /**
     * Decides both whether the session keys go to the WiFi controller and whether a connect
     * follows success.
     */
    private boolean fetchCards; // 是否拿卡

    public LoginNoCardTask(PingAnWifiActivity activity, Context context, boolean fetchCards) {
        this.activity = activity;
        this.context = context;
        this.fetchCards = fetchCards;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // DO_NOT_RETRY stays in place when login returns null, which is tracked as no network.
        Integer result = LoginNoCardTask.DO_NOT_RETRY;
        Logger2.debug("LoginNotGetCardTask doInBackground");
        AuthResponse response = LoginManager.getInstance().login(this.context, false);
        if (response == null) {
            // 开始登陆后台数据统计
            AppUtils.trackEvent(this.context, "流程追踪", "16自动登陆后台失败", "没有网络");
        } else {
            if (response.success) {
                // 登陆成功的统计
                AppUtils.trackEvent(this.context, "流程追踪", "16自动登陆后台成功", null);

                // ssoTicket and mamcId are copied from the saved user data, so overwriting it with
                // response.data keeps them.
                response.data.ssoTicket = LocalData.Factory.create().getUserData(this.context).ssoTicket;
                response.data.mamcId = LocalData.Factory.create().getUserData(this.context).mamcId;
                LocalData.Factory.create().saveUserData(this.context, response.data);

                if (this.fetchCards) {
                    // The keys are set here on the background thread, so they are already in place
                    // when onPostExecute calls connect.
                    PingAnWifiActivity.getWifiController(this.activity).setJsessionId(response.data.jsessionid);
                    PingAnWifiActivity.getWifiController(this.activity).setSecurityKey(response.data.secretKey);
                }

                result = LoginNoCardTask.RETURN_SUCCESS;
            } else {
                // 开始登陆后台数据统计
                AppUtils.trackEvent(this.context, "流程追踪", "16自动登陆后台失败", response.msg);
                this.publishProgress(new String[]{response.msg});
                // "601" maps to DO_NOT_RETRY_RET_601 (-1), and every other failure maps to
                // DO_NOT_RETRY (2).
                if ("601".equals(response.code)) {
                    result = LoginNoCardTask.DO_NOT_RETRY_RET_601;
                } else {
                    result = LoginNoCardTask.DO_NOT_RETRY;
                }
            }
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object o) {
        Integer result = (Integer) o;
        Logger2.debug("LoginNotGetCardTask onPostExecute " + result);
        // DO_NOT_RETRY needs no action here. For -1 the LoadingActivity hook is called only if it
        // is set, and success connects only when fetchCards is true.
        if (result == LoginNoCardTask.DO_NOT_RETRY_RET_601) {
            if (LoadingActivity.mAnydoorAppLogin != null) {
                LoadingActivity.mAnydoorAppLogin.anyDoorAppLogin();
            }
        } else if (result == LoginNoCardTask.RETURN_SUCCESS) {
            if (this.fetchCards) {
                if (!StringUtil.isBlank(PingAnWifiActivity.getSessionId(this.activity))) {
                    PingAnWifiActivity.getWifiController(this.activity).connect(PingAnWifiActivity.getSessionId(this.activity));
                } else {
                    PingAnWifiActivity.getWifiController(this.activity).connectAnySsid();
                }
            }
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        String[] messages = (String[]) values;
        if (messages != null && messages.length > 0) {
            String message = messages[0];
            if (message != null) {
                this.activity.toast(message);
            }
        }
    }

    /**
     * Result codes returned by doInBackground. onPostExecute compares each of them against the
     * unboxed result.
     */
    private final static int RETURN_SUCCESS = 1;
    private final static int DO_NOT_RETRY_RET_601 = -1;
    private final static int DO_NOT_RETRY = 2;
}
