/*
 * Exposes static bridge methods that web pages in a WebView call into. Each method receives the
 * WebView, the names of a JavaScript success callback and error callback, and usually a JSON
 * parameter string. A method parses its parameters, reads or updates host state through SDK
 * singletons, shared preferences, the message-center data manager or the event bus, and answers by
 * loading a javascript: URL that calls one of the named callbacks. execJsMethod passes its
 * argument as an escaped, quoted JS string, while execJsMethod1 inserts it unquoted so JSON text
 * reaches the page as an object. Static fields are shared across all pages: the share listener,
 * the loading listener and the isLogin debounce flag, and some answers arrive later through
 * listeners installed just before the work is triggered.
 */
package com.pingan.anydoor.hybrid.bridge;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.AnydoorConfig;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.eventbus.EventBusHandler;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.model.H5ShareDataListener;
import com.pingan.anydoor.common.model.LoginInfo;
import com.pingan.anydoor.common.model.ShareIdentityInfo;
import com.pingan.anydoor.common.txtlogin.TxtLoginManager;
import com.pingan.anydoor.common.txtlogin.model.CreditChatInfo;
import com.pingan.anydoor.common.utils.JsonUtils;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.PAAppId;
import com.pingan.anydoor.common.utils.ReflectionUtils;
import com.pingan.anydoor.common.utils.SharedPrefUtils;
import com.pingan.anydoor.lib.base.tools.system.app.BitmapLoader;
import com.pingan.anydoor.lib.db.DbHelper;
import com.pingan.anydoor.common.bizmsg.BizMsgManager;
import com.pingan.anydoor.hybrid.model.CloseButtonConfig;
import com.pingan.anydoor.hybrid.activity.ProtocolWebViewActivity;
import com.pingan.anydoor.module.msgcenter.PushMsgManager;
import com.pingan.anydoor.module.msgcenter.MsgCenterDataManager;
import com.pingan.anydoor.module.msgcenter.MsgCenterQuery;
import com.pingan.anydoor.module.msgcenter.module.MsgCenterConstants;
import com.pingan.anydoor.module.msgcenter.module.UniteNotification;
import com.pingan.anydoor.module.pcenter.PersonalCenterManager;
import com.pingan.anydoor.module.plugin.PluginManager;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.module.push.ADpushManager;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * js调用已注册的java方法
 *
 */

public class HostJsScope {
    /**
     * Log tag shared by most logging calls in this class, including the Log.d calls in the share
     * validation helpers.
     */
    static final String TAG = "userSys";

    /**
     * Share validation limits. Plain-text shares (type 1) may hold at most 140 characters of
     * content. Link shares (type 4) check the title and description by both character count and
     * getBytes() length, and the URL by byte length only.
     */
    private static final int MAX_TEXT_CHARS_COUNT = 140;
    private static final int MAX_URL_TITLE_CHARS_COUNT = 128;
    private static final int MAX_URL_DESCRIPTION_CHARS_COUNT = 512;
    private static final int MAX_URL_TITLE_BYTES_COUNT = 512;
    private static final int MAX_URL_DESCRIPTION_BYTES_COUNT = 1000;
    private static final int MAX_URL_BYTES_COUNT = 255;

    /**
     * Failure marker for location results: when both latitude and longitude equal the string form
     * of Double.MIN_VALUE, the fix is treated as failed.
     */
    private static final String LOCTION_FAIL = Double.MIN_VALUE+"";
    private static final String H5_CALL_HOST_ERRO_DF = "1001"; //H5调用宿主app默认错误码
    private static final String H5_PULL_MSG_TOO_FAST = "2001"; //H5拉取消息过快

    /**
     * Single receiver for share requests. shareMessage answers "fail" while it is null, and
     * regH5ShareDataListener overwrites any earlier value.
     */
    private static H5ShareDataListener mH5ShareListener = null;

    private static int mMsgCount;

    /**
     * 登录接口被调用标志
     */
    static boolean isLogin = false;

    /**
     * Set by the hosting screen through setLoadingControlListener so that loadingControl can show
     * or hide its progress indicator.
     */
    public static interface LoadingControlListener{
        /**
         * 加载进度条开关
         * @param showOrNot :0或1
         */
        void onLoadingControl(int showOrNot);
    }
    
    /**
     * Shared by all pages; loadingControl still reports success when this is null.
     */
    public static LoadingControlListener loadingControlListener;

    /**
     * 获取当前位置
     * @param webView
     * @param succJs
     * @param errorJs
     */
    public static void getCurrentPosition(final WebView webView, final String succJs, final String errorJs) {

        // A location can only be requested when the host registered a request listener; otherwise
        // the page gets "error" at once. Each call installs a fresh update listener bound to this
        // page's callbacks before asking for a location.
        if (PAAnydoor.getInstance().getRequestLocationUpdatesListener()!= null) {

            PAAnydoor.getInstance().setUpdateLocationListener(new PAAnydoor.UpdateLocationListener() {
                @Override
                public void updateLocation(String longtitude, String latitude) {

                    if(LOCTION_FAIL.equals(latitude) && LOCTION_FAIL.equals(longtitude)){
                        sendLocationToJs("erro",webView, succJs, errorJs);
                    }else {
                        // The success payload carries latitude and longitude exactly as the
                        // strings received; altitude, accuracy, heading, speed and timestamp are
                        // always empty strings.
                        JSONObject locaitonData = new JSONObject();
                        try {

                            locaitonData.put("latitude",latitude);
                            locaitonData.put("longitude",longtitude);
                            locaitonData.put("altitude", "");
                            locaitonData.put("accuracy", "");
                            locaitonData.put("heading", "");
                            locaitonData.put("speed", "");
                            locaitonData.put("timestamp","");

                            sendLocationToJs(locaitonData.toString(),webView, succJs, errorJs);
                        } catch (JSONException e) {
                            sendLocationToJs("erro",webView, succJs, errorJs);
                        }
                    }


                }
            });
            // The request is sent only after the update listener is in place, so an answer
            // delivered straight away still reaches this page.
            PAAnydoor.getInstance().getRequestLocationUpdatesListener().requestLocation();

        } else {
            execJsMethod(webView, errorJs, "error");
        }
    }

    /**
     * Maps the internal "erro" marker to the error callback with "error". Any other value goes to
     * the success callback through execJsMethod, so the page receives the JSON as a quoted string,
     * not an object.
     */
    private static void sendLocationToJs(String location, WebView webView, String succJs, String errorJs) {

        if(location.equals("erro")) {
            execJsMethod(webView, errorJs, "error");
        } else {

            execJsMethod(webView,succJs,location);
        }
    }

    /**
     * 发送消息
     * @param webView
     * @param succJs
     * @param errorJs
     * @param params
     */
    public static void sendMessage(final WebView webView, final String succJs, final String errorJs, final String params) {
        // An empty or null params string sends an empty string to the error callback and stops.
        if(TextUtils.isEmpty(params)) {
            execJsMethod(webView, errorJs, "");
            return;
        }
        // params is a JSON array whose first element names the sub-command, e.g.
        // ["getDeviceInfo"]. Invalid JSON or an empty array makes parsing throw, type stays empty,
        // no branch matches, and the page gets no callback.
        String type = "";
        try {
            JSONArray array = new JSONArray(params);
            if(array.get(0) != null) {
                type = array.get(0).toString();
                LogUtils.info(TAG,"----------------->type:" + type);
            }
        } catch (JSONException e) {
            LogUtils.error(TAG, e);
        }
        
        // Type names other than the three handled below also end without any reply.
        if(type.equals("getWLTPoints")) {
            // getWLTPoints 不做处理
        } else if(type.equals("getTXTUserData")) {
            getTXTUserData(webView, succJs, errorJs);
        } else if (type.equals("getDeviceInfo")) {
            getDeviceInfo(webView, succJs, errorJs);
        } else if(type.equals("getSSOTicket")) {

            getSSOTicket(webView, succJs, errorJs);
        }

    }



