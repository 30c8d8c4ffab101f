/*
 * Opens the seat-selection web page for one showing and turns the page's result links into native
 * screens. process copies the showing id (mpid), product details, score, single-ticket money and
 * coupon end time from the intent. onStart builds the page URL from them, the member id and a
 * timestamp, and loads it once. The WebViewClient watches navigation: a payonline link opens
 * another payment screen. An auth_ok link closes the ticket list, opens the order-success screen
 * with ids and seat details cut from the URL, and finishes this screen. Back steps through the
 * WebView history before closing.
 */
package com.pingan.wanlitong.business.movie.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.common.tools.CommonTools;
import com.pingan.common.tools.LogUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.tools.WLTTools;

/**
 * 选座
 */
public class SeatsActivity extends BaseNavigateActivity implements ResponseCallback {

    /**
     * 外部传入的 电影票Id
     */
    private String mpid;
    /**
     * 外部传入的 折扣券Id
     */
    String productId;
    /**
     * 外部传入的 商品名称
     */
    String productName;
    /**
     * 外部传入的 积分
     */
    String score;
    /**
     * 外部传入的 优惠券截止时间
     */
    String couponEndTime;
    /**
     * 选择电影购买的类型
     */
    int ticketType;
    /**
     * Timestamp from WLTTools, made for each URL build and sent as the timeSignet query value.
     */
    String timeSignet;
    /**
     * url stays empty until onStart builds a page URL; once it is set, later starts don't reload
     * the page.
     */
    String url = "", signetUrl = "";
    private String baseUrl = "";

