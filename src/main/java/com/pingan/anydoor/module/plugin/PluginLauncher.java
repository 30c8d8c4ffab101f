/*
 * Opens plugin pages. Most paths end in startPluginActivity, which starts CacheableWebViewActivity
 * with a PluginInfo clone under "plugin". Taps, dispatchPlugin and host calls branch on needLogin.
 * "Y" goes to openPluginWithTicket, which opens at once if there is an SSO ticket. Without one it
 * registers a one-shot SsoLoginListener on PAAnydoor and asks the host to log in. "N" starts the
 * activity directly, and any other value goes through openPluginUrl. The login and upgrade pages
 * sign a raw query string with HMAC-SHA1 and append an encoded query to a configured base URL.
 */
package com.pingan.anydoor.module.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garnonia.hyperion.core.hfendecrypt.SHACoder;
import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.db.AnydoorDatabase.InitialConfigTable;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.model.AnydoorBaseCallback;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.model.LoginInfo;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.ReflectionUtils;
import com.pingan.anydoor.hybrid.activity.CacheableWebViewActivity;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.nativeui.plugin.PluginItem;
import com.pingan.anydoor.nativeui.plugin.secondmenu.SecondMenu;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 负责打开插件页面
 */
public class PluginLauncher {
    /**
     * Set once by getInstance and shared by every caller.
     */
    private static PluginLauncher instance;
    private String KEY_MAMC_APPID;
    private String KEY_APPID;
    private String KEY_RETURN_URL;
    private String KEY_REGISTER_URL;
    private String KEY_TIMES_TAMP;
    private String lastAppId;
    private String lastMamcAppId;
    private String lastReturnUrl;
    private String lastRegisterUrl;
    private String lastTimestamp;
    private static String TAG = "userSys";

