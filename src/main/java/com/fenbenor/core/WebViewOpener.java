/*
 * Runs on the UI thread after CashierBridge.openUrl. It parses the page options, sizes a
 * WebDialog, and sets up its WebView with JavaScript on and form data not saved. It then attaches
 * a CashierWebViewClient, turns the headers JSON into a map and loads the URL.
 */
package com.fenbenor.core;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.fenbenor.core.dialog.WebDialog;
import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.hybridframe.bridge.PafHybridframeActivity;
import com.jallelia.sdk.common.utils.PAUtils;
import com.jallelia.sdk.common.widget.PALoading;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewOpener implements Runnable {

    final CashierBridge bridge;
    final String optionsJson;
    final Activity activity;
    final String title;
    final String headersJson;
    final String url;

    WebViewOpener(CashierBridge paramCashierBridge, String paramString1,
            Activity paramActivity, String paramString2, String paramString3,
            String paramString4) {
        this.bridge = paramCashierBridge;
        this.optionsJson = paramString1;
        this.activity = paramActivity;
        this.title = paramString2;
        this.headersJson = paramString3;
        this.url = paramString4;
    }

    public void run() {
        // Default options, used when no options JSON is given.
        CashierBridge.PageOptions pageOptions = this.bridge.new PageOptions("");
        final CashierBridge.PageOptions options;
        if (!TextUtils.isEmpty(optionsJson)) {
            options = this.bridge.new PageOptions(optionsJson);
        } else {
            options = pageOptions;
        }
        
        final int width;
        final int height;
        // "areaFrame" takes the activity's maxWidth and maxHeight, which requires the activity to
        // be a PafHybridframeActivity or the cast throws; any other layout passes -1 for both.
        if (options.screenLayout.equals("areaFrame")) {
            width = ((PafHybridframeActivity) this.activity).maxWidth;
            height = ((PafHybridframeActivity) this.activity).maxHeight;
        } else {
            width = -1;
            height = -1;
        }
        
        
        final WebDialog dialog = new WebDialog(this.activity, this.bridge,
                options.closeBtn.equals("1"), width,height);
        dialog.setTitle(this.title);
        final WebView webView = dialog.getWebView();
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.clearFormData();
        final PALoading loading = new PALoading(this.activity);
        
        webView.setWebViewClient(new CashierWebViewClient(this, options,
                dialog, webView, loading));

        HashMap<String, String> headers = null;

        // headers stays null when the JSON is empty or invalid; invalid JSON also discards any
        // entries already added. For example, {"A":"1"} gives a map with A mapped to "1".
        if (!TextUtils.isEmpty(headersJson)) {
            try {
                
                headers = new HashMap<String, String>();
                
                JSONObject headersObj = new JSONObject(headersJson);
                    Iterator<String> keys = headersObj.keys();
                    while(keys.hasNext()){
                        String key = keys.next();
                        String value = headersObj.optString(key);
                        PAUtils.e("key:"+key+",value:"+value);
                        headers.put(key, value);
                    }
              
            } catch (JSONException e) {
                headers = null;
            }
        }
        // Set before the page loads, so a dismissal at any point reaches DialogCancelListener.
        dialog.setOnDismissListener(new DialogCancelListener(this));
        if(activity instanceof LightCordovaActivity){
            ((LightCordovaActivity)activity).dialogShow();
        }
        
        dialog.loadPage(url, headers);

    }
}
