/*
 * Takes the result of JavaScript run in webView2 and forwards it to the local page in webView1 as
 * a call to the function named by cbStr.
 */
package com.pingan.wanlitong.business.bindscore.activity;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.pingan.common.tools.Logger2;

class JsValueCallback implements ValueCallback {
    final BindScoreActivity activity;

    final String cbStr;

    JsValueCallback(BindScoreActivity bindScoreActivity, String cbStr) {
        this.activity = bindScoreActivity;
        this.cbStr = cbStr;
    }

    @Override
    public void onReceiveValue(Object value) {
        // evaluateJavascript delivers the result as a JSON-encoded string, which is why the cast
        // to String works.
        sendValueToJs((String) value);
    }

    public void sendValueToJs(String value) {
        // A null or empty callback name means the result is dropped and nothing runs in webView1.
        if (!TextUtils.isEmpty(this.cbStr) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Logger2.error("onReceiveValue:" + value);
            // The JSON value is inserted as the argument: with cbStr onDone and a result of "ok",
            // this builds onDone("ok"); and a null result becomes onDone(null);
            String cbStr = this.cbStr + "(" + value + ");";
            Logger2.error("cbStr:" + cbStr);

            this.activity.webView1.evaluateJavascript(cbStr, null);
        }
    }
}
