/*
 * Hosts the movie channel as a web page inside a WebView and sends certain links from that page to
 * native screens. process starts a location lookup that stores the coordinates in longitude and
 * latitude, and loads the page URL. The loading dialog is closed by the location callback or when
 * the page reaches full progress. The WebViewClient opens app-scheme links, movie-detail links and
 * links starting with the cinema-detail and cinema-list prefixes natively instead of loading them.
 * requestCityCode sends a signed request with the stored coordinates, and deliver parses the reply
 * into cityCode.
 */
package com.pingan.wanlitong.business.movie.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.CommonTools;
import com.pingan.common.tools.LogUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.movie.bean.GewaraBean.GewaraIndexBean;
import com.pingan.wanlitong.business.movie.parser.GewaraParser.GewaraIndexParser;
import com.pingan.wanlitong.business.webview.activiy.WebViewActivity;
import com.pingan.wanlitong.business.webview.component.WebViewComponentUtil;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.crypto.sign.RequestSigner;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述: 电影票频道
 * 积分看电影
 */
public class MovieTicketWebViewActivity extends BaseTitleBarActivity implements ResponseCallback{

    /**
     * Tab passed to the cinema list when a movietickets link has no selectedTab digit.
     */
    private final int defaultTab = 1;
    private WebView webView = null;
    private final String detailScheme = "wlt://moviedetail:";
    private final String ticketsScheme = "wlt://movietickets";
    private String url = null;
    /**
     * Zero until the location callback fires; requestCityCode treats a zero coordinate as unknown.
     */
    double longitude = 0;
    double latitude = 0;
    String cityCode = "";
    String extraParam = "";

