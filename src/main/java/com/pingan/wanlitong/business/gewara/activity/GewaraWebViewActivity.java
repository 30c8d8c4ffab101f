/*
 * Shows the CommonUrl.GEWALA_H5 page to a logged-in user inside a WebView. process turns away
 * logged-out users, builds the signed URL with GewaraUrlBuilder, reads the channelId extra,
 * attaches GewaraWebViewClient and loads the URL. channelId and webView are package-private so
 * that the client can change the channel and move focus while pages load.
 */
package com.pingan.wanlitong.business.gewara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.gewara.util.GewaraUrlBuilder;
import com.pingan.wanlitong.business.webview.activiy.AbsWebViewActivity;
import com.pingan.wanlitong.business.webview.urlhandler.WebViewUrlUtils;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

public class GewaraWebViewActivity extends AbsWebViewActivity {
    /**
     * Read from the intent in process. GewaraWebViewClient replaces it when a loaded URL yields a
     * channel, which is why it is package-private.
     */
    String channelId;
    WebView webView;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_webview;
    }

    @Override
    protected void process(Bundle bundle) {
        // finish() only schedules the close, so the toast still shows after it. The return stops
        // the rest of setup from running for a logged-out user.
        if (!UserInfoCommon.getInstance().isLogined()) {
            finish();
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // isOrder defaults to false, so the URL gets &isOrder=1 only when the launching intent set
        // that extra to true.
        String reqStr = GewaraUrlBuilder.buildUrl(this, getIntent().getBooleanExtra("isOrder", false));
        Logger2.error("WebViewActivity:" + reqStr);
        channelId = getIntent().getStringExtra("channelId");
        setCallbackName(channelId);

        webView = (WebView) findViewById(R.id.webview);
        setupWebView(webView);


        initTitleBar();
        if (WebViewUrlUtils.isTaobaoUrl(reqStr)) {
            if (!UserInfoCommon.getInstance().isLogined()) {
                Intent intent = RequestParamsBuilder.buildKeywordIntent(this, reqStr, channelId);
                if (intent != null) {
                    startActivity(intent);
                    finish();
                    return;
                }
            }
        }
        webView.loadUrl(reqStr);
    }


    /**
     * Despite its name, this only attaches GewaraWebViewClient. It runs before loadUrl so that the
     * first page's start and finish callbacks already reach the loading dialog.
     */
    private void initTitleBar() {
        webView.setWebViewClient(new GewaraWebViewClient(this));
    }

    @Override
    protected WebView getWebView() {
        return webView;
    }
}
