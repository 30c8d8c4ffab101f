/*
 * Runs a web payment page in a WebView: process loads the URL from the launching intent,
 * PayWebViewClient catches the callback URL to end with success, and PayWebChromeClient drives the
 * loading indicator and page alerts. A separate path asks the server for the order's status with a
 * signed request; the reply reaches deliver, is stripped of HTML, parsed as JSON, and either marks
 * the order paid and offers the orders screen or finishes this screen. Back presses ask for
 * confirmation and do not close the screen by themselves.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.pay.bean.PayCashOrderBean;
import com.pingan.wanlitong.business.pinganjin.activity.PinganjinWebViewActivity;
import com.pingan.wanlitong.business.webview.activiy.WebViewActivity;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPayActivity extends BaseTitleBarActivity implements ResponseCallback {
    private TitleBar titleBar;
    WebView webView;
    /**
     * url and outTradeNo come from the launching intent in process; callbackUrl is set in
     * initPageView and is the prefix PayWebViewClient watches for.
     */
    String url = "", callbackUrl, placeholderText = "", outTradeNo = "";
    private RequestManager requestHelper;
    int orderType;
    /**
     * source is compared with fixedSource, 1, to choose between returning a result to the caller
     * and the paths that open PayCashActivity or the order center alert.
     */
    final int fixedSource = 1;
    int source = -1;
    /**
     * paid turns true once the server reports the order as paid, after which PayWebViewClient
     * stops catching callback URLs.
     */
    boolean paid = false;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_web_pay;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initPageView() {
        // Set before the WebView client is attached, because PayWebViewClient compares intercepted
        // URLs against it.
        callbackUrl = CmsUrl.getHost() + "/api/act/alipay/st/callback";
        titleBar = getSupportActionBar();
        titleBar.setTitle("Web支付");
        webView = (WebView) findViewById(R.id.webview);
        String userAgent = webView.getSettings().getUserAgentString();
        // The default user-agent string is kept and the WebViewActivity suffix appended, so pages
        // see the usual browser token plus the app suffix.
        webView.getSettings().setUserAgentString(userAgent + WebViewActivity.userAgentSuffix);
        Logger2.error("WebView UA" + userAgent + WebViewActivity.userAgentSuffix);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.setScrollbarFadingEnabled(true);
        webView.setWebViewClient(new PayWebViewClient(this));
        webView.setWebChromeClient(new PayWebChromeClient(this));
    }

    /**
     * Used by the "force exit" button of the back-press dialog; it only finishes the activity.
     */
    static class WebPayBackClickListener implements View.OnClickListener {
        WebPayActivity activity;

        WebPayBackClickListener(WebPayActivity webPayActivity) {
            this.activity = webPayActivity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // While not finishing, a confirm warns that leaving now may make payment fail: "force
        // exit" finishes through WebPayBackClickListener and "continue paying" does nothing. super
        // is not called, so back alone never closes this screen.
        if (!isFinishing()) {
            dialogTools.showConfirm("现在返回可能会导致支付失败哦，请谨慎操作！",
                    this,
                    "强制退出",
                    "继续支付",
                    new WebPayBackClickListener(this),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
        }
    }

    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // webView must already exist from initPageView, as the URL is loaded into it here; with no
        // intent nothing is loaded, but the request manager is still created.
        Intent intent = getIntent();
        if (null != intent) {
            url = intent.getStringExtra("url");
            outTradeNo = intent.getStringExtra("outTradeNo");
            orderType = intent.getIntExtra("orderType", -1);
            source = intent.getIntExtra("source", -1);
            webView.loadUrl(url);
        }
        requestHelper = new RequestManager(this);
    }

    final void refreshTitle() {
        String webTitle = webView.getTitle();
        String oldTitle = titleBar.getTitle().toString();
        Logger2.errorWithTag("webPayActivity title:", oldTitle);
        // The title changes only when the page reports a non-empty title that differs from the
        // shown one, so a page without a title keeps the current one, such as "Web payment" before
        // the first load ends.
        if (!TextUtils.isEmpty(webTitle) && !TextUtils.equals(oldTitle, webTitle)) {
            titleBar.setTitle(webTitle);
        }
    }

    final void queryOrderStatus() {
        // Without a network connection the connect-failed alert is shown and no request is sent.
        if (!StringUtils.isNetworkConnected(WebPayActivity.this)) {
            dialogTools.showAlert(getString(R.string.network_error_connect_failed), this, false);
        } else {
            dialogTools.showLoading();
            Map<String, String> params = RequestParamsBuilder.buildBaseParams();
            // The base params get authType, the member and login IDs from userBean and the trade
            // number, then are signed with the server key; template id 1 is what deliver checks to
            // route the reply.
            params.put("authType", "SHA1");
            params.put("member_id", userBean.memberId);
            params.put("login_id", userBean.loginId);
            params.put("out_trade_no", outTradeNo);
            SignUtil.signWithServerKey(params);
            requestHelper.sendRequest(params, CmsUrl.GET_ORDER.getUrl(), 1, this);
        }
    }

    @Override
    public void handleResponseFail(final int statusCode) {
        // A launch with source 1 gets the plain connect-failed alert; other launches are told the
        // network is weak and to check in the order center whether the order was paid, with a
        // button that goes there.
        if (source == fixedSource) {
            dialogTools.showAlert(getResources().getString(R.string.network_error_connect_failed), this, true);
        } else {
            dialogTools.showAlert("亲，网络不给力，请到订单中心查看，订单是否已支付，如未支付，请重新支付。",
                    this, "去订单中心", new WebPayOrderCenterClickListener(this));
        }
    }

    @Override
    public void deliver(Object data, int templateId) {
        // The loader from queryOrderStatus is closed first in every case; a null reply shows
        // "failed to query current order status".
        dialogTools.dismissDialog();
        if (null == data) {
            dialogTools.showAlert("查询当前订单状态失败", this, "确定", false);
        } else {
            if (templateId == 1) {
                byte[] dataByte = (byte[]) data;
                String dataStr = new String(dataByte);
                // Spaces are put around every angle bracket before Html.fromHtml drops the tags,
                // so text in neighbouring tags does not run together; "<p>{...}</p>" becomes " <p>
                // {...} </p> " and leaves "{...}" with blanks around it for handlePayResult.
                dataStr = dataStr.replace(">", "> ").replace("<", " <");
                Spanned spanned = Html.fromHtml(dataStr);
                String fullStatus = spanned.toString();
                Logger2.errorWithTag("webpay result:", fullStatus);
                handlePayResult(fullStatus);
            }
        }
    }

    private void handlePayResult(String fullStatus) {
        // Text that is not JSON leaves json null, and then nothing more happens: the screen stays
        // open and no alert is shown.
        JSONObject json = null;
        try {
            json = new JSONObject(fullStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null != json) {
            JSONObject body = json.optJSONObject("body");
            // The status fields may sit under "body" or at the top level; a missing or non-object
            // "body" falls back to the whole object.
            if (null == body) {
                body = json;
            }
            if (null != body) {
                String statusCode = body.optString("statusCode");
                // Only statusCode "0000" with trade_status "1" counts as paid; any other value,
                // including a missing field read as an empty string, finishes the activity.
                if ("0000".equals(statusCode)) {
                    String tradeStatus = body.optString("trade_status");
                    if (TextUtils.equals("1", tradeStatus)) { //已支付订单
                        // Set before the alert so PayWebViewClient stops intercepting URLs while
                        // it is shown.
                        paid = true;
                        dialogTools.showAlert("该订单已支付成功", this, "查看订单", new WebPayResetOrderCenterClickListener(this));
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Button of the "paid" alert: closes it, opens HomeActivity with this order type and
     * needToOrderCenter=true, and finishes this screen.
     */
    static class WebPayResetOrderCenterClickListener implements View.OnClickListener {
        WebPayActivity activity;

        WebPayResetOrderCenterClickListener(WebPayActivity webPayActivity) {
            this.activity = webPayActivity;
        }

        @Override
        public void onClick(View v) {
            activity.dialogTools.dismissDialog();
            Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
            intent.putExtra("orderType", activity.orderType);
            intent.putExtra("needToOrderCenter", true);
            activity.startActivity(intent);
            activity.finish();
        }
    }


    /**
     * Starts the payment page for a result under request code 1 with source 1, so reaching the
     * callback returns RESULT_OK to the caller; context must be a PinganjinWebViewActivity, or the
     * cast throws ClassCastException.
     */
    public static void start(Context context, PayCashOrderBean payCashOrder, String url) {
        final Intent intent = new Intent(context.getApplicationContext(), WebPayActivity.class);
        intent.putExtra("outTradeNo", payCashOrder.getOutTradeNo());
        intent.putExtra("url", url);
        intent.putExtra("orderType", payCashOrder.getOrderType());
        intent.putExtra("source", 1);
        PinganjinWebViewActivity webViewActivity = (PinganjinWebViewActivity) context;
        webViewActivity.startActivityForResult(intent, 1);
    }
}