    @Override
    protected void process(Bundle savedInstanceState) {

        // Without network, only a message is shown and no page is loaded.
        if (!CommonTools.isNetworkAvailable(this)) {
            dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, false);
        } else {
            dialogTools.showLoadingDialog();
            // The location lookup and the page load run side by side; the page loads right away
            // without waiting for coordinates.
            BaiduLocationManager.INSTANCE.getLocation(new BaiduLocationManager.LocationCallback() {
                @Override
                public void getLocation(double longitude, double latitude) {
                    MovieTicketWebViewActivity.this.longitude = longitude;
                    MovieTicketWebViewActivity.this.latitude = latitude;

                    dialogTools.dismissLoadingDialog();
                }
            });

            url = ServerUrl.MOVIE_HTML5.getUrl();
            webView.loadUrl(url);
        }

    }

     @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("积分看电影频道");

        webView = (WebView)findViewById(R.id.webview);
        setupWebView();
    }

    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_movieticket_webview;
    }


    /**
     * Enables JavaScript, DOM storage, zoom and wide viewport. The user agent is the default one
     * with WebViewActivity's suffix appended.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {

// WebView属性设置
        webView.getSettings().setJavaScriptEnabled(true);
        String userAgentStr = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgentStr + WebViewActivity.USER_AGENT_SUFFIX);
        LogUtils.log("WebView UA" + userAgentStr + WebViewActivity.USER_AGENT_SUFFIX);
        webView.getSettings().setDomStorageEnabled(true);// 设置可以使用localStorage

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);// 设置支持缩放
        // An initial scale of 1 percent with a wide viewport makes the WebView start zoomed out as
        // far as the page layout allows.
        webView.setInitialScale(1);
        webView.requestFocus();
        webView.setScrollbarFadingEnabled(true);

// 隐藏缩放工具
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            WebSettings settings = webView.getSettings();

            try {
                Method m1 = WebSettings.class.getDeclaredMethod(
                        "setDisplayZoomControls", boolean.class);
                m1.invoke(settings, false);
            } catch (Exception ignored) {
            }
        }

        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!CommonTools.isContextAvailable(view.getContext()))
                {
                    return false;
                }

                if (TextUtils.isEmpty(url))
                {
                    return false;
                }

                if (StringUtils.handleAppScheme(MovieTicketWebViewActivity.this, url, 1))
                {
                    return true;
                }

                if (StringUtils.isMovieDetailUrl(url)) {

                    Intent intent = new Intent(MovieTicketWebViewActivity.this, MovieDetailActivity.class);
                    // The whole URL is passed as movieId, not an id cut out of it.
                    intent.putExtra("movieId", url);
                    MovieTicketWebViewActivity.this.startActivity(intent);
                    return true;
                }

                // 经过H5去电影院详情页面的链接
                if (url.startsWith(detailScheme)){
                    String cinemaId = url.substring(detailScheme.length());
                    Intent intent = new Intent(MovieTicketWebViewActivity.this, CinemaDetailActivity.class);
                    intent.putExtra("cinemaId", cinemaId);
                    MovieTicketWebViewActivity.this.startActivity(intent);
                    return true;
                }
                // 经过H5去电影院列表页面页面的链接
                if(url.startsWith(ticketsScheme)){
                    if ("wlt://movietickets".equals(url)) url+="?";

                    Pattern pattern = Pattern.compile("selectedTab=(\\d)");
                    Matcher matcher = pattern.matcher(url);
                    int tabCode = defaultTab;
                    if (matcher.find())
                        tabCode = Integer.parseInt(matcher.group(1));

                    Pattern movieIdPattern = Pattern.compile("movieId=(\\d[0-9]*)");
                    Matcher movieIdMatcher = movieIdPattern.matcher(url);
                    String movieId = null;
                    if (movieIdMatcher.find()){
                        movieId = movieIdMatcher.group(1);
                    }

                    Intent intent = new Intent(MovieTicketWebViewActivity.this, CinemaListActivity.class);
                    //设置默认tab
                    intent.putExtra("selectedTab", tabCode);
                    if(!TextUtils.isEmpty(movieId)){
                        intent.putExtra("movieId", movieId);
                    }
                    startActivity(intent);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if(progress == 100) dialogTools.dismissLoadingDialog();

            }
        });
    }

    /**
     * 发送请求查询城市code
     */
    public void requestCityCode() {
        Map<String, String> param = RequestParamsBuilder.buildBaseParams();
        param.put("act", "dd");
        param.put("st", "get_index_data_list");
        param.put("os", "android");
        // A zero coordinate means there is no fix yet, so an empty string is sent instead of
        // "0.0".
        if (0 != longitude) param.put("lng", "" + longitude);
        else param.put("lng", "");

        if (0 != latitude) param.put("lat", "" + latitude);
        else param.put("lat", "");

        int page = 1;
        param.put("page", String.valueOf(page));

        int num = 15;
        param.put("num", String.valueOf(num));

        param.put("cityCode", "");

        int tabCode = 0;
        param.put("tabCode", String.valueOf(tabCode));


        int ifUpdate = 1;
        param.put("ifUpdate", String.valueOf(ifUpdate));

        param.put("authType", "SHA1");
        RequestSigner.sign(param);
        new RequestManager(this).sendRequest(param,
                CmsUrl.GET_GEWARA_INDEX.getUrl(), 1, this);
    }


    @Override
    public void deliver(Object object, int requestCode) {
        // The request code is not checked; every reply is parsed as the index response, after the
        // same bracket spacing and HTML stripping used for the showtimes reply.
        byte[] data = (byte[]) object;
        String result = new String(data);
        result = result.replace(">", "> ").replace("<", " <");
        result = Html.fromHtml(result).toString();
        LogUtils.logWithTag("gewara index result:", result);
        GewaraIndexParser indexParser = new GewaraIndexParser();
        GewaraIndexBean gewaraIndexBean = (GewaraIndexBean) indexParser.parse(result);
        /**
         * 当前定位城市编码
         */
        String nowCityCode;
        if (gewaraIndexBean != null) {
            if (TextUtils.equals("0000", gewaraIndexBean.getStatusCode())) {
                nowCityCode = gewaraIndexBean.getNowCityCode();
                // A missing or "0" current-city code falls back to the reply's cityCode; otherwise
                // the current one is used. A reply without status "0000" leaves cityCode
                // unchanged.
                if(TextUtils.isEmpty(nowCityCode) || TextUtils.equals("0", nowCityCode)){
                    cityCode = gewaraIndexBean.getCityCode();
                    return;
                }else {
                    cityCode = nowCityCode;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results for request code 336 go to the file chooser helper along with the WebView.
        if (requestCode == 336) {
            WebViewComponentUtil.onFileChooserResult(MovieTicketWebViewActivity.this, webView);
        }
    }
}