    /**
     * Shared click handler for plugin views. In order it debounces, posts the icon event, builds
     * stats, records the selected uid, then routes by category or URL.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (view == null) {
                return;
            }
            // Returns early when InitialConfigTable reports a fast double click for the interval
            // 500, before any event or stats are recorded.
            if (InitialConfigTable.isFastDoubleClick(500)) {
                return;
            }
            // The view's tag must be a PluginInfo. Another type throws ClassCastException, and a
            // null tag fails at the next line.
            final PluginInfo pluginInfo = (PluginInfo) view.getTag();
            PluginItem pluginItem = null;
            if (view instanceof PluginItem) {
                pluginItem = (PluginItem) view;
            }
            // Posts BusEvent 63 with the plugin and its uid for icon type "0", whichever branch
            // follows.
            if ("0".equals(pluginInfo.getIconType())) {
                EventBus.getDefault().post(
                        new BusEvent(63, pluginInfo, pluginInfo.getPluginUid()));
            }
            // These attributes go to recordEvent, either directly in the SET branch or through
            // openPluginWithStats.
            Map<String, String> map = new HashMap<String, String>();
            map.put("Pluginid", pluginInfo.getPluginUid());
            map.put("Loc", pluginInfo.getLoc());
            map.put("Model", pluginInfo.getModle());
            // 增加一个状态属性
            if (pluginItem != null) {
				// Status is added only when the tapped view is a PluginItem that reports a notice.
				if (pluginItem.hasNotice()) {
					map.put("Status", "notice");
				}
			}
            String locStr = "";
            // screenLoc 1 and 2 choose the stats page label. Any other value leaves "", which the
            // SET branch still records.
            switch (pluginInfo.getScreenLoc()) {
                case 1:
                    locStr = "主页面";
                    break;
                case 2:
                    locStr = "插件中心";
                    break;

                default:
                    break;
            }
            // Set before branching, so SET and wifi taps update the selection too.
            PluginManager.getInstance().setSelectedPluginUid(pluginInfo.getPluginUid());
            String pluginUrlLowerCase = "";
            // Lowercased so the wifi scheme matches in any case; a null url compares as "".
            if (pluginInfo.url != null) {
                pluginUrlLowerCase = pluginInfo.url.toLowerCase(Locale.CHINA);
            }
            //跳转二级菜单
            if ("SET".equals(pluginInfo.category)) {
                AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(), locStr, "归集插件点击", map);
                SecondMenu secondMenu = SecondMenu.getInstance();
                if (secondMenu.isShowing() && pluginInfo.pluginUid.equals(secondMenu.getPluginUid())) {
                    secondMenu.dismiss();
                } else {
                    secondMenu.show(PAAnydoor.getInstance().getContext(), view, locStr);
                }
            } else if ("redirecttosdknativeplugin://wifi".equals(pluginUrlLowerCase)) {
                ReflectionUtils.getInstance();
                ReflectionUtils.invokeStaticThenMethod("com.pingan.anydoor.module.wifi.ADWIFIManager", "openWIFI", "getInstance");
            } else {
                // Receives pluginInfo.clone() rather than the tag object itself.
                openPluginWithStats(map, pluginInfo.clone());
            }
        }
    };

    /**
     * Routes like a tap but without stats, selection or SET handling. When getLoginInfo() returns
     * null nothing is opened.
     */
    public final  void dispatchPlugin(PluginInfo pluginInfo) {
        String pluginUrlLowerCase = "";
        if (pluginInfo.url != null) {
            pluginUrlLowerCase = pluginInfo.url.toLowerCase(Locale.CHINA);
        }
        if ("redirecttosdknativeplugin://wifi".equals(pluginUrlLowerCase)) {
            ReflectionUtils.getInstance();
            ReflectionUtils.invokeStaticThenMethod("com.pingan.anydoor.module.wifi.ADWIFIManager", "openWIFI", "getInstance");
        } else {
            PluginInfo newPluginInfo = pluginInfo.clone();
            // A null needLogin becomes "", which falls through to openPluginUrl.
            String needLogin = newPluginInfo.needLogin == null ? "" : newPluginInfo.needLogin;
            LoginInfo mloginInfo = PAAnydoor.getInstance().getLoginInfo();
            if (mloginInfo != null) {
                String mAmcSsoTicket = mloginInfo.getMamc_sso_ticket();
                if (needLogin.equals("Y")) {
                    openPluginWithTicket(mAmcSsoTicket, newPluginInfo);

                } else if (needLogin.equals("N")) {
                    startPluginActivity(PAAnydoor.getInstance().getContext(), newPluginInfo);
                } else {
                    openPluginUrl(newPluginInfo);
                }
            }
        }
    }

    /**
     * 宿主app打开升级页面
     */
    public final void openUpgradePage(String appId, String mamcAppId, String accessTicket, String upgCode, String returnUrl) {
        String url = ADConfigManager.getInstance().getConfig("toaUpgrade");
        String timestamp = System.currentTimeMillis() + "";
        // Returns without opening if any of the five inputs is empty.
        if (TextUtils.isEmpty(accessTicket) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(mamcAppId) || TextUtils.isEmpty(upgCode)
                || TextUtils.isEmpty(returnUrl)) {
            return;
        }
        // 生成签名
        StringBuffer signBuffer = new StringBuffer();
        // The signed text uses raw values in a fixed order with upgradeFlag 32, for example
        // "appId=A&timestamp=T&mamcAppId=M&returnURL=R&upgradeFlag=32". It is keyed with upgCode.
        signBuffer.append("appId=").append(appId).append("&timestamp=").append(timestamp).append("&mamcAppId=").append(mamcAppId).append("&returnURL=").append(returnUrl).append("&upgradeFlag=").append("32");
        String sign = SHACoder.encodeHmacSHA1toString(signBuffer.toString(), upgCode);
        StringBuffer signBufferPublic = new StringBuffer();
        // The public query repeats the signed fields URL-encoded and adds signType, the signature
        // and accessTicket. accessTicket is not part of the signed text.
        signBufferPublic.append("signType=SHA1").append("&signature=").append(encode(sign)).append("&appId=").append(encode(appId)).append("&timestamp=").append(encode(timestamp)).append("&mamcAppId=")
                .append(encode(mamcAppId)).append("&returnURL=").append(encode(returnUrl)).append("&upgradeFlag=").append("32").append("&accessTicket=").append(encode(accessTicket));
        url = buildUrl(url, signBufferPublic.toString());
        // A bare PluginInfo carrying only the built URL.
        PluginInfo p = new PluginInfo();
        p.url = url;
        startPluginActivity(PAAnydoor.getInstance().getContext(), p);
    }

