/*
 * Builds a javascript: URL that calls the page function PSAPassword in the bridge's WebView. It
 * passes the bridge password, escaped for a single-quoted literal, and the PUBLICKEY value, which
 * is logged first.
 */
package com.pingan.wanlitong.business.login.yzt;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.common.url.CommonUrl;

class PasswordFillTask implements Runnable {
    final YZTLoginActivity.MyObject bridge;

    PasswordFillTask(YZTLoginActivity.MyObject object) {
        bridge = object;
    }

    @Override
    public void run() {
        Logger2.errorWithTag("publicKey", CommonUrl.PUBLICKEY.getUrl());
        bridge.webView.loadUrl("javascript:PSAPassword(" + "'" + escapeJs(bridge.password) + "','" + CommonUrl.PUBLICKEY.getUrl() + "')");
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again; for example a'b becomes a\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
}
