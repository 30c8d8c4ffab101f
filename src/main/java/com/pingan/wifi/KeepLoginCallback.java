/*
 * Callback that starts fetching an account when the result is non-null. When the result is null,
 * it records connect error 14 and shows the activity's popup with its popup listener.
 */
package com.pingan.wifi;

import cn.braretro.net.IBasicAsyncTask;

import com.pingan.pinganwifi.home.PingAnWifiActivity;

public final class KeepLoginCallback implements IBasicAsyncTask {

    final PingAnWifiActivity activity;

    public KeepLoginCallback(PingAnWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(Object o) {
        // The result's content is not read; only whether it is null matters.
        if (o != null) {
            PingAnWifiActivity.logMessage("开始进行持续登陆并拿卡");
            PingAnWifiActivity.startFetchAccount(this.activity);
        } else {
            PingAnWifiActivity.logMessage("网络不通，提示用户打开数据业务");
            PingAnWifiActivity.applyConnectError(this.activity, 14);
            PingAnWifiActivity.showPopup(this.activity, PingAnWifiActivity.getPopupListener(this.activity));
        }
    }
}