    /**
     * 打开登录页面
     */
    public final void openLoginPage(PluginInfo pluginInfo, String name) {
        if (pluginInfo == null) {
            return;
        }
        AnydoorInfo mAnydoorInfo = PAAnydoor.getInstance().getAnydoorInfo();
        String url = ADConfigManager.getInstance().getConfig("toaLogin");
        String secretKey = PAAnydoor.getInstance().getLoginKey();
        String timestamp = System.currentTimeMillis() + "";
        // The host appId fills both appId and mamcAppId, name becomes returnURL, and registerURL
        // is empty.
        Map<String, String> keyValueMap = getMap(mAnydoorInfo.appId, mAnydoorInfo.appId, name, "", timestamp);
        StringBuffer signBufferPrivate = getStringBuffer(keyValueMap);
        String sign = "";
        // With no login key the signature stays "", so the URL carries an empty signature value.
        if (!TextUtils.isEmpty(secretKey)) {
            sign = SHACoder.encodeHmacSHA1toString(signBufferPrivate.toString(), secretKey);
        }
        StringBuffer signBufferPublic = new StringBuffer();
        // buildQueryString emits the same five fields in the same order as the signed text, but
        // encoded.
        signBufferPublic.append("signType=SHA1").append("&signature=").append(encode(sign)).append("&").append(buildQueryString(keyValueMap));
        url = buildUrl(url, signBufferPublic.toString());
        PluginInfo infoClone = pluginInfo.clone();
        infoClone.url = url;
        startPluginActivity(PAAnydoor.getInstance().getContext(), infoClone);
    }

	/*sdk里登录的url和参数*/
    public final void openLoginPageWithParams(PluginInfo pluginInfo, Map<String, String> keyValueMap) {
        // keyValueMap must not be null. An empty map returns without opening.
        if (pluginInfo == null || keyValueMap.isEmpty()) {
            return;
        }
        String url = ADConfigManager.getInstance().getConfig("toaLogin");
        // Map keys are read exactly as spelled here, and missing entries yield null.
        String accessTokenStr = keyValueMap.get("acessticket");
        String appIdStr = keyValueMap.get("appid");
        String mamcAppIdStr = keyValueMap.get("targetappid");
        String upcCodeStr = keyValueMap.get("secretkey");

        String timestamp = System.currentTimeMillis() + "";
        String loginType = keyValueMap.get("loginType");
        // returnURL is always the wifi scheme string, whatever the map holds.
        Map<String, String> keyValueMapInner = getMap(appIdStr, mamcAppIdStr, "redirecttosdknativeplugin://wifi", "", timestamp);
        StringBuffer signBufferPrivate = getStringBuffer(keyValueMapInner);

        if (!TextUtils.isEmpty(loginType)) {
            // loginType is appended raw, after registerURL, in both the signed and the public
            // string.
            signBufferPrivate.append("&loginType=").append(loginType);
        }
        String sign = "";
        if (!TextUtils.isEmpty(upcCodeStr)) {
            sign = SHACoder.encodeHmacSHA1toString(signBufferPrivate.toString(), upcCodeStr);
        }
        StringBuffer signBufferPublic = new StringBuffer();
        // The ticket is added encoded but is outside the signed text.
        signBufferPublic.append("signType=SHA1").append("&signature=").append(encode(sign)).append("&").append(buildQueryString(keyValueMapInner)).append("&acessticket=").append(encode(accessTokenStr));
        if (!TextUtils.isEmpty(loginType)) {
            signBufferPublic.append("&loginType=").append(loginType);
        }
        url = buildUrl(url, signBufferPublic.toString());
        PluginInfo p = pluginInfo.clone();
        p.url = url;
        startPluginActivity(PAAnydoor.getInstance().getContext(), p);
    }

