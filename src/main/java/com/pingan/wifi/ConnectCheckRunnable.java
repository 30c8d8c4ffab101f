/*
 * Runnable that starts a WiFi connect through the activity's controller. It uses the activity's
 * session id when StringUtil.isBlank says one is set, and otherwise connects to any SSID.
 */
package com.pingan.wifi;

import com.pingan.pinganwifi.home.PingAnWifiActivity;

public final class ConnectCheckRunnable implements Runnable {

    final PingAnWifiActivity activity;

    public ConnectCheckRunnable(PingAnWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!StringUtil.isBlank(PingAnWifiActivity.getSessionId(this.activity))) {
            PingAnWifiActivity.getWifiController(this.activity).connect(PingAnWifiActivity.getSessionId(this.activity));
        } else {
            PingAnWifiActivity.getWifiController(this.activity).connectAnySsid();
        }
    }
}
