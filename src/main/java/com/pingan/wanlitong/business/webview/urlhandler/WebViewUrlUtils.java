/*
 * Static helpers for hosted web pages: recognising shop URLs and item ids, reading a channel
 * parameter, routing special URLs from a page to native actions, and sending data back to the page
 * as JavaScript. handleUrl follows the same routing as the hybrid activity, but takes the login
 * request code from its caller and starts scanning through a separate method. Answers reach the
 * page through runJs or notifyLoginSuccess. notifyLoginSuccess first checks isAppPage, so member
 * details reach only the page's starting host or the app's own hosts. Item-id rules are loaded
 * from the item.txt asset into the static itemPatterns map whenever that map is empty, and every
 * caller then shares them.
 */
package com.pingan.wanlitong.business.webview.urlhandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.business.login.helper.LogoutHelper;
import com.pingan.wanlitong.business.ticketrecharge.activity.QRScanActivity;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.newbean.WltLoginCallbackBean;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理webview中url拦截
 */
public final class WebViewUrlUtils {
    /**
     * Maps a regex for a whole URL to a regex for the part of that URL holding the item id. When
     * several keys match one URL, HashMap iteration order decides which rule is used.
     */
    private static Map<String, String> itemPatterns = new HashMap<String, String>();

    /**
     * Returns true for http, https or scheme-less URLs whose text contains either of the two shop
     * domains anywhere, including in the path or query. Null or unparsable input gives false.
     */
    public static boolean isTaobaoUrl(String url) {
        boolean isTaobaoUrl = false;
        if (url == null)
            return isTaobaoUrl;

        try {
            String scheme = Uri.parse(url).getScheme();
            if (scheme == null || TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
                if (url.contains("taobao.com") || url.contains("tmall.com")) {
                    isTaobaoUrl = true;
                }
            }
        } catch (Exception e) {
        }
        return isTaobaoUrl;
    }

    /**
     * url must not be null. Only whole URLs that start with one of the two fixed login page
     * addresses match; anything may follow them.
     */
    public static boolean isTaobaoLoginUrl(String url) {
        return url.matches("http://login.m.taobao.com/login.htm.*")
                || url.matches("https://login.taobao.com/member/login.jhtml.*");
    }