    /**
     * Encoded counterpart of getStringBuffer. getMap always fills all five keys, so shown callers
     * never hit the empty branch.
     */
    private StringBuffer buildQueryString(Map<String, String> keyValueMapInner) {
        StringBuffer bf = new StringBuffer();
        if (!keyValueMapInner.isEmpty()) {
            bf.append("appId=").append(encode(keyValueMapInner.get("appId"))).append("&timestamp=").append(encode(keyValueMapInner.get("timestamp"))).append(
                    "&mamcAppId=").append(encode(keyValueMapInner.get("mamcAppId"))).append(
                    "&returnURL=").append(encode(keyValueMapInner.get("returnURL"))).append(
                    "&registerURL=").append(encode(keyValueMapInner.get("registerURL")));
        }
        return bf;
    }

    private PluginLauncher() {

    }

    /**
     * Creates the launcher on first call, and later calls return the same object.
     */
    public static PluginLauncher getInstance() {
        if (instance == null) {
            synchronized (PluginLauncher.class) {
                if (instance == null) {
                    instance = new PluginLauncher();
                }
            }
        }
        return instance;
    }

    /**
     * 请求登录
     */
    private void waitForSsoLogin(final PluginInfo pluginInfo) {
        // Does nothing without a host login listener or a plugin.
        if (PAAnydoor.getInstance().getLoginListener() == null) {
            return;
        }
        if (pluginInfo == null) {
            return;
        }
        // The listener clears itself first, so a later login result won't reopen this plugin.
        // Success reopens the plugin, failure posts BusEvent 20 with 1, and unhandled opens the
        // login page with the plugin url as returnURL. Other results are ignored.
        PAAnydoor.getInstance().setSsoLoginListener(new PAAnydoor.SsoLoginListener() {

            @Override
            public void SsoLoginFinish(int result) {
                PAAnydoor.getInstance().setSsoLoginListener(null);
                if (result == PAAnydoor.LOGIN_SUCCESS) {
                    openPlugin(pluginInfo);
                } else if (result == PAAnydoor.LOGIN_FAIL) {
                    EventBus.getDefault().post(new BusEvent(20, null, 1));
                } else if (result == PAAnydoor.LOGIN_UNHANDLE) {
                    openLoginPage(pluginInfo, pluginInfo.url);
                }
            }
        });
        // The listener is registered before asking the host, so an immediate reply is still
        // caught.
        PAAnydoor.getInstance().getLoginListener().onCallbackLogin();
    }

    // url 编码处理
    private static String encode(String str) {
        // Null becomes "", so the query never contains "null". The one-argument URLEncoder.encode
        // uses the platform default charset and turns spaces into "+".
        str = str == null ? "" : str;
        str = URLEncoder.encode(str);
        return str;
    }

    // 封装参数
    private static Map<String, String> getMap(String appId, String mamcAppId, String returnURL, String registerURL, String timestamp) {
        Map<String, String> keyValueMapInner = new HashMap<String, String>();
        // Null or empty inputs become "", so the built strings never contain "null".
        appId = TextUtils.isEmpty(appId) ? "" : appId;
        mamcAppId = TextUtils.isEmpty(mamcAppId) ? "" : mamcAppId;
        returnURL = TextUtils.isEmpty(returnURL) ? "" : returnURL;
        registerURL = TextUtils.isEmpty(registerURL) ? "" : registerURL;
        timestamp = TextUtils.isEmpty(timestamp) ? "" : timestamp;
        keyValueMapInner.put("appId", appId);
        keyValueMapInner.put("mamcAppId", mamcAppId);
        keyValueMapInner.put("returnURL", returnURL);
        keyValueMapInner.put("registerURL", registerURL);
        keyValueMapInner.put("timestamp", timestamp);
        return keyValueMapInner;
    }

