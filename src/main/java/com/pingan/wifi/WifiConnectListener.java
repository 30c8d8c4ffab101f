/*
 * Popup listener for PingAnWifiActivity. Login failure and login error both apply connect error
 * 12, while retry schedules a DelayedConnectRunnable on the activity's handler two seconds later.
 */
package com.pingan.wifi;

import com.pingan.pinganwifi.home.PingAnWifiActivity;

public final class WifiConnectListener implements PopupListener {

    final PingAnWifiActivity activity;

    public WifiConnectListener(PingAnWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoginFailed() {
        PingAnWifiActivity.applyConnectError(this.activity, 12);
    }

    @Override
    public final void onRetry() {
        this.activity.handler.postDelayed(new DelayedConnectRunnable(this), 2000L);
    }

    @Override
    public final void onLoginError() {
        PingAnWifiActivity.applyConnectError(this.activity, 12);
    }
}
