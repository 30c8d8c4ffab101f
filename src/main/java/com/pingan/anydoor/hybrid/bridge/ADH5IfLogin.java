/*
 * JS bridge handlers for login state. loginUpgrade and notifyLogin copy ticket, key and mamcId
 * from JSON into the SDK's LoginInfo. getSSOLogin saves a return URL in preferences and posts bus
 * events to start login. getReturnURL later reads that saved URL back, falling back to the
 * selected plugin's URL. The static isLogin flag makes getSSOLogin ignore repeat calls within 800
 * ms.
 */
package com.pingan.anydoor.hybrid.bridge;

import android.os.Handler;
import android.text.TextUtils;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hfhybird.HFJsCallbackParam;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.bizmsg.CommonBusinessManager;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.model.LoginInfo;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.module.msgcenter.MsgCenterManager;
import com.pingan.anydoor.module.pcenter.PersonalCenterManager;
import com.pingan.anydoor.module.plugin.PluginManager;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ADH5IfLogin{

    private static final String TAG = "ADH5IfLogin";

    /**
     * Set by getSSOLogin on the calling thread and cleared by the delayed Runnable on that
     * thread's Handler looper.
     */
    static boolean isLogin = false;

    /**
     * Needs an existing LoginInfo, or it replies with an error. When all three fields are empty it
     * is treated as logout: the message session is cleared, personal info is re-requested and an
     * empty message list is pushed. Otherwise missing fields become "", e.g. {"key":"k"} sets
     * ticket "", key "k" and mamcId "".
     */
    public static void loginUpgrade(HFJsCallbackParam callbackFun, String httpString){
        try {
            JSONObject jo=new JSONObject(httpString);
            String mamcId=jo.optString("mamcId");
            String key=jo.optString("key");
            String SSOTicket=jo.optString("SSOTicket");

            LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
            if(loginInfo!=null){
                if (TextUtils.isEmpty(mamcId)&&TextUtils.isEmpty(key)&&TextUtils.isEmpty(SSOTicket)) {
                    //退出登录相关的
                    MsgCenterManager.getInstance().clearSession();
                    //会重新请求个人信息
                    PersonalCenterManager personalCenterManager = PersonalCenterManager.getInstance();
                    PersonalCenterManager.getInstance();
                    LoginInfo currentLoginInfo = PAAnydoor.getInstance().getLoginInfo();
                    personalCenterManager.requestPersonalInfo(currentLoginInfo != null ? currentLoginInfo.getMamc_sso_ticket() : "");
                    //传递空的消息列表
                    CommonBusinessManager.getInstance().updateMessages(null);
                }else{
                    loginInfo.setMamc_sso_ticket(SSOTicket);
                    loginInfo.setKey(key);
                    loginInfo.setmAMCID(mamcId);
                    PAAnydoor.getInstance().setLoginInfo(loginInfo.getMamc_sso_ticket(), loginInfo.getKey(), loginInfo.getmAMCID());
                }

                ADH5IfManager.postEventJson(callbackFun, 1001, "success");
                HFLogger.e("loginUpgrade", "loginUpgrade==>>>");
            }else{
                ADH5IfManager.postEventJson(callbackFun, 1002, "error");
            }

        } catch (Exception e) {
            ADH5IfManager.postEventJson(callbackFun, 1002, "error");
        }
    }

    /**
     * 从参数中解析跳转地址，为空时使用插件地址
     * @param jsonStr
     * @return
     */
    private static String getRedirectUrl(String jsonStr,PluginInfo pluginInfo){
        // JSONTokener.nextValue lets input that is not an object fall back to the plugin URL
        // instead of failing. For example, {"redirectURL":"x"} gives x, while "" or [1] give the
        // plugin URL. Returns "" when neither URL is available.
        JSONObject jsonObject;
        String redirectUrl = "";
        try {
            if(!TextUtils.isEmpty(jsonStr)) {
                Object value = new JSONTokener(jsonStr).nextValue();
                jsonObject = value instanceof JSONObject ? (JSONObject) value : null;
                if (jsonObject != null && jsonObject.length() > 0)
                    redirectUrl = jsonObject.optString("redirectURL");
            }
        } catch (JSONException e) {
            HFLogger.e("ADH5IfLogin","------JS----->getSSOLogin: 异常  json解析错误");
        }
        if(TextUtils.isEmpty(redirectUrl) && pluginInfo != null){
            redirectUrl = pluginInfo.url;
        }

        return redirectUrl;
    }

    /**
     * 获取见面路径
     * @param callbackFun
     * @param callParam
     */
    public static void getReturnURL(HFJsCallbackParam callbackFun, String callParam){
        // Reads the "returnUrl" value saved by getSSOLogin. When both it and the plugin URL are
        // empty, the reply is 1002 with {"error":"message"}.
        String returnUrl = PreferencesUtils.getDefaultString(PAAnydoor.getInstance().getContext().getApplicationContext(),"returnUrl");
        PluginInfo pluginInfo = PluginManager.getInstance().getSelectedPluginInfo();
        if(TextUtils.isEmpty(returnUrl) && pluginInfo != null){
            returnUrl = pluginInfo.url;
        }
        HFLogger.i(TAG, "----JS------->getReturnURL  " + returnUrl);
        JSONObject jsObject=new JSONObject();
        try {
            if(TextUtils.isEmpty(returnUrl)){
                jsObject.put("error", "message");
                ADH5IfManager.postEventJson(callbackFun, 1002, jsObject.toString());
            }else{
                jsObject.put("returnURL", returnUrl);
                ADH5IfManager.postEventJson(callbackFun, 1001, jsObject.toString());
            }
        } catch (Exception e) {
            ADH5IfManager.postEventJson(callbackFun, 1002, jsObject.toString());
        }
    }

    /**
     * 登录接口
     * @param callbackFun
     */
    public static void getSSOLogin(HFJsCallbackParam callbackFun){
        // An empty parameter makes getRedirectUrl fall back to the selected plugin's URL.
        getSSOLogin(callbackFun,"");
    }

    /**
     * 登录接口
     * @param callbackFun
     * @param callParam
     */
    public static void getSSOLogin(HFJsCallbackParam callbackFun, String callParam){
        // A call made within 800 ms of an accepted one is dropped silently; an accepted call does
        // not reply to JS either. new Handler() binds to the current thread's Looper, so this must
        // run on a looper thread.
        if (!isLogin) {
            isLogin = true;
            //处理连续调用登录
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    isLogin = false;
                }
            }, 800L);

            LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
            if(loginInfo!=null){
                HFLogger.i("notifyLogin", loginInfo.toString());
            }
            String redirectUrl = getRedirectUrl(callParam ,PluginManager.getInstance().getSelectedPluginInfo());
            // Saved before the events are posted, so a later getReturnURL sees this URL.
            PreferencesUtils.saveString(PAAnydoor.getInstance().getContext().getApplicationContext(),"returnUrl", redirectUrl);
            HFLogger.i("ADH5IfLogin","----->getSSOLogin:" + redirectUrl);

            // BusEvent 2 carrying the URL is posted before BusEvent 1, in this order.
            EventBus.getDefault().post(new BusEvent(2, redirectUrl));
            EventBus.getDefault().post(new BusEvent(1, null));
        }
    }

    /**
     * Same as loginUpgrade, except that all-empty fields change nothing and still reply with
     * success.
     */
    public static void notifyLogin(HFJsCallbackParam callbackFun, String callParam){


        try {
            JSONObject jo=new JSONObject(callParam);
            String mamcId=jo.optString("mamcId");
            String key=jo.optString("key");
            String SSOTicket=jo.optString("SSOTicket");

            LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
            if(loginInfo!=null){
                if (TextUtils.isEmpty(mamcId)&&TextUtils.isEmpty(key)&&TextUtils.isEmpty(SSOTicket)) {
                }else{
                    loginInfo.setMamc_sso_ticket(SSOTicket);
                    loginInfo.setKey(key);
                    loginInfo.setmAMCID(mamcId);
                    PAAnydoor.getInstance().setLoginInfo(loginInfo.getMamc_sso_ticket(), loginInfo.getKey(), loginInfo.getmAMCID());
                }

				ADH5IfManager.postEventJson(callbackFun, 1001, "success");
				HFLogger.e("notifyLogin", "notifyLogin==>>>");
            }else{
                ADH5IfManager.postEventJson(callbackFun, 1002, "error");
            }
        } catch (Exception e) {
            ADH5IfManager.postEventJson(callbackFun, 1002, "error");
        }
    }
}