    // 封装stringbuffer
    private static StringBuffer getStringBuffer(Map<String, String> keyValueMapInner) {
        StringBuffer signBufferPrivate = new StringBuffer();
        if (!keyValueMapInner.isEmpty()) {
            // Raw values, e.g. "appId=A&timestamp=T&mamcAppId=M&returnURL=R&registerURL=" when
            // registerURL is empty.
            signBufferPrivate.append("appId=").append(keyValueMapInner.get("appId")).append("&timestamp=").append(keyValueMapInner.get("timestamp")).append(
                    "&mamcAppId=").append(keyValueMapInner.get("mamcAppId")).append(
                    "&returnURL=").append(keyValueMapInner.get("returnURL")).append(
                    "&registerURL=").append(keyValueMapInner.get("registerURL"));
        }
        return signBufferPrivate;
    }

    private static String buildUrl(String url, String str) {
        // A null base gives a result starting with "?". The base is not checked for an existing
        // query, so base B and query Q always give "B?Q".
        url = url == null ? "" : url;
        str = str == null ? "" : str;
        StringBuffer upgradeStringBuffer = new StringBuffer();
        url = upgradeStringBuffer.append(url).append("?").append(str).toString();
        return url;
    }

    /**
     * 打开插件
     */

    private void openPlugin(PluginInfo pluginInfo) {
        // Null plugins and empty URLs are ignored, and the wifi scheme is matched
        // case-insensitively.
        if (pluginInfo != null && !TextUtils.isEmpty(pluginInfo.url)) {
            // 跳转wifi
            if ("redirecttosdknativeplugin://wifi".equals(pluginInfo.url.toLowerCase(Locale.CHINA))) {
                ReflectionUtils.getInstance();
                ReflectionUtils.invokeStaticThenMethod("com.pingan.anydoor.module.wifi.ADWIFIManager", "openWIFI", "getInstance");
            } else {
                openPluginUrl(pluginInfo);
            }
        }
    }

