/*
 * Lets page script in the game WebView show or hide the soft keyboard. The activity registers it
 * under the name wlt, and the @JavascriptInterface marks are what make the two methods callable
 * from script on API 17 and later.
 */
package com.pingan.wanlitong.business.pingangame;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pingan.gamecenter.js.JsInterface;

public class WebGameJavaScriptInterface implements JsInterface {
    protected Activity activity;
    protected WebView webView;

    private final InputMethodManager inputMethodManager;

    public WebGameJavaScriptInterface(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
    }

    @JavascriptInterface
    public void showSoftKeyboard() {
        inputMethodManager.showSoftInput(webView, 0);
    }

    @JavascriptInterface
    public void hideSoftKeyboard() {
        // Hiding needs the WebView's window token, which is null until the view is attached to a
        // window.
        inputMethodManager.hideSoftInputFromWindow(webView.getWindowToken(), 0);
    }

    @Override
    public String getInterfaceName() {
        return "wlt";
    }
}
