/*
 * Runnable posted by WifiConnectListener.onRetry. It connects with the activity's session id if
 * one is set, and otherwise to any SSID.
 */
package com.pingan.wifi;

import com.pingan.pinganwifi.home.PingAnWifiActivity;

final class DelayedConnectRunnable implements Runnable {

    /**
     * Gives access to the activity through the listener that posted this runnable.
     */
    final WifiConnectListener owner;

    DelayedConnectRunnable(WifiConnectListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!StringUtil.isBlank(PingAnWifiActivity.getSessionId(owner.activity))) {
            PingAnWifiActivity.getWifiController(owner.activity).connect(PingAnWifiActivity.getSessionId(owner.activity));
        } else {
            PingAnWifiActivity.getWifiController(owner.activity).connectAnySsid();
        }
    }
}
