/*
 * Receives named calls from the hybrid web page and maps each one to a CashierBridge method. The
 * call name is args[0] and its parameters are the array at args[1]. execute hands the string
 * result to the page through the callback context, and executeRealTime returns it directly. The
 * class also writes the session cookie for the configured domain in initCookie and expires that
 * domain's cookies in exit. Key, touch, pause and resume events go to an optional
 * LifecycleListener.
 */
package com.fenbenor.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.valvabex.cordova.CallbackContext;
import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.hybridframe.base.LOG;
import com.jallelia.sdk.common.utils.PASession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashierPlugin implements LightCordovaActivity.HybirdFramePlugin {
    /**
     * The bridge that does the real work for every call. Its listener also receives errors in
     * onError.
     */
    CashierBridge controller;
    /**
     * Cookie domain used by initCookie and exit. When it is empty, both skip their per-domain
     * cookie work.
     */
    String domain;
    /**
     * May be null. Each lifecycle callback checks it before forwarding.
     */
    LifecycleListener lifecycleListener;

    @Override
    public void changeAppInfo(final Object sdkInfo) {
    }

    public CashierPlugin(final CashierBridge bridge, final String domainName, final LifecycleListener listener) {
        this.controller = bridge;
        this.domain = domainName;
        this.lifecycleListener = listener;
    }

    /**
     * Asynchronous entry point. It runs the command named in args[0], then always reports success
     * with the resulting string and returns true.
     */
    @Override
    public boolean execute(final Activity activity, final String service, final JSONArray args, final CallbackContext callbackContext) {
        // Stays null for commands that only cause an effect, such as toast, loading or saveToken,
        // and for names that match no branch.
        String result = null;
        // A missing name becomes "", which matches no branch, so the call still succeeds with a
        // null result.
        final String func = args.optString(0, "");
        // optJSONArray gives null when args[1] is missing or is not an array. The on... close
        // branches and saveRefreshToken check for that and pass null instead of the first
        // parameter.
        final JSONArray content = args.optJSONArray(1);
        LOG.i("PAUnionCashierSDKNativeFunctions", "execute : " + func + ", " + content);
        if (func.equals("getAllInfo")) {
            // getAllInfo answers with an empty string, not null.
            result = "";
        }
        else if (func.equals("getOrder")) {
            result = this.controller.getOrderJson();
        }
        else if (func.equals("getDeviceInfo")) {
            result = this.controller.getDeviceInfo((Context) activity);
        }
        else if (func.equals("getSession")) {
            result = this.controller.getSessionId();
        }
        else if (func.equals("toast")) {
            this.controller.showMessage(activity, content.optString(0));
        }
        else if (func.equals("loading")) {
            this.controller.showAlert(activity, content.optString(0), content.optString(1));
        }
        else if (!func.equals("notify")) {
            if (func.equals("notification")) {
                // Passes the whole parameter array, written out as JSON text, rather than a single
                // parameter.
                this.controller.handleNotification(activity, content.toString());
            }
            else if (func.equals("close")) {
                this.controller.showSheet(activity, content.optString(0));
            }
            else if (func.equals("encry")) {
                // The first four parameters are passed by position. optString turns a missing slot
                // into "".
                result = this.controller.encrypt(content.optString(0), content.optString(1), content.optString(2), content.optString(3));
            }
            else if (func.equals("openWebView")) {
                this.controller.openUrl(activity, content.optString(0), content.optString(1), content.optString(2), content.optString(3));
            }
            else if (func.equals("getUUID")) {
                result = this.controller.getUuid(activity);
            }
            else if (func.equals("getPackageName")) {
                result = this.controller.getPackageName(activity);
            }
            else if (func.equals("saveToken")) {
                this.controller.saveToken(activity, content.optString(0));
            }
            else if (func.equals("getToken")) {
                result = this.controller.loadToken(activity);
            }
            else if (func.equals("hasYiQianBao")) {
                result = this.controller.isWalletInstalled(activity);
            }
            else if (func.equals("getAppInfo")) {
                result = this.controller.getSdkInfoJson(activity);
            }
            else if (func.equals("wait")) {
                // wait hands the raw parameter array to the bridge, which reads the message, delay
                // and callback from it.
                this.controller.executeJsonArray(activity, content);
            }
            else if (func.equals("setCookie")) {
                // getString throws when index 0 is missing, unlike optString. The exception is
                // caught and printed, and result stays null.
                try {
                    result = this.controller.setCookies(content.getString(0), activity);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (func.equals("getProtocolInfo")) {
                result = this.controller.getProtocolInfoJson();
            }
            else if (func.equals("getPayToolList")) {
                result = this.controller.getProductsJson();
            }
            else if (func.equals("getBankList")) {
                result = this.controller.getItemsJson();
            }
            else if (func.equals("getSignature")) {
                result = this.controller.getMerchantKey();
            }
            else if (func.equals("getPaBusinessCode")) {
                result = this.controller.getParamsJson();
            }
            else if (func.equals("onSuccessed")) {
                // The close-style callbacks each send the first parameter, or null when there is
                // no parameter array, to the matching bridge method.
                result = this.controller.closeOnSuccess((content == null) ? null : content.optString(0), (Context) activity);
            }
            else if (func.equals("onFailed")) {
                result = this.controller.closeOnFail((content == null) ? null : content.optString(0), (Context) activity);
            }
            else if (func.equals("onCanceled")) {
                result = this.controller.closeOnCancel((content == null) ? null : content.optString(0), (Context) activity);
            }
            else if (func.equals("onUnknownPayStatus")) {
                result = this.controller.closeOnOther((content == null) ? null : content.optString(0), (Context) activity);
            }
            else if (func.equals("onOtherPayTool")) {
                result = this.controller.closeOnError((content == null) ? null : content.optString(0), activity);
            }
            else if (func.equals("onOtherBank")) {
                result = this.controller.closeOnDismiss((content == null) ? null : content.optString(0), activity);
            }
            else if (func.equals("getInitData")) {
                result = this.controller.getOrderInfoJson();
            }
            else if (func.equals("saveRefreshToken")) {
                result = this.controller.saveRefreshToken((content == null) ? null : content.optString(0), activity);
            }
        }
        LOG.i("PAUnionCashierSDKNativeFunctions", "execute : " + func + ", return " + result);
        // Called for every name, known or not, so the page's callback always fires, possibly with
        // null.
        callbackContext.success(result);
        return true;
    }

    /**
     * Returns no extra script text for the host to add.
     */
    @Override
    public String getPluginJs() {
        return emptyPluginJs();
    }

    public static String emptyPluginJs() {
        return "";
    }

    /**
     * Synchronous version of execute with the same table of names. It returns the string instead
     * of calling the callback context. It also handles getExtInfo, which execute does not have.
     */
    @Override
    public String executeRealTime(final LightCordovaActivity activity, final String service, final JSONArray args, final CallbackContext callbackContext) {
        String result = null;
        final String func = args.optString(0, "");
        final JSONArray content = args.optJSONArray(1);
        LOG.i("PAUnionCashierSDKNativeFunctions", "executeRealTime : " + func + ", " + content);
        if (func.equals("getAllInfo")) {
            result = "";
        }
        else if (func.equals("getOrder")) {
            result = this.controller.getOrderJson();
        }
        else if (func.equals("getExtInfo")) {
            // Only this entry point answers getExtInfo. Through execute the name matches nothing
            // and the result is null.
            result = this.controller.getExtInfoJson();
        }
        else if (func.equals("getDeviceInfo")) {
            result = this.controller.getDeviceInfo((Context) activity);
        }
        else if (func.equals("getSession")) {
            result = this.controller.getSessionId();
        }
        else if (func.equals("toast")) {
            this.controller.showMessage(activity, content.optString(0));
        }
        else if (func.equals("loading")) {
            this.controller.showAlert(activity, content.optString(0), content.optString(1));
        }
        else if (!func.equals("notify")) {
            if (func.equals("notification")) {
                this.controller.handleNotification(activity, content.toString());
            }
            else if (func.equals("close")) {
                this.controller.showSheet(activity, content.optString(0));
            }
            else if (func.equals("encry")) {
                result = this.controller.encrypt(content.optString(0), content.optString(1), content.optString(2), content.optString(3));
            }
            else if (func.equals("openWebView")) {
                this.controller.openUrl(activity, content.optString(0), content.optString(1), content.optString(2), content.optString(3));
            }
            else if (func.equals("getUUID")) {
                result = this.controller.getUuid(activity);
            }
            else if (func.equals("getPackageName")) {
                result = this.controller.getPackageName(activity);
            }
            else if (func.equals("saveToken")) {
                this.controller.saveToken(activity, content.optString(0));
            }
            else if (func.equals("getToken")) {
                result = this.controller.loadToken(activity);
            }
            else if (func.equals("hasYiQianBao")) {
                result = this.controller.isWalletInstalled(activity);
            }
            else if (func.equals("getAppInfo")) {
                result = this.controller.getSdkInfoJson(activity);
            }
            else if (func.equals("wait")) {
                this.controller.executeJsonArray(activity, content);
            }
            else if (func.equals("setCookie")) {
                try {
                    result = this.controller.setCookies(content.getString(0), activity);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (func.equals("getProtocolInfo")) {
                result = this.controller.getProtocolInfoJson();
            }
            else if (func.equals("getPayToolList")) {
                result = this.controller.getProductsJson();
            }
            else if (func.equals("getBankList")) {
                result = this.controller.getItemsJson();
            }
            else if (func.equals("getSignature")) {
                result = this.controller.getMerchantKey();
            }
            else if (func.equals("getPaBusinessCode")) {
                result = this.controller.getParamsJson();
            }
            else if (func.equals("onSuccessed")) {
                result = this.controller.closeOnSuccess((content == null) ? null : content.optString(0), (Context) activity);
            }
            else if (func.equals("onFailed")) {
                result = this.controller.closeOnFail((content == null) ? null : content.optString(0), (Context) activity);
            }
            else if (func.equals("onCanceled")) {
                result = this.controller.closeOnCancel((content == null) ? null : content.optString(0), (Context) activity);
            }
            else if (func.equals("onUnknownPayStatus")) {
                result = this.controller.closeOnOther((content == null) ? null : content.optString(0), (Context) activity);
            }
            else if (func.equals("onOtherPayTool")) {
                // The host is passed as an Activity here. The success, fail, cancel and
                // unknown-status callbacks pass it as a Context.
                result = this.controller.closeOnError((content == null) ? null : content.optString(0), (Activity) activity);
            }
            else if (func.equals("onOtherBank")) {
                result = this.controller.closeOnDismiss((content == null) ? null : content.optString(0), (Activity) activity);
            }
            else if (func.equals("getInitData")) {
                result = this.controller.getOrderInfoJson();
            }
            else if (func.equals("saveRefreshToken")) {
                result = this.controller.saveRefreshToken((content == null) ? null : content.optString(0), (Activity) activity);
            }
        }
        LOG.i("PAUnionCashierSDKNativeFunctions", "executeRealTime : " + func + ", return" + result);
        // Unknown names and effect-only commands return null to the caller.
        return result;
    }

    /**
     * Writes the session id, read from the JSON text in PASession.session, as a cookie for the
     * configured domain.
     */
    @Override
    public void initCookie() {
        final CookieManager cookieManager = CookieManager.getInstance();
        String s = null;
        try {
            // Null or malformed session text throws here. The exception is caught, s stays null,
            // and no cookie is written.
            final JSONObject json = new JSONObject(PASession.session);
            s = json.optString("sessionId", (String) null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Both values must be non-empty. The raw sessionId string becomes the cookie text; for
        // example, sessionId "abc" gives setCookie(domain, "abc").
        if (!TextUtils.isEmpty((CharSequence) s) && !TextUtils.isEmpty((CharSequence) this.domain)) {
            cookieManager.setCookie(this.domain, s);
            // Flushes the cookie store so the WebView sees the new cookie.
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Depends on controller.listener being set; it is used without a null check.
     */
    @Override
    public void onError(final String errorMsg) {
        this.controller.listener.onError(errorMsg);
    }

    /**
     * Clears cookies only when resetToken is false. With true, the method does nothing.
     */
    @Override
    public void exit(final boolean resetToken) {
        if (!resetToken) {
            this.controller.clearCookies();
            final CookieManager cookieManager = CookieManager.getInstance();
            // Cookies are accepted again before the current cookies are read and rewritten.
            cookieManager.setAcceptCookie(true);
            if (!TextUtils.isEmpty((CharSequence) this.domain)) {
                final String cookieString = cookieManager.getCookie(this.domain);
                try {
                    // Each ";"-separated pair is written back with an expiry in 1970, so the store
                    // drops it. For example, "a=1; b=2" gives "a=1;expires=…" and "
                    // b=2;expires=…". A null cookie string throws inside this try and is caught.
                    for (final String str : cookieString.split(";")) {
                        cookieManager.setCookie(this.domain, str + ";expires=Thu, 1 Jan 1970 0:0:0 UTC;");
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Syncs even when the domain is empty, so the bridge's clearCookies result is flushed
            // too.
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public void onKeyEvent(final KeyEvent event) {
        // Events are dropped when no lifecycle listener was supplied.
        if (this.lifecycleListener != null) {
            this.lifecycleListener.onKey(event);
        }
    }

    @Override
    public void onPause() {
        if (this.lifecycleListener != null) {
            this.lifecycleListener.pause();
        }
    }

    @Override
    public void onTouchEvent(final MotionEvent ev) {
        if (this.lifecycleListener != null) {
            this.lifecycleListener.onTouch(ev);
        }
    }

    @Override
    public void onResume() {
        if (this.lifecycleListener != null) {
            this.lifecycleListener.resume();
        }
    }

    /**
     * Receives the host's raw input and pause/resume events, passed on unchanged by the methods
     * above.
     */
    public interface LifecycleListener {
        void onKey(KeyEvent p0);

        void onTouch(MotionEvent p0);

        void pause();

        void resume();
    }
}