    /**
     * 统计跳转页面的归属和插件的点击
     */
    private void openPluginWithStats(Map<String, String> map, PluginInfo pluginInfoTemp) {
        // The second menu is dismissed before the null check, so it closes even when there is
        // nothing to open.
        SecondMenu.getInstance().dismiss();
        if (pluginInfoTemp == null) {
            return;
        }
        // Only screenLoc 1 and 2 are counted, under their page labels.
        if (pluginInfoTemp.getScreenLoc() == 1) {
            AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(), "主页面", "插件点击", map);
        } else if (pluginInfoTemp.getScreenLoc() == 2) {
            AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(), "插件中心", "插件点击", map);
        }
        String needLogin = pluginInfoTemp.needLogin == null ? "" : pluginInfoTemp.needLogin;
        LoginInfo loginInfoFinal = PAAnydoor.getInstance().getLoginInfo();
        // When getLoginInfo() returns null, nothing opens.
        if (loginInfoFinal != null) {
            String mAmcSsoTicket = loginInfoFinal.getMamc_sso_ticket();
            if (needLogin.equals("Y")) {
                openPluginWithTicket(mAmcSsoTicket, pluginInfoTemp);
            } else if (needLogin.equals("N")) {
                startPluginActivity(PAAnydoor.getInstance().getContext(), pluginInfoTemp);
            } else {
                openPluginUrl(pluginInfoTemp);
            }
        }

    }

    private static void startPluginActivity(Context context, PluginInfo pluginInfo) {
        if (context == null || pluginInfo == null) {
            return;
        }
        Intent intent = new Intent(context, CacheableWebViewActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may be the SDK's rather than an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The intent carries pluginInfo.clone() under "plugin", not the caller's object.
        bundle.putSerializable("plugin", pluginInfo.clone());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 带有ticket的打开插件
     */
    public final void openPluginWithTicket(String ticket, PluginInfo pluginInfo) {
        if (pluginInfo == null) {
            return;
        }
        // A non-empty ticket opens directly. An empty one triggers the SSO login flow, or posts
        // BusEvent 20 with 3 when the host has no login listener.
        if (!TextUtils.isEmpty(ticket)) {
            openPluginUrl(pluginInfo);
        } else {// 未登录或登录过期，重新请求登录
            if (PAAnydoor.getInstance().getLoginListener() != null) {
                waitForSsoLogin(pluginInfo);
            } else {// 登录接口不存在
                EventBus.getDefault().post(new BusEvent(20, null, 3));
            }
        }
    }

    /**
     * 请求登录
     */
    public final void requestSsoLogin(final PluginInfo pluginInfo) {
        // waitForSsoLogin itself returns when no host login listener is set.
        if (pluginInfo == null) {
            return;
        }
        waitForSsoLogin(pluginInfo);
    }

    /**
     * 打开插件url
     */
    public final void openPluginUrl(PluginInfo pluginInfo) {
        if (pluginInfo == null) {
            return;
        }
        // An empty URL posts BusEvent 20 with 2 instead of launching.
        if (pluginInfo == null || TextUtils.isEmpty(pluginInfo.getUrl())) {
            EventBus.getDefault().post(new BusEvent(20, null, 2));
        } else {
            startPluginActivity(PAAnydoor.getInstance().getContext(), pluginInfo);
        }
    }

    /**
     * 启动插件
     */
    public final void startPlugin(Context context, PluginInfo pluginInfo) {
        if (context == null || pluginInfo == null) {
            return;
        }
        startPluginActivity(context, pluginInfo);
    }

    /**
     * 宿主app调用插件
     */
    public final void openPluginForHostApp(Context context, String pluginUid) {
        // Entry from the host. The uid is resolved through getHostPluginInfo, and an unknown uid
        // returns silently.
        if (context == null || pluginUid == null) {
            return;
        }
        PluginInfo pluginInfo = PluginManager.getInstance().getHostPluginInfo(pluginUid);
        if (pluginInfo == null) {
            return;
        }
        HFLogger.i(TAG, "openPluginForHostApp pluginName=" + pluginInfo.getName());

        PluginManager.getInstance().setSelectedPluginUid(pluginInfo.getPluginUid());
        String pluginUrlLowerCase = "";
        if (pluginInfo.url != null) {
            pluginUrlLowerCase = pluginInfo.url.toLowerCase(Locale.CHINA);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("Pluginid", pluginUid);
        // Recorded for every resolved host plugin, before the HEADSTRING, SET and wifi checks.
        AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(), "宿主调用", "插件打开", map);
        // URLs starting with AnydoorBaseCallback.HEADSTRING are passed to the host's listener as
        // the lowercased string and are not opened as a page.
        if (pluginUrlLowerCase != null && pluginUrlLowerCase.startsWith(AnydoorBaseCallback.HEADSTRING)) {
            PAAnydoor.OnCallAppFunctionListener onCallAppFunctionListener = PAAnydoor.getInstance().getOnCallAppFunctionListener();
            if (onCallAppFunctionListener != null) {
                onCallAppFunctionListener.onCallAppFunction(pluginUrlLowerCase);
            }
            return;
        }

        // SET entries are not opened from this host path.
        if ("SET".equals(pluginInfo.category)) {
            return;
        }
        if ("redirecttosdknativeplugin://wifi".equals(pluginUrlLowerCase)) {
            // wifi
            ReflectionUtils.getInstance();
            // This path passes "fOpenWIFI" as the method name, where the tap and dispatch paths
            // pass "openWIFI".
            ReflectionUtils.invokeStaticThenMethod("com.pingan.anydoor.module.wifi.ADWIFIManager", "fOpenWIFI", "getInstance");
        } else {
            PluginInfo pluginInfoTemp = pluginInfo;
            String needLogin = pluginInfoTemp.needLogin == null ? "" : pluginInfoTemp.needLogin;
            LoginInfo loginInfoFinal = PAAnydoor.getInstance().getLoginInfo();
            if (loginInfoFinal != null) {
                String mAmcSsoTicket = loginInfoFinal.getMamc_sso_ticket();
                if (needLogin.equals("Y")) {
                    openPluginWithTicket(mAmcSsoTicket, pluginInfo);
                } else if (needLogin.equals("N")) {
                    // Launches with the caller's context, where the other paths use PAAnydoor's
                    // context.
                    startPluginActivity(context, pluginInfo);
                } else {
                    openPluginUrl(pluginInfo);
                }
            }
        }
    }
}