    private final String phoneKey = "phonenumber";
    String mobile = "";
    /**
     * Boolean extra key that tells the success screen it was opened from seat selection.
     */
    public static String FROM_SEATS = "from_seats";
    WebView webView;
    /**
     * Path segment names read from the auth_ok URL by extractSegment.
     */
    private final String ticketCountsKey = "ticketCounts";
    private final String priceKey = "price";
    private String money;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_seats;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initPageView() {
        super.initPageView();
        getSupportActionBar().setTitle("格瓦拉选座");
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // A fixed tag is appended to the user agent. Form data and passwords are not saved, and
        // the cache is bypassed, so each load goes to the network.
        settings.setUserAgentString(settings.getUserAgentString() + " GewaraSeatsUA/1.0");
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        //JS options
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!CommonTools.isContextAvailable(view.getContext())) {
                    return false;
                }

                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                if (StringUtils.handleAppScheme(SeatsActivity.this, url, 1)) {
                    return true;
                }
                if(url.contains("app/pinganwlt/payonline.html")){
                    Intent intent = new Intent(SeatsActivity.this, OtherPayMethodActivity.class);
                    intent.putExtra(Constant.KEY_ORDERID, extractSegment(url, "orderId"));
                    startActivity(intent);
                    SeatsActivity.this.finish();
                } else if(url.contains("/auth_ok.xhtml")){
                    // The ticket list activity is finished through its static instance before the
                    // success screen opens.
                    MovieTicketListActivity.getInstance().finish();
                    Intent intent = new Intent(SeatsActivity.this, CommonOrderSuccessActivity.class);
                    intent.putExtra("productId", productId);
                    intent.putExtra("productName", productName);
                    intent.putExtra(Constant.KEY_ORDERID, extractSegment(url, "orderId"));
                    intent.putExtra(Constant.KEY_MOBILE_NUM, extractSegment(url, "mobileNum"));
                    intent.putExtra("score", score);
                    intent.putExtra(Constant.KEY_QID, extractSegment(url, "qid"));
                    intent.putExtra(FROM_SEATS, true);
                    intent.putExtra("yhjEndTime", couponEndTime);
                    // Parse failures are logged and swallowed, so the success screen still opens
                    // with whatever extras were put before the failure.
                    try {
                        int ticketCounts;
                        // When the URL has a ticketCounts segment, both the count and the unit
                        // price are read from URL segments. E.g. ".../ticketCounts/2/price/35"
                        // gives 70, which is over 2, so actualPrice 7000 is put.
                        if(url.contains(ticketCountsKey)){
                            ticketCounts  = Integer.parseInt(extractSegment(url, ticketCountsKey));
                            double price = Double.parseDouble(extractSegment(url, priceKey));
                            double actualPrice = price * ticketCounts;
                            if(actualPrice > 2){
                                intent.putExtra("actualPrice", actualPrice * 100);
                            }
                        }else{
                            ticketCounts  = Integer.parseInt(url.substring((url.indexOf("ticketCounts=") + "ticketCounts=".length()), url.length()));
                            double singleTicketPrice = Double.parseDouble(money);
                            if(singleTicketPrice * ticketCounts > 2){
                                intent.putExtra("actualPrice", singleTicketPrice * 100 * ticketCounts);
                            }
                        }
                        // For a count other than 0 or 1 with money given, actualPrice is
                        // recomputed as money times the count and replaces any earlier value. E.g.
                        // money "40" and 3 tickets put 12000.
                        if(ticketCounts != 0 && ticketCounts != 1 && !TextUtils.isEmpty(money)){
                            double singleTicketPrice = Double.parseDouble(money);
                            double actualPrice = singleTicketPrice * ticketCounts;
                            if(actualPrice > 2){
                                intent.putExtra("actualPrice", actualPrice * 100);
                            }
                        }
                        // Count and seat info are added only for counts below 7 other than 0. The
                        // seat info is the text between "ticketSeatInfo=" and "&ticketCounts".
                        if (ticketCounts < 7 && ticketCounts != 0) {
                            intent.putExtra("ticketCount", ticketCounts);
                            String ticketSeatInfo = url.substring((url.indexOf("ticketSeatInfo=") + "ticketSeatInfo=".length()), url.indexOf("&ticketCounts"));
                            intent.putExtra("ticketSeatInfo", ticketSeatInfo);
                        }
                    } catch (Exception e) {
                        LogUtils.logWithTag("SeatsActivity", "parse order info failed: " + e);
                    }
                    startActivity(intent);
                    SeatsActivity.this.finish();
                }
                return false;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // While loading, the title reads "loading..." when titleTV exists; at full
                // progress it becomes the page title, and an empty page title keeps the current
                // one.
                if (progress == 100) {
                    updateTitle();
                } else {
                    if (titleTV != null) {
                        setTitle("loading...");
                    }
                }
            }
        });
    }

    /**
     * Returns the path segment after the one named contained. It starts one character past the
     * name, skipping the separator, and ends at the next "/" or the end of the string. E.g.
     * "a/orderId/77/qid/5" gives "77" for "orderId" and "5" for "qid". An empty source gives "".
     */
    private String extractSegment(String source, String contained){
        return TextUtils.isEmpty(source) ? "" : source.substring(source.indexOf(contained) + 1 + contained.length(), source.indexOf("/", source.indexOf(contained) + contained.length() + 1) < 0 ? source.length() : source.indexOf("/", source.indexOf(contained) + contained.length() + 1));
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // baseUrl is set even without an intent. Missing extras stay null, and ticketType defaults
        // to -1.
        Intent intent = getIntent();
        baseUrl = CommonUrl.GEWARA_SEATS.getUrl();
        if (intent != null) {
            mpid = intent.getStringExtra("mpid");
            ticketType = intent.getIntExtra("type", -1);
            productId = intent.getStringExtra("productId");
            productName = getIntent().getStringExtra("productName");
            score = intent.getStringExtra("score");
            money = intent.getStringExtra("money");
            LogUtils.logWithTag("seatsActivity", "single price" + money);
            couponEndTime = intent.getStringExtra("yhjEndTime");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(url)) {
            return;
        }
        timeSignet = WLTTools.generateTimestamp();
        if (!TextUtils.isEmpty(mpid)) {
            signetUrl = baseUrl + "/app/pinganwlt/timeSignet/" + timeSignet + "/" + phoneKey + "/";
        }
        //优先绑定的手机

        String webUrl;
        if (!TextUtils.isEmpty(mpid)) {
            // The mobile placeholder is added only when mobile is set, so the format string and
            // the argument count always match. With mobile empty, as it starts, the URL carries
            // only mpid, member id and timestamp.
            webUrl = baseUrl + "/touch/partner/pinganwlt/cacheSeat.xhtml?mpid=%s&memberId=%s&timeSignet=%s" + (TextUtils.isEmpty(mobile) ? "" : "&mobile=%s");
            if (TextUtils.isEmpty(mobile)) {
                url = String.format(webUrl , mpid, userBean.getMemberId(), timeSignet);
            } else {
                url = String.format(webUrl , mpid, userBean.getMemberId(), timeSignet, mobile);
            }
            LogUtils.logWithTag("SeatsActivity", url);
            webView.loadUrl(url);
        }
    }

    final void updateTitle() {
        String title = webView.getTitle();
        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first and closes the screen only at its start.
        // The back key is consumed either way, while every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public void deliver(Object object, int requestCode) {

    }
}
