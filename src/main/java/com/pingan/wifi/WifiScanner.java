/*
 * Wraps the system WifiManager to start scans and turn raw ScanResults into a sorted, merged list
 * of AccessPoint entries. WifiBroadcastReceiver drives it: on Wi-Fi changes it switches state and
 * calls startScan or cancelScan, and on new results it runs a ScanTask that calls
 * buildAccessPoints.
 */
package com.pingan.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * wifi扫描器
 */
public final class WifiScanner {

    /**
     * context
     */
    private Context context;

    /**
     * AsyncTask to scan for access points
     */
    AsyncTask<Void, Void, List<AccessPoint>> scanTask;

    /**
     * 状态控制
     */
    ScanState state = ScanState.DEFAULT;
    WifiManager wifiManager;

    /**
     * 广播接收器
     */
    private BroadcastReceiver receiver = new WifiBroadcastReceiver(this);

    /**
     * @param context
     */
    public WifiScanner(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 扫描并构建热点列表
     */
    public final List<AccessPoint> buildAccessPoints(List<ScanResult> scanResults) {
        // A null result list yields null rather than an empty list.
        if (scanResults == null) {
            return null;
        }
        List arrayList = new ArrayList();
        SsidGroupMap groups = new SsidGroupMap(this, (byte) 0);
        for (ScanResult scanResult : scanResults) {
            // Results with no SSID and ad-hoc ([IBSS]) networks are skipped.
            if (!(scanResult.SSID == null || scanResult.SSID.length() == 0 || scanResult.capabilities.contains("[IBSS]"))) {
                String hashName = scanResult.SSID;
                boolean updated = false;
                List list = (List) groups.groupsBySsid.get(hashName);
                if (list == null) {
                    list = Collections.emptyList();
                }
                // Each existing entry for this SSID is offered the result, and updateFrom merges
                // it when the security class matches. Example: open "Cafe" at -70 and then -50 dBm
                // gives one entry at -50, while a WPA2 "Cafe" adds a second entry.
                for (Object accessPoint : list) {
                    if (((AccessPoint) accessPoint).updateFrom(scanResult)) {
                        updated = true;
                    }
                }
                if (!updated) {
                    AccessPoint accessPoint2 = new AccessPoint(scanResult);
                    arrayList.add(accessPoint2);
                    hashName = accessPoint2.ssid;
                    list = (List) groups.groupsBySsid.get(hashName);
                    if (list == null) {
                        list = new ArrayList(3);
                        groups.groupsBySsid.put(hashName, list);
                    }
                    list.add(accessPoint2);
                }
            }
        }
        // Sorted by AccessPoint.compareTo: saved networks first, then stronger signal, then SSID.
        Collections.sort(arrayList);
        return arrayList;
    }

    /**
     * 开始扫描
     *
     * @return true - wifi处于可用状态
     * false - wifi处于不可用状态
     */
    public final boolean startScan() {
        try {
            // False when Wi-Fi is off, when the scan request is refused, or when the call throws.
            return wifiManager.isWifiEnabled() && wifiManager.startScan();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 取消扫描
     */
    final void cancelScan() {
        // cancel(true) may interrupt a running task; finished tasks are left alone.
        if (scanTask != null && scanTask.getStatus() != AsyncTask.Status.FINISHED) {
            scanTask.cancel(true);
        }
    }
}
