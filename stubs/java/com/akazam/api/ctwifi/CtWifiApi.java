// Stand-in for CtWifiApi of the akazam China Telecom Wi-Fi SDK (not served by any registry; the real one logs
// in at ChinaNet's Wi-Fi portal). No portal can be reached here: login() answers PORTAL_NOT_FOUND, so no
// session starts (isLogined() false, login time and time left 0); logout() reports code 0 to the listener.
package com.akazam.api.ctwifi;

import android.content.Context;

public class CtWifiApi {
    /** login() answer when the portal's login page is not found. */
    public static final int PORTAL_NOT_FOUND = 21000;

    public interface IDialerListener {
        void onConnectionLost();

        void onLicenceStateMessage(int state);

        void onLoginResult(int result);

        void onLoginStatusMessage(int code, int step, int totalSteps);

        void onLogoutStatusMessage(int code);
    }

    private IDialerListener listener;

    public void init(Context context, IDialerListener listener) {
        this.listener = listener;
    }

    public int login(String user, String password, int timeoutSeconds) {
        return PORTAL_NOT_FOUND;
    }

    public int logout(int timeoutSeconds) {
        if (listener != null) {
            listener.onLogoutStatusMessage(0);
        }
        return 0;
    }

    public boolean isLogined() {
        return false;
    }

    /** The text of a login result code. */
    public String getStatusMsg(int code) {
        return code == 0 ? "登录成功" : code == PORTAL_NOT_FOUND ? "找不到认证页面" : "登录失败(" + code + ")";
    }

    /** Seconds since login. */
    public int getLoginTime() {
        return 0;
    }

    /** Time left on the card. */
    public int getTimeLeft() {
        return 0;
    }
}
