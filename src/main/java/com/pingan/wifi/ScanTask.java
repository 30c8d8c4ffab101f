/*
 * AsyncTask that turns the WifiManager's latest scan results into access points off the main
 * thread, keeping only open networks whose SSID SessionManager supports. When done it tells the
 * owner's scan state that scanning finished.
 */
package com.pingan.wifi;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描结果
 */
final class ScanTask extends AsyncTask {

    /**
     * WifiScanner
     */
    final WifiScanner owner;

    private ScanTask(WifiScanner wifiScanner) {
        this.owner = wifiScanner;
    }

    /**
     * The byte argument is not used.
     */
    ScanTask(WifiScanner wifiScanner, byte b) {
        this(wifiScanner);
    }

    private List<AccessPoint> filterAccessPoints() {
        List arrayList = new ArrayList();
        // An exception, including one from a null list when no scan results exist, is logged and
        // the entries gathered so far are returned.
        try {
            for (AccessPoint accessPoint : this.owner.buildAccessPoints(this.owner.wifiManager.getScanResults())) {
                // Only security class 0, open networks, are kept.
                if (accessPoint.security != 0) {
                    continue;
                }
                if (SessionManager.getInstance().isSupportedSsid(accessPoint.ssid)) {
                    arrayList.add(accessPoint);
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        return arrayList;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        return filterAccessPoints();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        this.owner.state.onScanFinished();
    }
}