    /**
     * Refreshes the chat login state before reading it. With no chat info or an empty user name it
     * returns without calling either callback, so a page must not wait for a reply here.
     */
    private static void getTXTUserData(final WebView webView, String succJs, String errorJs) {

        TxtLoginManager.getInstance().refresh();
        CreditChatInfo creditChatInfo = TxtLoginManager.getInstance().getCreditChatInfo();

        if (creditChatInfo == null || TextUtils.isEmpty(creditChatInfo.userName)) {
            return;
        }

        JSONObject userData = new JSONObject();
        try {
            userData.put("result", "Yes");
            userData.put("username",creditChatInfo.userName);
            userData.put("friendsession",creditChatInfo.loginsession);
            userData.put("message", "success");
            // islogin is "no" for guest accounts (rymguest true) and "yes" otherwise; result and
            // message are fixed at "Yes" and "success".
            userData.put("islogin", creditChatInfo.rymguest ? "no" : "yes");
            LogUtils.info("adrWebview", "getTXTUserData-->");

        } catch (JSONException e) {
            LogUtils.info("adrWebview", e.toString());
        }

        execJsMethod(webView, succJs,userData.toString());
    }

    /**
     * Reports device and SDK details from the SDK's info object through the success callback; the
     * error callback is never used here.
     */
    private static void getDeviceInfo(final WebView webView, String succJs, String errorJs) {

        AnydoorInfo anydoorInfo = PAAnydoor.getInstance().getAnydoorInfo();
        JSONObject deviceInfo = new JSONObject();
        try {
            // appDevicedId is reported only when the app ID equals PAAppId.PAWLT_APP_ID and that
            // field is non-null; every other case reports devicedId.
            if(anydoorInfo.appId !=null && anydoorInfo.appId.equals(PAAppId.PAWLT_APP_ID) && anydoorInfo.appDevicedId !=null) {
                deviceInfo.put("deviceId", anydoorInfo.appDevicedId);
            } else {
                deviceInfo.put("deviceId", anydoorInfo.devicedId);
            }

            deviceInfo.put("deviceType", anydoorInfo.deviceType);
            deviceInfo.put("osVersion", anydoorInfo.osVersion);
            deviceInfo.put("anyDoorSdkVersion", anydoorInfo.sdkVersion);
            deviceInfo.put("appVersion", anydoorInfo.appVersion);
            deviceInfo.put("appId", anydoorInfo.appId);
        } catch (JSONException e) {
            LogUtils.error(TAG, e.toString());
        }

        LogUtils.info(TAG, "---------->getDeviceInfo:" + deviceInfo.toString());
        execJsMethod(webView,succJs,deviceInfo.toString());
    }

    /**
     * Without login info the page gets "error". Otherwise the success callback always fires with
     * at least the ticket, even if building the JSON failed part way.
     */
    private static void getSSOTicket(WebView webView, String succJs, String errorJs) {
        JSONObject ssoTickeJson = new JSONObject();

        LogUtils.info("notifyLogin", "getSSOTicket==>" );
        try {

            LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
            if(loginInfo == null) {
                execJsMethod(webView, errorJs, "error");
                return;
            }

            // The signing helper's map entries timestamp and SHA1Value are copied out as timestamp
            // and signature. When it returns null, the JSON holds only SSOTicket.
            HashMap sign = PAAnydoor.getInstance().getSSOSHA1(loginInfo.getMamc_sso_ticket(), loginInfo.getKey());

            ssoTickeJson.put("SSOTicket",loginInfo.getMamc_sso_ticket());
            if(sign!=null){
                ssoTickeJson.put("timestamp",sign.get("timestamp"));
                ssoTickeJson.put("signature",sign.get("SHA1Value"));
                LogUtils.info("notifyLogin", "getSSOTicket==>" + sign.get("timestamp"));
            }

        } catch (JSONException e) {
            LogUtils.error(TAG, e);
        }

        LogUtils.debug(TAG, "------------>getSSOTicket");
        execJsMethod(webView, succJs,ssoTickeJson.toString());



    }

    /**
     * 保存埋点数据
     * @param webView
     * @param succJs
     * @param errorJs
     * @param params label event pluginId map
     *
         {
             "label": "nodeLabel",
             "event": "eventName",
             "pluginId": "分类ID",
             "map": {"param2":"value2","param1":"value1"}
         }
     */

    public static void saveTalkingData(final WebView webView, final String succJs, final String errorJs, String params) {
        LogUtils.info(TAG, "------------------->saveTalkingData:" + params);
        try {
            JSONObject jsonObject = new JSONObject(params);
            String label = jsonObject.optString("label");
            String event = jsonObject.optString("event");
            String pluginId = jsonObject.optString("pluginId");
            String data = jsonObject.optString("map");

            // pluginId is put first, so a pluginId key inside map overrides it. For example,
            // {"pluginId":"a","map":{"pluginId":"b"}} records b.
            Map<String, String> attributes = new HashMap<String, String>();
            attributes.put("pluginId", pluginId);
            // map is fetched with optString and parsed again, so it may be a nested object or a
            // string holding JSON; all its values are stored as strings.
            if (!TextUtils.isEmpty(data)) {
                JSONObject object = new JSONObject(data);
                JSONArray mapNames = object.names();
                if (mapNames != null && mapNames.length() > 0) {
                    int length = mapNames.length();
                    for (int index = 0; index < length; index++) {
                        String key = mapNames.optString(index);
                        String value = object.optString(key);
                        attributes.put(key, value);
                    }
                }
            }
            // The event is recorded with the application context rather than the WebView's own
            // context.
            AnydoorTools.recordEvent(webView.getContext().getApplicationContext(), event, label, attributes);
        } catch (Exception e) {
            LogUtils.error(TAG, "--->JS调用卖点出错");
        }
        // Success is reported even when parsing or recording threw, because the catch above only
        // logs.
        execJsMethod(webView, succJs, "success");
    }

    /**
     * 跳转到登录页面并登录成功
     * @param webView
     * @param succJs
     * @param errorJs
     */

    public static void getSSOLogin(final WebView webView, final String succJs, final String errorJs) {

        // Delegates with an empty message, so the redirect falls back to the current plugin's URL.
        getSSOLogin(webView,succJs,errorJs, "");

        
    }

