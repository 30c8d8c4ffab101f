/*
 * Shows the bundled agreement page from the app's assets in a WebView.
 */
package com.pingan.pinganwifi.home;

import android.os.Bundle;
import android.webkit.WebView;

import com.pingan.pinganwifi.PAActivity;
import com.pingan.pinganwifi.R;

/**
 * 协议界面
 * 
 */
public class ProtocolActivity extends PAActivity {
    private WebView webView = null;

    @Override
    protected final void initData() {
        // Uses the webView found in initComp, so initComp must run before this.
        webView.loadUrl("file:///android_asset/agreement_android.html");
    }
    
    @Override
    protected final void initComp() {
        webView = (WebView) findViewById(R.id.protocol_webView);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_protocol);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the activity is destroyed.
        webView.destroy();
    }
}
