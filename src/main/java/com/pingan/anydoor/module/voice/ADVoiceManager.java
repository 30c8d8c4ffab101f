/*
 * Entry point for the voice feature. init asks VoiceCommandCache to fetch voice commands and then
 * sets up speech recognition. showVoiceView attaches the voice UI and routes matcher results to a
 * hybrid JS callback. clear resets the matcher, the view and the understander. openPlugin launches
 * a plugin found by voice, choosing between a ticket launch, a direct start or a URL open based on
 * the plugin's needLogin flag.
 */
package com.pingan.anydoor.module.voice;

import android.app.Activity;
import android.content.Context;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hfhybird.HFJsCallbackParam;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.model.LoginInfo;
import com.pingan.anydoor.module.plugin.PluginLauncher;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.nativeui.voice.VoiceViewManager;

/**
 * <B>方法名称：</B>语音识别Manager<BR>
 * <B>概要说明：</B>语音识别封装<BR>
 *
 * @see com.pingan.anydoor.module.voice<BR>
 */
public class ADVoiceManager {

    private static final String TAG = "ADVoiceManager";

    private volatile static ADVoiceManager mInstance;

    private ADVoiceManager() {
    }


    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to threads
     * that skip the lock.
     */
    public static ADVoiceManager getInstance() {
        if (mInstance == null) {
            synchronized (ADVoiceManager.class) {
                if (mInstance == null) {
                    mInstance = new ADVoiceManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 清除语音信息
     */
    public void clear() {
        // Order matters: pending results and queued handler messages are dropped first, then the
        // listener is detached, so no stale reply reaches the old JS callback; the rest of the
        // matcher state is reset after that.
        VoiceCommandMatcher.getInstance().clearResults();
        VoiceCommandMatcher.getInstance().setResultListener(null);
        VoiceCommandMatcher.getInstance().clear();
        VoiceViewManager.getInstance().clear();
        VoiceUnderstander.getInstance().notifyVoiceRegister();
    }


    /**
     * 初始化
     */
    public void init() {
        VoiceCommandCache.getInstance().requestVoiceCommands();

        // 初始化语音识别
        VoiceUnderstander.getInstance();
        // VoiceUnderstander.getInstance() is called first, and its result is not used.
        VoiceUnderstander.initSpeechUtility();
    }

    public void openPlugin(PluginInfo pluginInfo) {
        String pluginInfoLogin = "";
        // A null plugin or null flag gives an empty string, which falls through to the URL branch
        // below.
        if (pluginInfo != null && pluginInfo.needLogin != null) {
            pluginInfoLogin = pluginInfo.needLogin;
        }

        // 取loginToken
        LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
        // Without login info nothing is launched, even for plugins that need no login.
        if (loginInfo == null) {
            return;
        }
        String ticket = loginInfo.getMamc_sso_ticket();

        // 需要登录
        if (pluginInfoLogin.equals("Y")) {
            PluginLauncher.getInstance().openPluginWithTicket(ticket, pluginInfo);

            EventBus.getDefault().post(new BusEvent(49, null));
        } else if (pluginInfoLogin.equals("N")) {
            // 免登录
            Context context = PAAnydoor.getInstance().getContext();
            PluginLauncher.getInstance().startPlugin(context, pluginInfo);
        } else {
            // 其他情况
            PluginLauncher.getInstance().openPluginUrl(pluginInfo);
        }
    }


    public void showVoiceView(Activity activity, HFJsCallbackParam hfJsCallbackParam, String type) {
        VoiceViewManager.getInstance().attachTo(activity , type);
        // Replaces any earlier listener, so only the most recent caller's callback receives the
        // matcher's success and fail replies.
        VoiceCommandMatcher.getInstance().setResultListener(new HybridResultSender(hfJsCallbackParam));
    }
}
