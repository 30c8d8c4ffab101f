/*
 * Runs a points-binding flow across two WebViews: webView1 shows a downloaded local page picked by
 * the scoreType extra, and webView2 loads a URL returned by the bind request. The local page sends
 * runjs links, which handleCustomHost turns into JavaScript run in webView2, and JsValueCallback
 * passes the results back to a named function in webView1. When webView2 navigates to the
 * validation callback address, BindScoreCallbackClient calls requestBindCallback. Both requests
 * report to deliver and are told apart by bindType and callbackType. The loading dialog from
 * process stays up until both pages report loaded through dismissDialogIfReady, or until a request
 * fails.
 */
package com.pingan.wanlitong.business.bindscore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.bindscore.bean.BindScoreCallbackResponse;
import com.pingan.wanlitong.business.bindscore.bean.BindScoreResponse;
import com.pingan.wanlitong.business.bindscore.check.BindScoreFiles;
import com.pingan.wanlitong.business.webview.activiy.AbsWltHybirdWebViewActivity;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BindScoreActivity extends AbsWltHybirdWebViewActivity implements ResponseCallback {
    private String debugTag = "TEST";

    /**
     * Package-private because BindScoreCallbackClient and JsValueCallback evaluate JavaScript in
     * it directly.
     */
    WebView webView1;

    private WebView webView2;

    /**
     * Request codes passed to RequestManager and matched again in deliver to pick the response
     * branch.
     */
    private final int bindType = 1;

    private final int callbackType = 2;

    /**
     * Set by the page clients' onPageFinished; the loading dialog closes only once both flags are
     * true.
     */
    boolean webView1Loaded = false;

    boolean webView2Loaded = false;

    /**
     * Read from the intent in process and sent again as partnerCode by BindScoreCallbackClient in
     * the callback request.
     */
    String scoreType = "";

    /**
     * The scoreType passed here both picks the local page for webView1 and becomes the partnerCode
     * of each request.
     */
    public static void start(Context context, String scoreType) {
        Intent intent = new Intent(context, BindScoreActivity.class);
        intent.putExtra("scoreType", scoreType);
        context.startActivity(intent);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        scoreType = getIntent().getStringExtra("scoreType");

        // Without the downloaded files there is no local page for webView1, so the activity closes
        // before any request is sent.
        if (!BindScoreFiles.isDownloaded(scoreType)) {
            finish();
            return;
        }

        // Each known code maps to its own page1 file; a code not listed here loads nothing into
        // webView1, but the bind request below is still sent.
        if ("53_0".equals(scoreType)) {
            webView1.loadUrl("file://" + BindScoreFiles.getLocalPath("jf_mg_page1.html"));
        } else if ("P4000068".equals(scoreType)) {
            webView1.loadUrl("file://" + BindScoreFiles.getLocalPath("jf_cq_page1.html"));
        } else if ("P1000503".equals(scoreType)) {
            webView1.loadUrl("file://" + BindScoreFiles.getLocalPath("jf_sq_page1.html"));
        } else if ("P1000088".equals(scoreType)) {
            webView1.loadUrl("file://" + BindScoreFiles.getLocalPath("jf_dx_page1.html"));
        } else if ("7_0".equals(scoreType)) {
            webView1.loadUrl("file://" + BindScoreFiles.getLocalPath("jf_xyk_page1.html"));
        }

        // Closed later by dismissDialogIfReady, or directly by the failure branches in deliver.
        dialogTools.showLoadingDialog();

        requestBindScore(scoreType);
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("绑定积分");
        // Both views must be set up here because process loads into webView1 and the bind reply
        // loads into webView2.
        initWebView1();
        initWebView2();
    }

    @Override
    protected void initPageViewListener() {
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.bind_score_activity;
    }

    private void initWebView1() {
        webView1 = (WebView) findViewById(R.id.webview1);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.getSettings().setDomStorageEnabled(true);
        webView1.getSettings().setSupportZoom(true);
        webView1.getSettings().setUseWideViewPort(true);
        webView1.getSettings().setBuiltInZoomControls(true);
        webView1.setInitialScale(1);
        webView1.requestFocus();
        webView1.setScrollbarFadingEnabled(true);

        // setDisplayZoomControls is looked up by reflection, and any failure is ignored; when it
        // succeeds, pinch zoom stays on but the on-screen zoom buttons are hidden.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            try {
                final WebSettings settings = webView1.getSettings();
                Class<?> settingsClass = WebSettings.class;
                Method hideFunction = settingsClass.getDeclaredMethod("setDisplayZoomControls",
                        boolean.class);
                hideFunction.invoke(settings, false);
            } catch (Exception exception) {
            }
        }

        // webView1 gets the page-side clients: navigation goes through handleHybridUrl first, and
        // alerts appear as app dialogs.
        webView1.setDownloadListener(new BindScorePageDownloadListener(this));

        webView1.setWebViewClient(new BindScorePageClient(this));
        webView1.setWebChromeClient(new BindScoreChromeClient(this));
    }

    /**
     * Uses the same settings as webView1 but different clients: one intercepts the validation
     * callback address, and the other only logs alerts.
     */
    private void initWebView2() {
        webView2 = (WebView) findViewById(R.id.webview2);
        webView2.getSettings().setJavaScriptEnabled(true);
        webView2.getSettings().setDomStorageEnabled(true);
        webView2.getSettings().setSupportZoom(true);
        webView2.getSettings().setUseWideViewPort(true);
        webView2.getSettings().setBuiltInZoomControls(true);
        webView2.setInitialScale(1);
        webView2.requestFocus();
        webView2.setScrollbarFadingEnabled(true);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            try {
                final WebSettings settings = webView2.getSettings();
                Class<?> settingsClass = WebSettings.class;
                Method hideFunction = settingsClass.getDeclaredMethod("setDisplayZoomControls",
                        boolean.class);
                hideFunction.invoke(settings, false);
            } catch (Exception exception) {
            }
        }

        webView2.setDownloadListener(new BindScoreCallbackDownloadListener(this));

        webView2.setWebViewClient(new BindScoreCallbackClient(this));
        webView2.setWebChromeClient(new BindScoreLogChromeClient(this));
    }

    private void requestBindScore(String partnerCode) {
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        // partnerCode is added before signing, so it is part of the map that the signer receives.
        params.put("partnerCode", partnerCode);

        SignUtil.signWithLegacyKey(params);
        new RequestManager(this).sendRequest(params, ServerUrl.BIND_SCORE.getUrl(), bindType, this);
    }

    /**
     * Both branches decode the body with the platform default charset and parse it as JSON; a
     * failed cast or parse, or a null parse result, falls into that branch's catch.
     */
    @Override
    public void deliver(Object bytes, int requestType) {
        if (requestType == bindType) {
            try {
                String status = new String((byte[]) bytes);
                Logger2.error("wb response:" + status);

                BindScoreResponse bindScoreResponse = JsonParser.parse(status,
                        BindScoreResponse.class);
                // On success the dialog stays up; dismissDialogIfReady closes it after webView2
                // finishes loading the returned URL.
                if (bindScoreResponse.isSuccess() && bindScoreResponse.isResultSuccess()) {
                    String url = bindScoreResponse.getUrl();
                    Logger2.error("wb url:" + url);
                    if (!TextUtils.isEmpty(url)) {
                        webView2.loadUrl(url);
                    }
                } else {
                    dialogTools.dismissLoadingDialog();

                    Toast.makeText(this, bindScoreResponse.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                dialogTools.dismissLoadingDialog();

                Toast.makeText(this, R.string.network_error_connect_failed,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (requestType == callbackType) {
            // The callback reply closes the dialog at once. finish runs after either toast, but
            // not when decoding or parsing throws, so the user then stays on the page.
            dialogTools.dismissLoadingDialog();

            try {
                String status = new String((byte[]) bytes);
                Logger2.error("wb response:" + status);

                BindScoreCallbackResponse bindScoreCallbackResponse = JsonParser.parse(status,
                        BindScoreCallbackResponse.class);
                if (bindScoreCallbackResponse.isSuccess()
                        && bindScoreCallbackResponse.isResultSuccess()) {
                    Toast.makeText(this, "绑定成功，15分钟后生效", Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(this, bindScoreCallbackResponse.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                finish();
            } catch (Exception e) {
                Toast.makeText(this, "绑定异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called by BindScoreCallbackClient with the full intercepted URL. It shows the dialog again,
     * and the reply is handled in deliver's callbackType branch.
     */
    void requestBindCallback(String partnerCode, String url) {
        dialogTools.showLoadingDialog();
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        params.put("partnerCode", partnerCode);
        params.put("validateCallBackUrl", url);
        SignUtil.signWithLegacyKey(params);
        new RequestManager(this)
                .sendRequest(params, ServerUrl.BIND_SCORE_CALLBACK.getUrl(), callbackType, this);
    }

    @Override
    protected WebView getWebView() {
        // Only webView1 is reported to the base class; webView2 is driven entirely from this
        // activity and its clients.
        return webView1;
    }

    /**
     * A runjs link runs its js parameter in webView2 and passes the result to the function named
     * by callback in webView1. On KitKat and later it returns true even for empty js, which
     * consumes the link. A missing js key, another host, or an older SDK returns false.
     */
    @Override
    protected boolean handleCustomHost(WebView view, String url, String host,
            HashMap<String, String> params) {
        if ("runjs".equals(host) && params.containsKey("js")) {
            String js = params.get("js");
            final String callback = params.get("callback");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                if (!TextUtils.isEmpty(js)) {
                    Logger2.error("runjs: " + js);
                    webView2.evaluateJavascript(js, new JsValueCallback(this, callback));
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Both page clients call this on every finished load, so it can dismiss again on later
     * navigations once both flags are set.
     */
    void dismissDialogIfReady() {
        if (webView1Loaded && webView2Loaded) {
            dialogTools.dismissLoadingDialog();
        }
    }
}