    public static void getSSOLogin(final WebView webView, final String succJs, final String errorJs, String message) {

        // Calls within 800 ms of an accepted call are ignored entirely. new Handler() binds to the
        // calling thread's Looper, so this must run on a thread that has one; the posted runnable
        // clears the flag.
        if( ! isLogin ) {
            isLogin = true;
            //防止短时间内重复调用
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    isLogin = false;
                }},800);

           LoginInfo loginInfo =  PAAnydoor.getInstance().getLoginInfo();
            if(loginInfo!=null){
                LogUtils.info("notifyLogin", loginInfo.toString());
            }

            PluginInfo pluginInfo = PluginManager.getInstance().getCurrentPlugin();
            //记录登录后返回的地址
            final String returnURL = getRedirectUrl(message,pluginInfo);
            // The redirect target is saved under "returnUrl" so that getReturnURL can return it
            // later. Event 2 carries the URL, then event 1 is posted with no payload.
            SharedPrefUtils.putString(webView.getContext().getApplicationContext(), "returnUrl", returnURL);
            LogUtils.info(TAG, "----->getSSOLogin:" + returnURL);
            EventBus.getDefault().post(new BusEvent(2, returnURL));
            EventBus.getDefault().post(new BusEvent(1, null));

            CreditChatInfo creditChatInfo = TxtLoginManager.getInstance().getCreditChatInfo();
            // For a chat account that is not a guest, the chat login state is also updated.
            if (creditChatInfo != null && !creditChatInfo.rymguest) {
                TxtLoginManager.getInstance().updateLogin(true, true, false);
            }

            // This path never calls the success callback. When an error callback name is given, it
            // receives "error" right after the events above are posted.
            if(!TextUtils.isEmpty(errorJs)) {
                LogUtils.info(TAG, "------JS----->getSSOLogin: errorCallback  " + errorJs);
                execJsMethod(webView, errorJs, "error");
            }

        }
    }

    /**
     * 获取跳转链接
     * @param webView
     * @param succJs
     * @param errorJs
     */
    public static void getReturnURL(WebView webView, String succJs, String errorJs, String params) {
        // Prefers the URL saved by getSSOLogin and falls back to the current plugin's URL. When
        // neither exists, the error callback gets {"error":"message"}; otherwise success gets
        // {"returnURL":...}.
        String returnURL = SharedPrefUtils.getString(webView.getContext().getApplicationContext(), "returnUrl");
        PluginInfo pluginInfo = PluginManager.getInstance().getCurrentPlugin();
        if(TextUtils.isEmpty(returnURL) && pluginInfo != null) {
            returnURL = pluginInfo.url;
        }

        LogUtils.info(TAG, "----JS------->getReturnURL  " + returnURL);
        JSONObject returnUrlJson = new JSONObject();
        try {
            if(TextUtils.isEmpty(returnURL)) {
                returnUrlJson.put("error", "message");
                execJsMethod(webView, errorJs, returnUrlJson.toString());
            } else {
                returnUrlJson.put("returnURL", returnURL);
                execJsMethod(webView, succJs, returnUrlJson.toString());
            }
        } catch (Exception e) {
            execJsMethod(webView, errorJs, returnUrlJson.toString());
        }
    }

    private static String getRedirectUrl(String params, PluginInfo pluginInfo) {
        String returnURL = "";
        try {

            if(!TextUtils.isEmpty(params)) {
                // JSONTokener accepts any JSON value, but only a non-empty object is searched for
                // redirectURL. An array such as [1], a bare string or a missing key all fall
                // through to the plugin URL, and the result is empty when there is no current
                // plugin.
                JSONTokener json = new JSONTokener(params);
                Object value = json.nextValue();
                JSONObject jsonObject = value instanceof JSONObject ? (JSONObject) value : null;
                if(jsonObject!=null && jsonObject.length() > 0) {
                    returnURL = jsonObject.optString("redirectURL");
                }
            }

        } catch (JSONException e) {
            LogUtils.error(TAG, "------JS----->getSSOLogin: 异常  json解析错误" );
        }

        if(TextUtils.isEmpty(returnURL) && pluginInfo != null) {
            returnURL = pluginInfo.url;
        }

        return returnURL;
    }


    /**
     * 设置关闭按钮
     * @param webView
     * @param succJs
     * @param errorJs
     */
    public static void setWebCloseButton(WebView webView, String succJs, String errorJs, String params) {

        try {
            JSONObject jsonObject = new JSONObject(params);
            CloseButtonConfig  config = new CloseButtonConfig();
            // optString uses its default only for a missing key, so position is checked again:
            // {"position":""} becomes "0". canMove defaults to "N" and direction to "right".
            config.canMove = jsonObject.optString("canMove", "N");
            config.direction = jsonObject.optString("direction", "right");
            config.position = TextUtils.isEmpty(jsonObject.optString("position", "0")) ? "0" :jsonObject.optString("position", "0");
            // The config is posted as event 40, and success is sent without waiting for any
            // subscriber to apply it.
            EventBus.getDefault().post(new BusEvent(40, config));
            execJsMethod(webView,succJs,"success");
        } catch (JSONException e) {
            execJsMethod(webView,errorJs,"error");
        }
        
    }
    /**
     * H5存储ShareData，根据key值一次添加一条或多条
     * @param webView
     * @param succJs
     * @param errorJs
     * @param params key value key value ...
     */
    public static void setShareData(WebView webView, String succJs, String errorJs, String params) {
        try {

            // params is a flat JSON object such as {"k1":"v1","k2":"v2"}; each pair is written to
            // shared data in iteration order.
            Map<String, Object> map = JsonUtils.parseToMap(params);

            Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();

            while(it.hasNext()) {

                Map.Entry<String, Object> entry = it.next();

                String key = entry.getKey();
                // A non-string value fails this cast and sends "error", but pairs written before
                // it stay saved.
                String value = (String) entry.getValue();

               SharedPrefUtils.putShareData(webView.getContext().getApplicationContext(), key, value);

            }

            execJsMethod(webView, succJs, "success");

        } catch (Exception e) {
            execJsMethod(webView, errorJs, "error");
        }

    }

    /**
     *H5获取本地ShareData，根据key值一次获取一条或多条
     * @param webView
     * @param succJs
     * @param errorJs
     * @param params   ["key1","key2"]
     */
    public static void getShareData(WebView webView, String succJs, String errorJs, String params) {

        JSONObject valuesJson = new JSONObject();
        try {
            // params is a JSON array of keys, e.g. ["k1","k2"], answered as an object mapping each
            // key to its stored shared-data value. A body that is not an array sends only "error".
            JSONArray array = new JSONArray(params);


            for(int index = 0; index < array.length(); index ++) {

                String key = array.getString(index);

                valuesJson.put(key, SharedPrefUtils.getShareData(webView.getContext().getApplicationContext(), key));
            }

        } catch (JSONException e) {
            execJsMethod(webView, errorJs, "error");
            return;
        }
        execJsMethod(webView, succJs, valuesJson.toString());


    }

    /**
     * H5通知宿主已经登陆，并传递登陆所需要的参数
     * @param webView
     * @param succJs
     * @param errorJs
     * @param params
     */

    public static void notifyLogin(WebView webView, String succJs, String errorJs, String params) {
        try {

            JSONObject jsonObject = new JSONObject(params);
            String mamc_id = jsonObject.optString("mamcId");
            String key = jsonObject.optString("key");
            String sso_ticket = jsonObject.optString("SSOTicket");

            // Without existing login info nothing is changed and the page gets "error".
            LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
            if(loginInfo == null) {
                execJsMethod(webView, errorJs, "error");
                return;
            }

            // If any one of mamcId, key or SSOTicket is non-empty, all three fields are
            // overwritten, so an omitted one is stored as an empty string. When all three are
            // empty nothing changes, but success is still sent.
            if(!TextUtils.isEmpty(mamc_id)|| !TextUtils.isEmpty(key) || ! TextUtils.isEmpty(sso_ticket)) {
                loginInfo.setMamc_sso_ticket(sso_ticket);
                loginInfo.setKey(key);
                loginInfo.setmAMCID(mamc_id);

                PAAnydoor.getInstance().
                        setLoginInfo(loginInfo.getMamc_sso_ticket(),loginInfo.getKey(),loginInfo.getmAMCID());
            }

            execJsMethod(webView,succJs,"success");
            LogUtils.error("notifyLogin", "notifyLogin==>>>");
        } catch (Exception e) {
            execJsMethod(webView,errorJs,"error");
        }
    }

    /**
     * 查看协议
     * @param webView
     * @param succJs
     * @param errorJs
     * @param params
     */

    public static void openProtocolView(WebView webView, String succJs, String errorJs, String params) {

        try {
            JSONObject jsonObject = new JSONObject(params);
            String url = jsonObject.optString("protocolURL");

            // Starting an activity from the application context, which is not an Activity,
            // requires FLAG_ACTIVITY_NEW_TASK. A missing protocolURL is passed on as an empty
            // string rather than failing.
            Intent intent = new Intent(webView.getContext().getApplicationContext(), ProtocolWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url",url);
            webView.getContext().getApplicationContext().startActivity(intent);

            execJsMethod(webView,succJs,"success");
        } catch (JSONException e) {
            execJsMethod(webView,errorJs,"{\"error\":\""+e.getMessage()+"\"}");
        }

    }

    /**
     * Calls jsMethod with param as a single-quoted JS string literal. Backslashes are doubled
     * first so the escapes added afterwards are not doubled again. For example, a'b becomes
     * javascript:cb('a\'b'), and a null param becomes the text null inside the quotes.
     */
    public static void execJsMethod(WebView webView, String jsMethod, String param) {
        // 转义参数，避免其内容跳出JS字符串
        final String escapedParam = param == null ? null : param.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        final String callMethod  = "javascript:"+jsMethod +"('"+ escapedParam+"')";
        LogUtils.info(TAG, "javascript:" + jsMethod);
        webView.loadUrl(callMethod);
    }

    /**
     * Inserts param without quotes, so it must already be a valid JS expression, normally JSON
     * text. {"result":"true"} reaches the page as an object, and a null param yields cb(null).
     * Unlike execJsMethod, it logs the whole URL.
     */
    public static void execJsMethod1(WebView webView, String jsMethod, String param) {
        final String callMethod  = "javascript:"+jsMethod +"("+ param+")";
        LogUtils.info(TAG, callMethod);
        webView.loadUrl(callMethod);
    }

    /**
     * Escapes a value for use inside an already quoted JSON string. JSONObject.quote adds escapes
     * plus surrounding quotes, which are then stripped, so a"b becomes a\"b. A null value becomes
     * the text null through String.valueOf.
     */
    private static String jsonEscape(Object value) {
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * 加载动画控制
     * @param webView
     * @param succJs
     * @param errorJs
     * @param params
     {
      "showOrNot":0或1
     }
     */

    public static void loadingControl(WebView webView, String succJs, String errorJs, String params) {


        try {

            JSONObject jsonObject = new JSONObject(params);
            // getInt throws when showOrNot is missing or not convertible to an int, which sends
            // the exception message to the error callback. A number other than 0 or 1 gets a fixed
            // error instead.
            int result = jsonObject.getInt("showOrNot");

            if(result == 0 || result == 1) {

                if(loadingControlListener!= null){
                    loadingControlListener.onLoadingControl(result);
                }

                execJsMethod(webView, succJs, "success");
            } else {
                execJsMethod(webView, errorJs, "{\"error\":\"json数据不正确\"}");
            }


        } catch (JSONException e) {

            execJsMethod(webView, errorJs, "{\"error\":\""+e.getMessage()+"\"}");
        }

    }
    /**
     * Replaces the single shared listener; passing null turns the indicator control off while
     * loadingControl keeps reporting success.
     */
    public static void setLoadingControlListener(LoadingControlListener l){
        loadingControlListener=l;
    }

    /**
     *查询安装应用
     * @param webView
     * @param succJs
     * @param errorJs
     * @param params
     {
        "deviceType":"ANDROID",
        "package":"com.android.packageinstaller",
        "verson":""    可为空
     }
     */

    public static boolean getAppInstalled(WebView webView, String succJs, String errorJs, String params) {


        boolean result = false;
        try {

            JSONObject jsonObject = new JSONObject(params);
            // deviceType and package are both required, and getString throws when either is
            // missing. Only the exact value "ANDROID" is accepted.
            String deviceType = jsonObject.getString("deviceType");
            String packageStr = jsonObject.getString("package");

            if(!TextUtils.isEmpty(deviceType) && deviceType.equals("ANDROID")) {

                result = BitmapLoader.isAppInstalled(webView.getContext().getApplicationContext(), packageStr);

                // Installed or not, the answer goes to the success callback as "true" or "false",
                // and the same boolean is returned to the Java caller.
                if(result) {

                    execJsMethod(webView, succJs, "{\"result\":\"true\"}");


                } else {
                    execJsMethod(webView, succJs, "{\"result\":\"false\"}");
                }
            } else {

                execJsMethod(webView, errorJs, "{\"error\":\"当前操作系统不匹配\"}");
            }

        } catch (JSONException e) {
            execJsMethod(webView, errorJs, "{\"error\":\""+e.getMessage()+"\"}");
        }


        return result;
    }

    /**
     *回退或者前进
     * @param webView
     * @param succJs
     * @param errorJs
     * @param index
     */

    public static boolean goBackOrForward(WebView webView, String succJs, String errorJs, int index) {
        boolean result = false;

        // A zero index is rejected. As with history.go, a negative index moves back and a positive
        // one moves forward by that many entries.
        if(index!=0){
            // From KITKAT on, the move runs through the page's own history.go; earlier versions
            // use WebView.goBackOrForward. Success is reported in both cases without checking that
            // the history is long enough, and the copied list is used only for logging.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                String str = "javascript:history.go("+index+");";
                webView.loadUrl(str);
            }else {
                webView.goBackOrForward(index);
            }
            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
            LogUtils.info("userSys","版本号："+Build.VERSION.SDK_INT+", js历史="+mWebBackForwardList.getSize());
            execJsMethod(webView, succJs, "{\"result\":\"true\"}");

            result = true;
        } else {

            execJsMethod(webView, errorJs, "{\"error\":\"index=0\"}");

        }

        return result;
    }


    public static void showKeyAndRecord(final WebView webView, String succJs, String errorJs, String params){
        try {
            // The listener wraps this page's callbacks and is handed to the voice command class as
            // its finish callback once the voice view is shown.
            VoiceListenerImp imp = new VoiceListenerImp(webView,succJs,errorJs);

            ReflectionUtils.getInstance();
            // Both voice classes are reached only by reflection. Each call passes the class name,
            // method name, parameter type name, the argument and the accessor name getInstance.
            // Exceptions are only logged, so the page gets no reply from this method.
            ReflectionUtils.invokeWithArgument("com.pingan.anydoor.nativeui.voice.VoiceViewManager", "showVoiceView", "android.webkit.WebView", webView, "getInstance");

            ReflectionUtils.getInstance();
            ReflectionUtils.invokeWithArgument("com.pingan.anydoor.module.voice.MatchVoiceCommand", "setFinishCallBack", "com.pingan.anydoor.hybrid.bridge.VoiceListenerImp", imp, "getInstance");
        } catch (Exception e) {
            LogUtils.error("userSyshxqvoice", e.toString());
        }
    }

    public static void getParamsData(WebView webView, String succJs, String errorJs, String params){
        LogUtils.info("userSyshxqvoice", "voic finish=======>");
        String currentParam = null;
        ReflectionUtils.getInstance();
        // Reads the current voice parameter by reflection and passes it unquoted through
        // execJsMethod1, so it must be valid JS text. A null result gives cb(null), and the error
        // callback is never used.
        Object obj = ReflectionUtils.invokeForResult("com.pingan.anydoor.module.voice.MatchVoiceCommand", "getCurrentParam", "getInstance");
        if(obj!=null){
            currentParam = obj.toString();
        }
        LogUtils.info("userSyshxqvoice", "currentParam:"+currentParam);
        execJsMethod1(webView, succJs, currentParam);
    }

    public static void openNewPlugin(WebView webView, String succJs, String errorJs, String jsonStr) {
        try {
            LogUtils.info("userSyshxqvoice", "jsonStr" + jsonStr);

            // ownerPluginId and paramId are both required; getString throws when either is
            // missing, and failures are only logged with no callback.
            JSONObject jsonObject = new JSONObject(jsonStr);
            String ownerPluginId = jsonObject.getString("ownerPluginId");
            String paramId = jsonObject.getString("paramId");

            ReflectionUtils.getInstance();
            // paramId is stored through setmCurrentParam before the plugin is opened;
            // getParamsData reads it back through getCurrentParam.
            ReflectionUtils.invokeWithArgument("com.pingan.anydoor.module.voice.MatchVoiceCommand", "setmCurrentParam", "java.lang.String", paramId, "getInstance");

            ReflectionUtils.getInstance();
            ReflectionUtils.invokeWithArgument("com.pingan.anydoor.module.voice.ADVoiceManager", "openPlugin", "java.lang.String", ownerPluginId, "getInstance");

        } catch (Exception e) {
            LogUtils.error("userSyshxqvoice", e.toString());
        }

    }

    /**
     * H5拉取消息中心接口
     * @param webView
     * @param succJs
     * @param errorJs
     * @param jsonStr
     */
    public static void getMsgListByOnline(WebView webView, String succJs, String errorJs, String jsonStr) {
        String privateStartTime = null;
        String privateEndTime = null;
        String publicStartTime = null;
        String publicEndTime = null;
        String privatePageNum = null;
        String publicPageNum = null;
        String isTimeLimit = null;
        String push = null;
        String token = null;
        try {
            // Every field is read with optString, so missing keys become empty strings. Only a
            // body that is not JSON reaches the error callback here.
            JSONObject object = new JSONObject(jsonStr);

            privateStartTime = object.optString("privateStartTime");
                privateEndTime = object.optString("privateEndTime");

            publicStartTime = object.optString("publicStartTime");
            publicEndTime = object.optString("publicEndTime");
            privatePageNum = object.optString("privatePageNum");
            publicPageNum = object.optString("publicPageNum");
            isTimeLimit = object.optString("isTimeLimit");
            push = object.optString("model");
            token = object.optString("token");

        } catch (JSONException e) {
            LogUtils.error(TAG, e);
            execJsMethod1(webView, errorJs, "{\"error\":\"" + jsonEscape(e.getMessage()) + "\"}");
            return;
        }

        // The handler is built with this page's callbacks and the raw request; its callback
        // receives a later reply.
        EventBusHandler eventBusHandler = new EventBusHandler(webView, succJs, errorJs, jsonStr);
        eventBusHandler.callBack = new EventBusHandler.CallBack() {

            @Override
            public void pushToH5(final WebView webView, final String succJs, final String jsonStr) {
                // Posting to the WebView runs the ID lookup and the JS call on the UI thread.
                webView.post(new Runnable() {

                    @Override
                    public void run() {
                        List<String> idList = new ArrayList<String>();
                        try {
                            JSONObject object = new JSONObject(jsonStr);
                            // The reply's body field holds another JSON string. Public message IDs
                            // are collected before private ones, and the stored messages for those
                            // IDs are serialized with fastjson into
                            // {"pullMsgList":[...],"model":"...","clientNo":"...","memberId":"..."}.
                            String body = object.optString("body");
                            object = new JSONObject(body);

                            getPubMsgIdList(idList, object);
                            getPriMsgIdList(idList, object);


                            String pullMsgList = JSON.toJSONString(MsgCenterDataManager.getInstance().getMessagesByIds(idList));

                            String push = PushMsgManager.getInstance().getModel();
                            pullMsgList = "{\"pullMsgList\":" + pullMsgList + ",\"model\":\"" + jsonEscape(push) + "\",\"clientNo\":\"" + jsonEscape(MsgCenterConstants.clientNo) + "\", " +
                                    "\"memberId\":\"" + jsonEscape(MsgCenterConstants.memberId) + "\"}";

                            execJsMethod1(webView, succJs, pullMsgList);
                        } catch (JSONException e) {
                            execJsMethod1(webView, errorJs, "{\"error\":\"" + jsonEscape(e.getMessage()) + "\"}");
                        }
                    }
                });
            }
        };

        // With isTimeLimit "N", the pull goes out at once with the page's time ranges and page
        // numbers and no rate check. Any other value, including a missing one, goes through the
        // limit below and pulls by token.
        if ("N".equals(isTimeLimit)) {
            getPullMsg(privateStartTime, privateEndTime, publicStartTime, publicEndTime, privatePageNum, publicPageNum, push, token);
        } else {

            boolean pushToken = true;

            // When the push manager does not allow a pull, the request must carry the token
            // returned by ADpushManager.getRand(), and it is then capped per one-day window.
            if(!PushMsgManager.getInstance().isPullAllowed()) {

                PushMsgManager.getInstance();
                boolean isValid = token != null && token.equals(ADpushManager.getInstance().getRand());

                if (isValid) {
                    // minTime is 86,400,000 ms, one day. A call a day or more after the stored
                    // start opens a new window with count 1. Inside the window, an empty count or
                    // one at or above the configured maximum rejects; otherwise the count is
                    // incremented. With a maximum of 3, three calls in a day are allowed and the
                    // fourth is rejected.
                    long minTime = 1000 * 60 * 60 * 24;
                    long now = System.currentTimeMillis();
                    String startTimeStr = PAAnydoor.getInstance().getShareData("pushRequestMsgCenter");
                    long startTime = TextUtils.isEmpty(startTimeStr) ? 0 : Long.parseLong(startTimeStr);

                    if (now - startTime >= minTime) {
                        PAAnydoor.getInstance().setShareData("pushRequestMsgCenter", now + "");
                        PAAnydoor.getInstance().setShareData("pushRequestMsgCenterCount", 1 + "");
                    } else {

                        String count = PAAnydoor.getInstance().getShareData("pushRequestMsgCenterCount");

                        if (TextUtils.isEmpty(count) || Integer.parseInt(count) >= AnydoorConfig.getInstance().getMaxPushRequestCount()) {


                            pushToken = false;
                        } else {

                            PAAnydoor.getInstance().setShareData(("pushRequestMsgCenterCount"),
                                    Integer.parseInt(count) +1 +"");
                        }
                    }
                } else {
                    pushToken = false;
                }

            }


            // A rejected pull is reported through the success callback, not the error one, as
            // {"error":"2001"}, so the page must inspect the payload.
            if (!pushToken) {
                execJsMethod1(webView, succJs, "{\"error\":\"" + H5_PULL_MSG_TOO_FAST + "\"}");
                return;
            }

            MsgCenterDataManager.getInstance();
            // Pulls with the fixed app ID "1" and the page's token. After a successful parse, the
            // token is at worst an empty string, because optString never returns null.
            String appid = "1";
            if (appid != null && token != null) {
                PushMsgManager.getInstance().pullMsg(appid, token);
            }


        }
    }

    /**
     * H5删除单个消息接口
     * @param webView
     * @param succJs
     * @param errorJs
     * @param pullMessageId
     */
    public static void delNotificationById(WebView webView, String succJs, String errorJs, String pullMessageId) {
        try {
            // The parameter is the raw message ID, not JSON. Any exception from the delete goes to
            // the error callback with its escaped message.
            MsgCenterDataManager.getInstance().deleteById(pullMessageId);
            execJsMethod1(webView, succJs, "{\"result\":\"true\"}");

        } catch (Exception e) {
            execJsMethod1(webView, errorJs, "{\"error\":\"" + jsonEscape(e.getMessage()) + "\"}");
            LogUtils.error(TAG, e);
        }
    }

    /**
     * H5获取单个消息接口
     * @param webView
     * @param succJs
     * @param errorJs
     * @param jsonStr
     */
    public static void getMsgById(WebView webView, String succJs, String errorJs, String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            String id = object.optString("pullMessageId");

            String notificationJson = JSON.toJSONString(MsgCenterDataManager.getInstance().getMessage(id));

            // Drops the first and last characters of the fastjson output before passing it
            // unquoted to the page. Output shorter than two characters makes substring throw,
            // which is reported through the error callback.
            notificationJson= notificationJson.substring(1, notificationJson.length() - 1);

            execJsMethod1(webView, succJs, notificationJson);
        } catch (Exception e) {
            execJsMethod1(webView, errorJs, "{\"error\":\"" + jsonEscape(e.getMessage()) + "\"}");
            LogUtils.error(TAG, e);
        }
    }

    /**
     * H5更改消息状态接口
     * @param webView
     * @param succJs
     * @param errorJs
     * @param jsonStr
     */
    public static void changeMsgStatus(WebView webView, String succJs, String errorJs, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String ids = jsonObject.optString("id");
            String status = jsonObject.optString("status");
            // Status "1" or "2" is written as the new status of the given IDs. "3" deletes them,
            // or every message when id is empty or missing. Any other status changes nothing but
            // still reports success.
            if ("1".equals(status)) {

                MsgCenterDataManager.getInstance().updateStatus(ids, "1");
            } else if (status.equals("2")) {

                MsgCenterDataManager.getInstance().updateStatus(ids, "2");
            } else if (status.equals("3")) {

                if ("".equals(ids)) {
                    MsgCenterDataManager.getInstance().deleteAll();
                } else {
                    MsgCenterDataManager.getInstance().deleteById(ids);
                }
            }
            execJsMethod1(webView, succJs, "{\"result\":\"true\"}");
        } catch (Exception e) {
            execJsMethod1(webView, errorJs, "{\"error\":\"" + jsonEscape(e.getMessage()) + "\"}");
            LogUtils.error(TAG, e);
        }
    }

    /**
     * H5关键词搜索消息接口
     * @param webView
     * @param succJs
     * @param errorJs
     * @param jsonStr
     */
    public static void getMsgListByKeyword(WebView webView, String succJs, String errorJs, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String keyword = jsonObject.optString("keyword");
            String timestamp = jsonObject.optString("timestamp");
            // The value under pageNum is used as the page size. pageNum stays 0, so the offset
            // pageSize * pageNum is always 0. A missing pageNum makes getInt throw into the error
            // callback.
            int pageSize = jsonObject.getInt("pageNum");
            int pageNum = 0;

            String msgList = JSON.toJSONString(MsgCenterDataManager.getInstance().searchMessages(keyword, pageSize, pageSize * pageNum, timestamp));
            msgList = "{\"pullMsgList\":" + msgList + "}";
            execJsMethod1(webView, succJs, msgList);
        } catch (Exception e) {
            execJsMethod1(webView, errorJs, "{\"error\":\"" + jsonEscape(e.getMessage()) + "\"}");
            LogUtils.error(TAG, e);
        }
    }

    /**
     * H5一次拉取消息所有接口
     * @param webView
     * @param succJs
     * @param errorJs
     * @param jsonStr
     */
    public static void getMsgList(WebView webView, String succJs, String errorJs, String jsonStr) {
        List notification1List = null;
        LogUtils.info(TAG, "getMsgList has bean called");
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String status = jsonObject.optString("status");
            int pageSize = jsonObject.getInt("pageNum");
            int pageNum = 0;
            String timestamp = jsonObject.optString("timestamp");
            String subHost = jsonObject.optString("businessType");
            String host = jsonObject.optString("hostType");

            // Status "1" queries unread messages, "2" read ones and "0" all messages. Any other
            // status leaves the list null, which fastjson writes as null, giving
            // {"pullMsgList":null,...}.
            if (status.equals("1")) {//获取新消息
                notification1List = MsgCenterDataManager.getInstance().queryMessages(false, subHost, pageSize, pageSize * pageNum, timestamp, host);
            } else if ("2".equals(status)) {//获取已读消息
                notification1List = MsgCenterDataManager.getInstance().queryMessages(true, subHost, pageSize, pageSize * pageNum, timestamp, host);
            } else if (status.equals("0")) {//获取所有消息类型
                notification1List = MsgCenterDataManager.getInstance().queryMessages(subHost, pageSize, pageSize * pageNum, timestamp, host);
            }

            String msgList = "{\"pullMsgList\":" + JSON.toJSONString(notification1List) + ",\"clientNo\":\"" + jsonEscape(MsgCenterConstants.clientNo) +
                    "\", \"memberId\":\"" + jsonEscape(MsgCenterConstants.memberId) + "\"}";


            // The task posts event 51 off the UI thread. Once it finishes, onPostExecute runs on
            // the UI thread, clears the pull state and posts event 63. AsyncTask.execute is meant
            // to be called from the UI thread.
            final AsyncTask task = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    EventBus.getDefault().post(new BusEvent(51, null));
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    PushMsgManager.getInstance().clearPullState();

                    EventBus.getDefault().post(new BusEvent(63,null));

                    super.onPostExecute(o);
                }
            };

            task.execute();
            // Event 48 is posted and the page is answered without waiting for the background task.
            EventBus.getDefault().post(new BusEvent(48, null));
            execJsMethod1(webView, succJs, msgList);
        } catch (Exception e) {
            execJsMethod1(webView, errorJs, "{\"error\":\"" + jsonEscape(e.getMessage()) + "\"}");
            LogUtils.error(TAG, e);
        }
    }

    /**
     * H5拉取消息的两个字段
     * @param webView
     * @param succJs
     * @param errorJs
     * @param jsonStr
     */
    public static void getMsgTypeAndNum(WebView webView, String succJs, String errorJs, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String host = jsonObject.optString("hostType");
            // The type-and-count string is passed unquoted, so it must already be valid JSON text.
            String msgTypeAndNum = MsgCenterDataManager.getInstance().getTypeAndNum(host);
            execJsMethod1(webView, succJs, msgTypeAndNum);
        } catch (JSONException e) {
            execJsMethod1(webView, errorJs, "{\"error\":\"" + jsonEscape(e.getMessage()) + "\"}");
            LogUtils.error(TAG, e);
        }
    }

    /**
     * H5拉取消息接口需要的参数值、以及从服务器拉取消息需要的两个字段
     * @param errorJs
     */
    public static void getPullMsgParam(WebView webView, String succJs, String errorJs, String jsonStr) {
        // Builds the JSON by hand, so each value goes through jsonEscape. The result looks like
        // {"privatePullMsgTime":"...","publicPullMsgTime":"...","pushAppId":"..."}, and the error
        // callback is never used.
        StringBuilder params = new StringBuilder();
        params.append("{\"privatePullMsgTime\":\"");

        LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
        // Without login info, the private time is an empty string. The public time is looked up
        // under the ID "-1".
        if (loginInfo!= null) {
            String mamcid = loginInfo.getmAMCID();
            String privatePullMsgTime = MsgCenterDataManager.getInstance().getPullMsgTime(mamcid);
            params.append(jsonEscape(privatePullMsgTime)+"\",");
        } else {
            params.append("\",");
        }

        String publicPullMsgTime = MsgCenterDataManager.getInstance().getPullMsgTime("-1");
        params.append("\"publicPullMsgTime\":\"" + jsonEscape(publicPullMsgTime) + "\",");

        String anydoor_AppId = PAAnydoor.getInstance().getAnydoorInfo().appId;
        MsgCenterDataManager.getInstance();
        String pushAppId = null;
        // pushAppId is the config entry keyed by the SDK app ID, or an empty string when either
        // the app ID or that entry is missing.
        if (anydoor_AppId == null) {
            pushAppId = "";
        } else {
            pushAppId = ADConfigManager.getInstance().getConfig(anydoor_AppId);

            if (pushAppId == null) {
                pushAppId = "";
            }
        }
        params.append("\"pushAppId\":\"" + jsonEscape(pushAppId) + "\"}");

        execJsMethod1(webView, succJs, params.toString());
    }

    /**
     * H5条件清空消息接口
     * @param webView
     * @param succJs
     * @param errorJs
     * @param jsonStr
     */
    public static void emptyMsgByCondition(WebView webView, String succJs, String errorJs, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String hostString = jsonObject.optString("hostType");
            String subHostString = jsonObject.optString("businessType");

            MsgCenterDataManager.getInstance();
            // optString never returns null, so this check always passes, and empty hostType or
            // businessType values go into the selector as they are.
            if (hostString != null && subHostString != null) {
                DbHelper.getInstance().delete(MsgCenterQuery.getInstance().buildSelector(hostString, subHostString));
            }

            // Success and failure are both encoded as emptyState: 1 on the success callback and 0
            // on the error callback.
            execJsMethod1(webView, succJs, "{\"emptyState\":\"" + "1" + "\"}");
        } catch (JSONException e) {
            execJsMethod1(webView, errorJs, "{\"emptyState\":\"" + "0" + "\"}");
            LogUtils.error(TAG, e);
        }
    }
    public static void h5InvokeHostApp(final WebView webView, final String succJs, final String errorJs, String jsonStr) {
        PAAnydoor.OnCallAppFunctionListener listener = PAAnydoor.getInstance().getOnCallAppFunctionListener();
        if (listener != null) {
            // The result listener is installed before the host function is called, so an answer
            // given during that call still reaches this page. flag picks the callback, and data is
            // passed unquoted.
            PAAnydoor.getInstance().setOnCallAppFunctionResultListener(
                    new PAAnydoor.OnCallAppFunctionResultListener() {
                        @Override
                        public void onCallResult(boolean flag, String data) {
                            if (flag) {
                                execJsMethod1(webView, succJs, data);
                            } else {
                                execJsMethod1(webView, errorJs, data);
                            }
                        }
                    });

            try {
                JSONObject object = new JSONObject(jsonStr);
                String exParams = object.optString("exParams");
                // Only exParams, as a string, is forwarded to the host. Parsing errors and
                // exceptions thrown by the host call fall through to the default error below.
                listener.onCallAppFunction(exParams);


                return;
            } catch (Exception e) {
            }
        }

        // With no host listener, or after a failure, the error callback gets 1001 unquoted, so the
        // page sees a number.
        execJsMethod1(webView, errorJs, H5_CALL_HOST_ERRO_DF);
    }

    public static void checkShare(WebView webView, String succJs, String errorJs, String params) {
        ShareIdentityInfo  info = PAAnydoor.getInstance().getShareInfo();
        // Both outcomes use the success callback. The result is true only when share identity info
        // exists and is not empty, and because execJsMethod quotes it, the page receives the JSON
        // as a string.
        if(info != null && !info.isEmpty()) {
            execJsMethod(webView,succJs,"{\"result\":"+"true"+"}");
        } else {
            execJsMethod(webView,succJs,"{\"result\":"+"false"+"}");
        }
    }

    public static void shareMessage(WebView webView, String succJs, String errorJs, String jsonString) {
        LogUtils.debug(TAG, "jsonString = " + jsonString);
        if (mH5ShareListener != null) {
            // The bundle carries the callback names, so the listener can answer the page later;
            // this method itself never sends success.
            Bundle bundle = getShareMsgBundle(jsonString, succJs, errorJs);

            if (bundle != null) {
                mH5ShareListener.onUpdate(bundle);
            } else {
                Log.d(TAG, "bundle == null");
                // A payload that fails parsing or validation gets "fail" at once.
                execJsMethod(webView, errorJs, "fail");
            }
        } else {
            Log.d(TAG, "mH5ShareListener == null");
            execJsMethod(webView, errorJs, "fail");
        }
    }



    public static void loginUpgrade(WebView webView, String succJs, String errorJs, String params) {
        try {

            JSONObject jsonObject = new JSONObject(params);
            String mamc_id = jsonObject.optString("mamcId");
            String key = jsonObject.optString("key");
            String sso_ticket = jsonObject.optString("SSOTicket");

            LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
            if(loginInfo == null) {
                execJsMethod(webView, errorJs, "error");
                return;
            }

            // This test is the reverse of notifyLogin's. When mamcId, key and SSOTicket are all
            // empty, the user info is set again from its current value and business messages are
            // told to update. If any of them is given, all three are overwritten, empty ones
            // included.
            if(TextUtils.isEmpty(mamc_id) && TextUtils.isEmpty(key) && TextUtils.isEmpty(sso_ticket)) {

                PersonalCenterManager.getInstance().setUserInfo(PersonalCenterManager.getInstance().getUserInfo());
                BizMsgManager.getInstance().notifyUpdate(true,null);


            }else {
                loginInfo.setMamc_sso_ticket(sso_ticket);
                loginInfo.setKey(key);
                loginInfo.setmAMCID(mamc_id);

                PAAnydoor.getInstance().
                        setLoginInfo(loginInfo.getMamc_sso_ticket(),loginInfo.getKey(),loginInfo.getmAMCID());
            }

            execJsMethod(webView,succJs,"success");
            LogUtils.error("loginUpgrade", "loginUpgrade==>>>");

        } catch (Exception e) {
            execJsMethod(webView,errorJs,"error");
        }
    }

    private static Bundle getShareMsgBundle(String jsonString, String succJs, String errorJs) {
        Bundle bundle = null;

        String title = null;
        String content = null;
        String url = null;
        String shareThumbImage = null;
        String shareOriginalImage = null;
        String messageType = null;

        // Once a body is given, all six keys are required; a missing one makes getString throw and
        // the method return null. A null or empty body skips parsing and leaves every field null,
        // which then fails the type 4 title check.
        if (jsonString != null && !jsonString.equals("")) {
            try {

                JSONObject jsonObject = new JSONObject(jsonString);
                title = jsonObject.getString("title");
                content = jsonObject.getString("content");
                url = jsonObject.getString("url");
                shareOriginalImage = jsonObject.getString("imageUrl");
                messageType = jsonObject.getString("messageType");
                shareThumbImage = jsonObject.getString("shareThumbImage");
            } catch (Exception e) {
                LogUtils.error(TAG, "Share data error!");
                return bundle;
            }
        }

        // A messageType that is not a number keeps type 4. It is then validated as a link while
        // the bundle still stores the original text, so "abc" must pass the title, description and
        // URL checks.
        int share_type = 4;

        try {
            share_type = Integer.parseInt(messageType);
        } catch (Exception e) {
            LogUtils.error(TAG, e);
        }

        boolean validMsg = false;

        // Type 4 needs a valid title, description and URL, and type 1 needs valid content. Types 2
        // and 3 pass without checks, and any other number yields null.
        if (share_type == 4) {
            if (isValidUrlTitle(title)
                    && isValidUrlDescription(content)
                    && isValidUrl(url)
            ) {
                validMsg = true;
            }
        } else if (share_type == 1) {
            if (isValidText(content)) {
                validMsg = true;
            }
        }else if(share_type == 2) {
            validMsg = true;
        }else if(share_type == 3) {

            validMsg = true;
        }

        if (validMsg) {
            bundle = new Bundle();

            bundle.putString("messageType", messageType);
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("url", url);
            bundle.putString("imageUrl", shareOriginalImage);
            bundle.putString("shareThumbImage", shareThumbImage);
            bundle.putString("successCallback", succJs);
            bundle.putString("errorCallback", errorJs);
        }

        return bundle;
    }

    /**
     * True only for non-empty text of at most 140 characters; 141 characters fail.
     */
    private static boolean isValidText(String text) {
        Log.d(TAG, "isValidText(), text = " + text);
        boolean result = true;
        if (TextUtils.isEmpty(text)) {
            result = false;
        } else {
            if (text.length() > MAX_TEXT_CHARS_COUNT) {
                result = false;
            }
        }
        return result;
    }

    /**
     * An empty or null description is allowed; otherwise both limits apply. getBytes() uses the
     * platform default charset, UTF-8 on Android, so 400 Chinese characters (1,200 bytes) fail the
     * 1,000-byte limit even though they are under 512 characters.
     */
    private static boolean isValidUrlDescription(String des) {

        Log.d(TAG, "isValidUrlDescription(), des = " + des);

        boolean result = true;

        if (des == null || des.equals("")) {

            result = true;

        } else {

            int chars_length = des.length();
            int byte_length = des.getBytes().length;

            LogUtils.debug(TAG, "isValidDescription(), length = " + chars_length + ", size = " + byte_length);

            if ((chars_length > MAX_URL_DESCRIPTION_CHARS_COUNT) || (byte_length > MAX_URL_DESCRIPTION_BYTES_COUNT)) {

                result = false;
            }
        }
        return result;
    }

    /**
     * A title is required and may have at most 128 characters and 512 bytes. For example, 128
     * Chinese characters take 384 UTF-8 bytes and pass.
     */
    private static boolean isValidUrlTitle(String title) {

        Log.d(TAG, "isValidUrlTitle(), title = " + title);


        boolean result = false;
        if (title == null || title.equals("")) {

            result = false;

        } else {

            int chars_length = title.length();
            int byte_length = title.getBytes().length;
            LogUtils.debug(TAG, "isValidTitle(), length = " + chars_length + ", size = " + byte_length);

            if ((chars_length <= MAX_URL_TITLE_CHARS_COUNT) && (byte_length <= MAX_URL_TITLE_BYTES_COUNT)) {

                result = true;

            }
        }
        return result;
    }

    /**
     * A URL is required and is measured only in default-charset bytes, at most 255; its character
     * count is not checked.
     */
    private static boolean isValidUrl(String url) {
        Log.d(TAG, "isValidUrl(), url = " + url);

        boolean result = false;

        if (url == null || url.equals("")) {

            result = false;

        } else {

            int byte_length = url.getBytes().length;
            LogUtils.debug(TAG, "isValidUrl(), size = " + byte_length);

            if (byte_length <= MAX_URL_BYTES_COUNT) {

                result = true;

            }

        }
        return result;
    }

    private static String urlEncode(String url) {
        if (url == null) {
            return URLEncoder.encode("");
        } else {
            return URLEncoder.encode(url);
        }
    }

    /**
     * Replaces any listener already registered; only one receives share requests.
     */
    public static void regH5ShareDataListener(H5ShareDataListener listener) {

        mH5ShareListener = listener;
    }

    /**
     * Clears the slot only when the same instance is passed, so a caller holding an older listener
     * leaves the current one in place.
     */
    public static void unregH5ShareDataListener(H5ShareDataListener listener) {

        if (mH5ShareListener == listener) {
            LogUtils.debug(TAG, "mH5ShareListener == listener");
            mH5ShareListener = null;
        } else {
            LogUtils.debug(TAG, "mH5ShareListener != listener");
        }
    }


    private static void getPullMsg(String privateStartTime, String privateEndTime, String publicStartTime, String publicEndTime, String privatePageNum, String publicPageNum, String push, String token) {

        // Private and public page sizes are both fixed at 500 and isH5 is "1". The other values go
        // to the push manager exactly as the page sent them, empty strings included.
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", push);
        params.put("privateEndTime", privateEndTime);
        params.put("privateStartTime", privateStartTime);
        params.put("privatePageNum", privatePageNum);
        params.put("privatePageSize", "500");
        params.put("publicStartTime", publicStartTime);
        params.put("publicEndTime", publicEndTime);
        params.put("publicPageNum", publicPageNum);
        params.put("publicPageSize", "500");
        params.put("isH5", "1");
        params.put("token", token);
        PushMsgManager.getInstance().pullMsg(params);
    }

    /**
     * Appends the pullMessageId of each privateMsgList entry to ids in array order, after
     * re-parsing the entries with fastjson. A missing or non-array key adds nothing.
     */
    static void getPriMsgIdList(List<String> ids, JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = null;

        jsonArray = jsonObject.optJSONArray("privateMsgList");

        if (jsonArray != null) {
            List<UniteNotification> uniteNotificationList = JSON.parseArray(jsonArray.toString(), UniteNotification.class);

            for (UniteNotification uniteNotification : uniteNotificationList) {

                ids.add(uniteNotification.getPullMessageId());
            }
        }
    }

    /**
     * Same as for privateMsgList but reads publicMsgList. getMsgListByOnline calls this first, so
     * public IDs come before private ones.
     */
    static void getPubMsgIdList(List<String> ids, JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = null;

        jsonArray = jsonObject.optJSONArray("publicMsgList");

        if (jsonArray != null) {
            List<UniteNotification> uniteNotificationList = JSON.parseArray(jsonArray.toString(), UniteNotification.class);

            for (UniteNotification uniteNotification : uniteNotificationList) {


                ids.add(uniteNotification.getPullMessageId());
            }
        }
    }
}
