/*
 * Reacts to Wi-Fi system broadcasts for its WifiScanner: Wi-Fi state changes switch the scanner's
 * state and start or stop scanning, and each scan-results broadcast starts a fresh ScanTask.
 */
package com.pingan.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

/**
 * 广播接收器
 */
final class WifiBroadcastReceiver extends BroadcastReceiver {

    /**
     * WifiScanner
     */
    final WifiScanner scanner;

    WifiBroadcastReceiver(WifiScanner wifiScanner) {
        scanner = wifiScanner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action)) {
            WifiScanner wifiScanner = scanner;
            // In WifiManager, wifi_state 1 is disabled and 3 is enabled; other states, such as
            // enabling or disabling in progress, are ignored.
            switch (intent.getIntExtra("wifi_state", 0)) {
                case 1:
                    wifiScanner.cancelScan();
                    wifiScanner.state.onWifiDisabled();
                    return;
                case 3:
                    wifiScanner.state.onWifiEnabled();
                    wifiScanner.startScan();
                    return;
                default:
                    return;
            }
        } else if ("android.net.wifi.SCAN_RESULTS".equals(action)) {
            WifiScanner wifiScanner2 = scanner;
            // Any unfinished task is cancelled first, so only the newest results are processed;
            // the new task runs on the shared thread pool, not the serial executor.
            wifiScanner2.cancelScan();
            wifiScanner2.scanTask = new ScanTask(wifiScanner2, (byte) 0);
            wifiScanner2.scanTask = wifiScanner2.scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }
}
