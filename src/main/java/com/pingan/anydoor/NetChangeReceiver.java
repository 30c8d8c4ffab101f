/*
 * Listens for connectivity broadcasts for the PAAnydoor singleton. When the active network becomes
 * available, it starts refresh requests for apps, initial config, toggle config, the plugin list
 * and operation messages. PAAnydoor creates it and registers it on its application context, and
 * unregisters it in onActivityDestroy. The receiver only reads the shared mContext field, so it
 * stays inert until initAnydoorInfo has set that context.
 */
package com.pingan.anydoor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.common.ToggleConfig;
import com.pingan.anydoor.common.InitialConfigManager;
import com.pingan.anydoor.module.app.ADAppManager;
import com.pingan.anydoor.module.pmsg.BlueOperationMsgManager;
import com.pingan.anydoor.module.plugin.PluginManager;

class NetChangeReceiver extends BroadcastReceiver {

    /**
     * Back-reference set once by the constructor and used only to reach the package-private
     * mContext.
     */
    private PAAnydoor paAnydoor;

    NetChangeReceiver(PAAnydoor paAnydoor) {
        this.paAnydoor = paAnydoor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                String action = intent.getAction();
                // Before initialisation (no context), or for any other action, the call does
                // nothing. A null action ends in the catch below and is only logged.
                if (paAnydoor.mContext != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    ConnectivityManager connectMgr = (ConnectivityManager) paAnydoor.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
                    // Refreshes run only when an active network exists and reports itself
                    // available. Losing connectivity, which leaves no active network, triggers
                    // nothing.
                    if (mNetworkInfo != null) {
                        if (mNetworkInfo.isAvailable()) {
                            HFLogger.i("PAAnydoor", " NET CONNECTION ----- 开始请求－－－－－－－");
                            // 触发网络请求事件
                            ADAppManager.getInstance().updateAppListIfNeeded();
                            InitialConfigManager.getInstance().refreshConfigIfNeeded();
                            //初始化控制配置
                            ToggleConfig.getInstance(paAnydoor.mContext).refreshConfig();

                            HFLogger.i("PAAnydoor","开始更新 app/plugin/信息条/通用消息 数据...");
                            //更新菜单数据
                            PluginManager.getInstance().requestPluginList();
                            //更新通用消息的数据
                            BlueOperationMsgManager.getInstance().refreshIfDue();
                        }
                    }
                }
            } catch (Exception e) {
                // An exception from any of the refresh calls stops the remaining ones and is
                // logged here instead of leaving onReceive.
                HFLogger.e("PAAnydoor", "net BroadcastReceiver  failed!");
            }
        }
    }
}
