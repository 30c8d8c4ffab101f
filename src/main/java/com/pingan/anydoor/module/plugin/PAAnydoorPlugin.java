/*
 * Lets a host app list and open plugins through a lazily created singleton. Every public method
 * first checks PAAnydoor.isInitAnydoorInfo(), and if that is false it only logs. The two-argument
 * open delegates to the three-argument one with an empty extra parameter. The three-argument open
 * stores that parameter in preferences, clears AnydoorBaseCallback.OpenBySDK and passes the uid on
 * to PluginLauncher.
 */
package com.pingan.anydoor.module.plugin;

import android.content.Context;

import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.model.AnydoorBaseCallback;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

import java.util.ArrayList;

/**
 * 插件管理类
 */
public class PAAnydoorPlugin {

    private static final String TAG = "PAAnydoorPlugin";

    /**
     * The holder class is first loaded on this call, so the instance is created lazily and only
     * once, without explicit locking.
     */
    public static final PAAnydoorPlugin getInstance() {
        return  SingletonHolder.INSTANCE;
    }

    private PAAnydoorPlugin(){};

    static class SingletonHolder {
        private static final PAAnydoorPlugin INSTANCE = new PAAnydoorPlugin();
    }
    /**
     * 获取宿主插件列表,必须成功初始化宿主信息
     */
    public ArrayList<PluginInfo> getPluginListForHostApp() {
        // Stays null when the SDK is not initialized, so callers must handle a null list.
        ArrayList<PluginInfo> pluginInfoList = null;
        if (!PAAnydoor.getInstance().isInitAnydoorInfo()) {
            HFLogger.i(TAG, "anydoor is not initial");
        } else {
            pluginInfoList = PluginManager.getInstance().getPluginListForHostApp();
        }
        return pluginInfoList;
    }

    /**
     * 启动插件，必须成功初始化宿主信息
     */
    public void openPluginForHostApp(Context context, String pluginUid) {
        if (!PAAnydoor.getInstance().isInitAnydoorInfo()) {
            HFLogger.i(TAG, "anydoor is not initial");
        } else {
            openPluginForHostApp(context, pluginUid, "");
        }
    }

    /**
     * 启动插件，必须成功初始化宿主信息
     *
     * @param exParameter 透传参数
     */
    public void openPluginForHostApp(Context context, String pluginUid,
            String exParameter) {
        if (!PAAnydoor.getInstance().isInitAnydoorInfo()) {
            HFLogger.i(TAG, "anydoor is not initial");
        } else {
            HFLogger.i(TAG,
                    "openPluginForHostApp pluginUid=" + pluginUid
                            + " exParameter =" + exParameter);
            if (context == null)
                return;
            // Saved before launching, under the fixed key "exParameterId_F", so the opened page
            // can read it from preferences. The two-argument overload stores an empty string here.
            PreferencesUtils.saveString(context, "exParameterId_F",
                    exParameter);
            // Cleared because this open comes from the host rather than from the SDK.
            AnydoorBaseCallback.OpenBySDK=false;
            PluginLauncher.getInstance().openPluginForHostApp(context, pluginUid);
        }
    }

}