    /**
     * 解析链接中的宝贝id，规则来自assets中的item.txt
     */
    public static long parseItemId(Context context, String url) {
        // The rules are loaded on first use. If the asset is missing, the map stays empty and
        // every later call tries again.
        if (itemPatterns == null || itemPatterns.size() == 0) {
            loadItemPatterns(context);
        }

        // For the first URL regex that matches, the first match of its id regex is cut out, and
        // the first run of digits in that piece is the id. For example, a piece id=12345 gives
        // 12345. -1 means no rule matched or no digits were found, and a digit run too long for a
        // long throws NumberFormatException.
        for (String pattern : itemPatterns.keySet()) {
            if (url.matches(pattern)) {
                Matcher matcher = Pattern.compile(itemPatterns.get(pattern)).matcher(url);
                if (matcher.find()) {
                    String itemSub = url.substring(matcher.start(), matcher.end());
                    Matcher matcher1 = Pattern.compile("\\d+").matcher(itemSub);
                    if (matcher1.find()) {
                        String digit = itemSub.substring(matcher1.start(), matcher1.end());
                        Logger2.error("parseItemId key:" + pattern + ";digit:" + digit);
                        return Long.parseLong(digit);
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Clears the map, then reads the asset. Lines starting with # are comments; every other line
     * must hold exactly two whitespace-separated fields, the URL regex and then the id regex, or
     * it is skipped. A line with leading spaces splits into an empty first field and is skipped
     * too. A read error is printed and keeps what was read so far.
     */
    private static void loadItemPatterns(Context context) {
        itemPatterns.clear();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getApplicationContext().getAssets()
                    .open("item.txt"), "utf-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("#")) {
                    continue;
                }
                String[] kv = line.split("\\s+");
                if (kv != null && kv.length == 2) {
                    itemPatterns.put(kv[0], kv[1]);
                }
            }
            reader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes num in base 32 with the digits 0-9 and then a-v. For example, 100 becomes 34
     * (3*32+4), and negative numbers get a leading minus sign.
     */
    public static String encodeBase32(long num) {
        String encode = "";
        try {
            encode = Long.toString(num, 32);
        } catch (Exception e) {
        }

        return encode;
    }

    /**
     * 取 wlt://gotonative 链接中的 tbchannel 参数
     */
    public static String getTbChannel(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            if (TextUtils.equals(uri.getScheme(), "wlt")
                    && TextUtils.equals(uri.getAuthority(), "gotonative")) {
                String query = uri.getQuery();
                if (query != null && query.contains("tbchannel")) {
                    String tbChannel = uri.getQueryParameter("tbchannel");
                    if (TextUtils.isEmpty(tbChannel)) {
                        tbChannel = "Xx";
                    }
                    return tbChannel;
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    public static boolean handleUrl(Context context, WebView webView, String url, String webviewClickable, int requestCodeForLogin) {
        if (context == null) {
            return false;
        }
        boolean consumed = false;
        try {
            Uri uri = Uri.parse(url);

            if (TextUtils.equals(uri.getScheme(), "wltjscall") && TextUtils.equals(uri.getHost(), "food_item")) {
                String productLink = uri.getQueryParameter("productLink");
                webView.loadUrl(productLink);
                consumed = true;
            } else if (TextUtils.equals(uri.getScheme(), "sms")) {
                // Example: sms:123?body=hi opens the messaging app for smsto:123 with body hi. A
                // link with no query throws on the split and returns false.
                String string = uri.getQuery();
                String[] attrList = string.split("&");
                Map<String, String> uriAttr = new HashMap<String, String>();
                if (attrList != null) {
                    for (String attr : attrList) {
                        String uriVale[] = attr.split("=");
                        if (uriVale != null && uriVale.length >= 2) {
                            uriAttr.put(uriVale[0], uriVale[1]);
                        }
                    }
                }
                String destPhone = "";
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
                // The link is opened, but consumed stays false, so the caller sees this URL as not
                // handled.
                String u = uri.getQueryParameter("link");
                openLink(context, webView, u, webviewClickable);
            } else if (TextUtils.equals(uri.getScheme(), "wlt")
                    && TextUtils.equals(uri.getHost(), "login")) {// 玩利通url方案
                if (UserInfoCommon.getInstance().isLogined()) {
                    notifyLoginSuccess(context, webView);
                    consumed = true;
                } else {
                    if (context instanceof Activity) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        Activity activity = (Activity) context;
                        // The caller's request code is used, so the caller's onActivityResult
                        // decides what happens after the login screen closes.
                        activity.startActivityForResult(intent, requestCodeForLogin);
                        consumed = true;
                    }
                }
            } else if (TextUtils.equals(uri.getScheme(), "wlt")
                    && TextUtils.equals(uri.getHost(), "goback")) {// 玩利通url方案
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.finish();
                    consumed = true;
                }
            } else if (TextUtils.equals(uri.getScheme(), "native")) {
                String params = uri.getQueryParameter("params");

                // When parsing yields null, every native action is skipped, though the URL is
                // still reported as consumed below.
                HashMap<String, String> paramsMap = (HashMap<String, String>) JsonParser.fromJson(params,
                        (new StringMapTypeToken()).getType());

                if (paramsMap != null) {
                    if (TextUtils.equals(uri.getHost(), "common")) {
                        String action = paramsMap.get("action");
                        if (TextUtils.equals(action, "getNativeIsSupportNewVersionHybird")) {
                            Logger2.error("native.isSupportNewVersionHybird=true;");
                            runJs(webView, "native.isSupportNewVersionHybird=true;");
                            consumed = true;
                        } else if (TextUtils.equals(action, "getDeviceInfo")) {
                            Map<String, String> deviceInfoMap = new HashMap<String, String>();
                            deviceInfoMap.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
                            deviceInfoMap.put("clientVersion", "5.2.0");
                            deviceInfoMap.put("deviceId",
                                    StringUtils.getDeviceIdentifier(MyApplication.getInstance()));
                            deviceInfoMap.put("deviceScreenSize",
                                    MyApplication.getScreenWidth() + "*" + MyApplication.getScreenHeight());
                            deviceInfoMap.put("deviceSystemName", "Android");
                            deviceInfoMap.put("deviceModel", Build.BRAND + "_" + Build.MODEL);
                            try {
                                String jsonDeviceInfo = JsonParser.toJson(deviceInfoMap);
                                jsonDeviceInfo.replace("\"", "'");
                                String js = "native.native_deviceInfo=" + jsonDeviceInfo + ";";
                                Logger2.error(js);

                                runJs(webView, js);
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
                            // Shows a short toast and starts the scanner with request code 1.
                            Toast.makeText(context, "scan", Toast.LENGTH_SHORT).show();
                            String callback = paramsMap.get("callback");
                            if (context instanceof Activity) {
                                QRScanActivity.startScan((Activity) context, 1);
                            }
                        } else if (action.startsWith("location")) {
                            // Reports the last known location once, as
                            // callback('longitude,latitude'), and only when a location exists and
                            // the callback passes isCallbackName.
                            if (action.equals("location_begin")) {
                                String changedcallback = paramsMap.get("changedcallback");
                                BDLocation location = BaiduLocationManager.INSTANCE.getLastKnownLocation();
                                if (location != null && isCallbackName(changedcallback)) {
                                    String js = MessageFormat.format("{0}(''{1},{2}'');", changedcallback,
                                            String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
                                    runJs(webView, js);
                                }
                            } else if (action.equals("location_end")) {

                            }
                        }
                    } else if (TextUtils.equals(uri.getHost(), "userabout")) {
                        String action = paramsMap.get("action");
                        if (TextUtils.equals(action, "login")) {
                            if (UserInfoCommon.getInstance().isLogined()) {
                                notifyLoginSuccess(context, webView);
                                consumed = true;
                            } else {
                                if (context instanceof Activity) {
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    Activity activity = (Activity) context;
                                    activity.startActivityForResult(intent, requestCodeForLogin);
                                    consumed = true;
                                }
                            }
                        } else if (TextUtils.equals(action, "logout")) {
                            LogoutHelper.logout(context);
                        }
                    } else if (TextUtils.equals(uri.getHost(), "keyword")) {
                        String link = paramsMap.get("link");
                        consumed = openLink(context, webView, link, webviewClickable);
                    }
                }
                // Set for every native URL, so it replaces the openLink result of the keyword
                // branch as well.
                consumed = true;
            }
        } catch (Exception e) {
            consumed = false;
            e.printStackTrace();
        }
        return consumed;
    }

    /**
     * 通知成功登录
     * Only a page on one of the app's own hosts, or on the host of the page the web view was opened
     * with, is given the member's details.
     */
    public static void notifyLoginSuccess(Context context, WebView webView) {
        // Nothing happens unless the context and web view exist, a user is logged in and isAppPage
        // accepts the current page. The page's onLoginSuccess is then called with a JSON object
        // holding member id, login id, token and app version. The call goes through loadUrl with a
        // javascript: URL on every API level, not through runJs.
        if (context != null && webView != null && UserInfoCommon.getInstance().isLogined()
                && isAppPage(webView)) {
            UserBean user = UserInfoCommon.getInstance().getUserInfo();

            WltLoginCallbackBean callback = new WltLoginCallbackBean(user.getMemberId(), user.getLoginId(),
                    user.token, "5.2.0");

            String jsonCallback = JsonParser.toJson(callback);
            jsonCallback.replace("\"", "'");
            final String jsBridge = "javascript:onLoginSuccess(" + jsonCallback + ")";
            webView.loadUrl(jsBridge);
        }
    }

    /**
     * Whether the page the web view shows is on the host of the page the web view was opened with (the
     * first in its history, which the screen or the app's server chose) or on a host the app itself names
     * for the current environment: the ServerUrl or CmsUrl host, or the host of a CommonUrl page.
     */
    public static boolean isAppPage(WebView webView) {
        String url = webView.getUrl();
        // A page with no URL or no host, such as one not yet loaded, is never accepted.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Index 0 is the oldest entry still kept in the copied history, and hosts are compared
        // without regard to case. An empty history skips this test.
        WebBackForwardList history = webView.copyBackForwardList();
        if (history.getSize() > 0
                && host.equalsIgnoreCase(Uri.parse(history.getItemAtIndex(0).getUrl()).getHost())) {
            return true;
        }
        // Hosts are parsed from the configured base URLs, so a base URL without a scheme yields a
        // null host and never matches.
        if (host.equalsIgnoreCase(Uri.parse(ServerUrl.getHost()).getHost())
                || host.equalsIgnoreCase(Uri.parse(CmsUrl.getHost()).getHost())) {
            return true;
        }
        // Every CommonUrl entry is checked in turn; the first whose host matches accepts the page.
        for (CommonUrl commonUrl : CommonUrl.values()) {
            if (host.equalsIgnoreCase(Uri.parse(commonUrl.getUrl()).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as in the hybrid activity: only dotted JavaScript identifiers such as app.onLoc
     * pass.
     */
    private static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    /**
     * 动态运行js代码
     */
    public static void runJs(WebView webView, String js) {
        Logger2.error("runJs:" + js);
        // From API 19 the script is evaluated with no result callback. Below that it runs as a
        // javascript: URL. Both need JavaScript enabled in the web settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(js, null);
        } else {
            webView.loadUrl("javascript:" + js);
        }
    }

    /**
     * 打开一个链接
     */
    public static boolean openLink(Context context, WebView webView, String link, String channelId) {
        // http and https links load in the given web view. Anything else becomes an intent from
        // buildKeywordIntent with channelId, and true is returned only if that intent was started.
        // A null link, or no intent, gives false.
        if (link != null) {
            if (link.startsWith("http://") || link.startsWith("https://")) {
                webView.loadUrl(link);
                return true;
            } else {
                Intent intent = RequestParamsBuilder.buildKeywordIntent(context, link, channelId);
                if (intent != null) {
                    context.startActivity(intent);
                    return true;
                }
            }
        }
        return false;
    }
}
