/*
 * Routes special URLs from the hosted page to native actions and answers the page by running
 * JavaScript in the web view. handleHybridUrl parses the URL and branches on scheme and host: sms
 * and tel links open the messaging or dialer apps, and wlt links open a link, start login or close
 * the screen. native links carry a JSON params object whose action picks a device, login or page
 * call. Login and QR scanning are started for a result. onActivityResult completes them, either by
 * notifying the page of the login or by calling the page function whose name was saved in
 * scanCallback. Subclasses supply the WebView and can take unknown native hosts through
 * handleCustomHost.
 */
package com.pingan.wanlitong.business.webview.activiy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.location.BDLocation;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.business.login.helper.LogoutHelper;
import com.pingan.wanlitong.business.ticketrecharge.activity.QRScanActivity;
import com.pingan.wanlitong.business.webview.urlhandler.WebViewUrlUtils;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.JsonParser;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbsWltHybirdWebViewActivity extends BaseNavigateActivity {
    /**
     * Name of the page function that receives the next scan result. It is set when a scan starts
     * and read, after a name check, in onActivityResult; a new scan request overwrites it.
     */
    private String scanCallback;

    /**
     * Returns true when the URL was handled natively. It returns false when the URL matched no
     * branch or the context is null; any exception inside is caught and printed, and the result
     * becomes false.
     */
    @SuppressWarnings("unchecked")
    public boolean handleHybridUrl(Context context, WebView webView, String url, String webviewClickable) {
        if (context == null) {
            return false;
        }
        boolean consumed = false;
        try {
            Uri uri = Uri.parse(url);

            // Loads the productLink query value in the same web view instead of opening anything
            // native.
            if (TextUtils.equals(uri.getScheme(), "wltjscall") && TextUtils.equals(uri.getHost(), "food_item")) {
                String productLink = uri.getQueryParameter("productLink");
                webView.loadUrl(productLink);
                consumed = true;
            } else if (TextUtils.equals(uri.getScheme(), "sms")) {
                String string = uri.getQuery();
                String[] attrList = string.split("&");
                Map<String, String> uriAttr = new HashMap<String, String>();
                if (attrList != null) {
                    for (String attr : attrList) {
                        // Pairs without an = are skipped, and for a=b=c only b is kept as the
                        // value.
                        String uriVale[] = attr.split("=");
                        if (uriVale != null && uriVale.length >= 2) {
                            uriAttr.put(uriVale[0], uriVale[1]);
                        }
                    }
                }
                String destPhone = "";
                // Everything between sms: and the first ? is taken as the number. If the pattern
                // does not match, the number stays empty.
                Pattern pattern = Pattern.compile("^sms:([^?]+)");
                Matcher matcher = pattern.matcher(uri.toString());
                if (matcher.find()) {
                    destPhone = matcher.group(1);
                }

                String smsBody = uriAttr.get("body");
                Uri smsdestination = Uri.parse("smsto:" + destPhone);

                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsdestination);
                smsIntent.putExtra("sms_body", smsBody);
                context.startActivity(smsIntent);
                consumed = true;
            } else if (TextUtils.equals(uri.getScheme(), "tel")) {
                Intent smsIntent = new Intent(Intent.ACTION_DIAL, uri);
                context.startActivity(smsIntent);
                consumed = true;
            } else if (TextUtils.equals(uri.getScheme(), "wlt")
                    && TextUtils.equals(uri.getHost(), "gotonative")) {// 玩利通url方案
                // The URL counts as consumed even when openLink finds nothing to open.
                WebViewUrlUtils.openLink(context, webView, uri.getQueryParameter("link"), webviewClickable);
                consumed = true;
            } else if (TextUtils.equals(uri.getScheme(), "wlt")
                    && TextUtils.equals(uri.getHost(), "login")) {// 玩利通url方案
                // A user who is already logged in is reported straight to the page. Otherwise
                // LoginActivity starts with request code 490, which onActivityResult answers
                // later. With a non-Activity context nothing starts and false is returned.
                if (UserInfoCommon.getInstance().isLogined()) {
                    WebViewUrlUtils.notifyLoginSuccess(context, webView);
                    consumed = true;
                } else {
                    if (context instanceof Activity) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        Activity activity = (Activity) context;
                        activity.startActivityForResult(intent, 490);
                        consumed = true;
                    }
                }
            } else if (TextUtils.equals(uri.getScheme(), "wlt")
                    && TextUtils.equals(uri.getHost(), "goback")) {// 玩利通url方案
                // The screen is closed only when the context is an Activity; otherwise the result
                // stays false.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.finish();
                    consumed = true;
                }
            } else if (TextUtils.equals(uri.getScheme(), "native")) {
                // params is a JSON object of string values, such as an action and a callback name.
                // When parsing yields null, an empty map is used, so the lookups below return null
                // instead of failing.
                String params = uri.getQueryParameter("params");

                HashMap<String, String> paramsMap = (HashMap<String, String>) JsonParser.fromJson(params,
                        (new HashMapTypeToken(this)).getType());

                if (paramsMap == null) {
                    paramsMap = new HashMap<String, String>();
                }
                if (TextUtils.equals(uri.getHost(), "common")) {
                    String action = paramsMap.get("action");

                    // Sets native.isSupportNewVersionHybird to true in the page.
                    if (TextUtils.equals(action, "getNativeIsSupportNewVersionHybird")) {
                        Logger2.error("native.isSupportNewVersionHybird=true;");
                        WebViewUrlUtils.runJs(webView, "native.isSupportNewVersionHybird=true;");
                        consumed = true;
                    } else if (TextUtils.equals(action, "getDeviceInfo")) {
                        Map<String, String> deviceInfoMap = new HashMap<String, String>();
                        deviceInfoMap.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
                        deviceInfoMap.put("clientVersion", "5.2.0");
                        deviceInfoMap.put("deviceId", StringUtils.getDeviceIdentifier(MyApplication.getInstance()));
                        deviceInfoMap.put("deviceScreenSize",
                                MyApplication.getScreenWidth() + "*" + MyApplication.getScreenHeight());
                        deviceInfoMap.put("deviceSystemName", "Android");
                        deviceInfoMap.put("deviceModel", Build.BRAND + "_" + Build.MODEL);
                        try {
                            String jsonDeviceInfo = JsonParser.toJson(deviceInfoMap);
                            jsonDeviceInfo.replace("\"", "'");
                            String js = "native.native_deviceInfo=" + jsonDeviceInfo + ";";
                            Logger2.error(js);
                            WebViewUrlUtils.runJs(webView, js);
                        } catch (Exception e) {
                            Logger2.error("native://getDeviceInfo: " + e.toString());
                        }
                        consumed = true;
                    } else if (TextUtils.equals(action, "goback") && context instanceof Activity) {
                        Activity activity = (Activity) context;
                        activity.finish();
                        consumed = true;
                    }
                } else if (TextUtils.equals(uri.getHost(), "device")) {
                    String action = paramsMap.get("action");

                    if (TextUtils.equals(action, "saoyisao")) {
                        // The callback name is saved before the scan starts, because the result
                        // arrives later in onActivityResult with request code 491.
                        scanCallback = paramsMap.get("callback");
                        if (context instanceof Activity) {
                            QRScanActivity.startScanForResult((Activity) context, 491);
                        }
                    } else if (action.startsWith("location")) {
                        // Reports the last known location once, longitude first. For example,
                        // callback onLoc at 121.5, 31.2 runs onLoc('121.5,31.2'), because each
                        // doubled quote in the pattern prints one quote. Nothing runs without a
                        // known location or when the callback is not a plain dotted name.
                        if (action.equals("location_begin")) {
                            String changedcallback = paramsMap.get("changedcallback");
                            BDLocation location = BaiduLocationManager.INSTANCE.getLastKnownLocation();
                            if (location != null && isCallbackName(changedcallback)) {
                                String js = MessageFormat.format("{0}(''{1},{2}'');", changedcallback,
                                        String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
                                WebViewUrlUtils.runJs(webView, js);
                            }
                        } else if (action.equals("location_end")) {

                        }
                    }
                } else if (TextUtils.equals(uri.getHost(), "userabout")) {
                    String action = paramsMap.get("action");
                    if (TextUtils.equals(action, "login")) {
                        if (UserInfoCommon.getInstance().isLogined()) {
                            WebViewUrlUtils.notifyLoginSuccess(context, webView);
                            consumed = true;
                        } else {
                            if (context instanceof Activity) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                Activity activity = (Activity) context;
                                activity.startActivityForResult(intent, 490);
                                consumed = true;
                            }
                        }
                    } else if (TextUtils.equals(action, "logout")) {
                        LogoutHelper.logout(context);
                        consumed = true;
                    }
                } else if (TextUtils.equals(uri.getHost(), "keyword")) {
                    // The keyword link is opened the same way as a gotonative link.
                    consumed = WebViewUrlUtils.openLink(context, webView, paramsMap.get("link"), webviewClickable);
                } else {
                    // Any other native host goes to handleCustomHost, which subclasses can
                    // override. The base version accepts everything.
                    consumed = handleCustomHost(webView, url, uri.getHost(), paramsMap);
                }
                // Every native URL is reported as consumed, whatever the branch above returned and
                // whether or not any action matched.
                consumed = true;
            }
        } catch (Exception e) {
            consumed = false;
            e.printStackTrace();
        }
        return consumed;
    }

    /**
     * Accepts only dotted JavaScript identifiers. app.onScan and $cb pass, while onScan() or a
     * name with spaces or quotes fails, so only a function reference can stand before the call
     * parentheses in the built script.
     */
    private static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    /**
     * The web view that receives the login and scan results in onActivityResult.
     */
    protected abstract WebView getWebView();

    /**
     * Hook for native hosts this class does not know: urlBuffer is the raw URL and paramsMap holds
     * the parsed params. The caller overwrites the return value, because it counts every native
     * URL as consumed.
     */
    protected boolean handleCustomHost(WebView webView, String urlBuffer, String host,
            HashMap<String, String> paramsMap) {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Runs after any login started with code 490. notifyLoginSuccess checks the login state
        // itself, so a cancelled login sends nothing to the page.
        if (requestCode == 490) {
            WebViewUrlUtils.notifyLoginSuccess(this, getWebView());
        } else if (requestCode == 491 && intent != null && isCallbackName(scanCallback)) {
            String scanResult = intent.getStringExtra("scan_result");
            if (scanResult != null) {
                // 转义，防止扫码内容跳出js字符串
                scanResult = scanResult.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
            }
            // Example: callback onScan and scan text it's give onScan('it\'s'). A null scan result
            // is formatted as the text null.
            String js = MessageFormat.format("{0}(''{1}'');", scanCallback, scanResult);
            WebViewUrlUtils.runJs(getWebView(), js);
        }
    }

}
