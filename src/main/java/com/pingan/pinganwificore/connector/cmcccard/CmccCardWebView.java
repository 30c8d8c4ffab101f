/*
 * A WebView that drives a web login or logout page. startLogin selects the login path, arms a 30
 * second timeout on the handler, configures the settings and installs the WebView and Chrome
 * clients, then loads a page. startLogout2 does the same for the logout path but loads nothing.
 * mobile and password must be set before fillAndSubmitLogin injects them into the page's login
 * form. Static helpers expose the listener and the handler, cancel the timeout, and can also
 * destroy the view.
 */
package com.pingan.pinganwificore.connector.cmcccard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pingan.wifi.CmccCardChromeClient;
import com.pingan.wifi.CmccCardHandler;
import com.pingan.wifi.CmccCardWebViewClient;
import com.pingan.wifi.ConnectorCallback;
import com.pingan.wifi.WifiLogger;

public class CmccCardWebView extends WebView {

    /**
     * True only from startLogin until startLogout2. While it is false, performSubmit runs the
     * logout script and fillAndSubmitLogin does nothing.
     */
    private boolean loginStarted = false;

    /** 处理登录超时及登录状态消息 */
    @SuppressLint("HandlerLeak")
    private Handler handler = new CmccCardHandler(this);

    private ConnectorCallback listener;

    public CmccCardWebView(Context context, ConnectorCallback listener) {
        super(context);
        this.listener = listener;
    }

    public static ConnectorCallback getListener(CmccCardWebView cmccCardWebView) {
        return cmccCardWebView.listener;
    }

    /**
     * 配置WebView的Settings，需要@SuppressLint("SetJavaScriptEnabled")
     */
    @SuppressLint("SetJavaScriptEnabled")
    private static void configureSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Sends a fixed mobile browser user agent instead of the WebView's default one.
        settings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.0.4; en-gb; GT-I9300 Build/IMM76D) " + "AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
    }

    public static void cleanUp(CmccCardWebView cmccCardWebView) {
        cmccCardWebView.cancelTimeout();
        cmccCardWebView.destroy();
    }

    public static void release(CmccCardWebView cmccCardWebView) {
        cmccCardWebView.cancelTimeout();
        cmccCardWebView.destroy();
    }

    public static void stopTimeout(CmccCardWebView cmccCardWebView) {
        cmccCardWebView.cancelTimeout();
    }

    public static Handler getHandler(CmccCardWebView cmccCardWebView) {
        return cmccCardWebView.handler;
    }

    /**
     * Removes only pending message 0, the timeout that startTimeout arms, so any queued messages 1
     * and 3 still run.
     */
    private void cancelTimeout() {
        // 取消先前的handler
        handler.removeMessages(0);
    }

    /**
     * 30000 ms is 30 seconds. Calling startLogin or startLogout2 again without cancelling queues a
     * second timeout message.
     */
    private void startTimeout() {
        // 超时处理
        handler.sendEmptyMessageDelayed(0, 30000L);
    }

    public final void startLogin() {
        WifiLogger.logToString("CmccCardWebView startLogin");
        loginStarted = true;
        startTimeout();
        configureSettings(getSettings());
        setWebViewClient(new CmccCardWebViewClient(this, (byte) 0));
        setWebChromeClient(new CmccCardChromeClient(this, (byte) 0));
        loadUrl("http://m.baidu.com");
    }

    public final void startLogout2() {
        WifiLogger.logToString("CmccCardWebView startLogout()");
        loginStarted = false;
        startTimeout();
        configureSettings(getSettings());
        setWebViewClient(new CmccCardWebViewClient(this, (byte) 0));
        setWebChromeClient(new CmccCardChromeClient(this, (byte) 0));
    }

    private String mobile, password;

    /** 转义后再拼入单引号包围的JS字符串 */
    private static String escapeJs(String value) {
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again. For example, it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public final void fillAndSubmitLogin() {
        if (!loginStarted) {
            return;
        }
        // Writes the escaped mobile and password into the username1 and _password fields, sets
        // isSaveCookie to 0, and submits the first form named loginform. The script fails inside
        // the page if any of those elements is missing.
        String js = "javascript: {" + "document.getElementById('username1').value = '" + escapeJs(mobile) + "';" + "document.getElementById('_password').value = '" + escapeJs(password) + "';"
                + "document.getElementById('isSaveCookie').value = '0';" + "var frms = document.getElementsByName('loginform');" + "frms[0].submit(); };";
        loadUrl(js);
    }

    public final void performSubmit() {
        if (loginStarted) {
            // On the login path the submit is handed to the handler as message 1 with no delay,
            // rather than run as script here.
            handler.sendEmptyMessageDelayed(1, 0L);
        }
        else {
            String js2 = "javascript: {" + "ButtonSubmit(document.logoutForm); };";
            loadUrl(js2);
        }
    }

    public final void requestStatusCheck() {
        handler.sendEmptyMessageDelayed(3, 0L);
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
