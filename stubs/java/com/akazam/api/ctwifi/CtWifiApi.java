// Stand-in for CtWifiApi of the akazam China Telecom Wi-Fi SDK (not served by any registry; the real one logs
// in at ChinaNet's Wi-Fi portal). It logs in at the portal of ChinaNet's hotspot, wlan.ct10000.com (the host the app
// names for it; the server stand-in answers there): the portal's answer is the login's result (a success told to the listener, as the
// app's callers take it): 0 logged in, -2 a card the portal refuses, PORTAL_NOT_FOUND when the portal does not answer. logout() ends the
// portal's session and reports it in the SDK's logout codes the app reads: 101 logged out, 102 not.
package com.akazam.api.ctwifi;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CtWifiApi {
    /** login() answer when the portal's login page is not found. */
    public static final int PORTAL_NOT_FOUND = 21000;

    private static final String PORTAL = "http://wlan.ct10000.com/portal/";

    public interface IDialerListener {
        void onConnectionLost();

        void onLicenceStateMessage(int state);

        void onLoginResult(int result);

        void onLoginStatusMessage(int code, int step, int totalSteps);

        void onLogoutStatusMessage(int code);
    }

    private IDialerListener listener;
    private long loginAt;

    public void init(Context context, IDialerListener listener) {
        this.listener = listener;
    }

    /** Posts the form to the portal and gives its answer's code (PORTAL_NOT_FOUND when there is none). */
    private static int portal(String action, String form, int timeoutSeconds) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(PORTAL + action).openConnection();
            connection.setConnectTimeout(timeoutSeconds * 1000);
            connection.setReadTimeout(timeoutSeconds * 1000);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                Matcher code = Pattern.compile("\"code\":(-?\\d+)").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                return code.find() ? Integer.parseInt(code.group(1)) : PORTAL_NOT_FOUND;
            }
        } catch (Exception e) {
            return PORTAL_NOT_FOUND;
        }
    }

    public int login(String user, String password, int timeoutSeconds) {
        int result;
        try {
            result = portal("login", "user=" + URLEncoder.encode(user, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8"), timeoutSeconds);
        } catch (java.io.UnsupportedEncodingException e) {
            result = PORTAL_NOT_FOUND;
        }
        loginAt = result == 0 ? System.currentTimeMillis() : 0;
        if (listener != null && result == 0) {
            listener.onLoginResult(result);
        }
        return result;
    }

    public int logout(int timeoutSeconds) {
        int result = portal("logout", "", timeoutSeconds);
        loginAt = 0;
        if (listener != null) {
            listener.onLogoutStatusMessage(result == 0 ? 101 : 102);
        }
        return result;
    }

    public boolean isLogined() {
        return loginAt != 0;
    }

    /** The text of a login result code. */
    public String getStatusMsg(int code) {
        return code == 0 ? "登录成功" : code == PORTAL_NOT_FOUND ? "找不到认证页面" : code == -2 ? "无效的时长卡账号" : "登录失败(" + code + ")";
    }

    /** Seconds since login. */
    public int getLoginTime() {
        return loginAt == 0 ? 0 : (int) ((System.currentTimeMillis() - loginAt) / 1000);
    }

    /** Time left on the card: the portal tells none. */
    public int getTimeLeft() {
        return 0;
    }
}
