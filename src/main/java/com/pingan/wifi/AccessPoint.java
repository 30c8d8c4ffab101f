/*
 * Builds one Wi-Fi network entry from an Android ScanResult and orders entries for display. The
 * constructor classifies security from the capabilities text and, for PSK networks, the WPA
 * flavour. updateFrom later merges more results with the same SSID and security class into the
 * entry. compareWith drives both compareTo and equals, and hashCode agrees with it, so entries can
 * be sorted and kept in hash-based collections.
 */
package com.pingan.wifi;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

/**
 * 热点
 */
public final class AccessPoint implements Comparable {

    /**
     * 网络ID
     */
    public int networkId;

    public String ssid;
    private String bssid;
    /**
     * Security class from securityOf: 0 open, 1 WEP, 2 PSK, 3 EAP.
     */
    public int security;
    private PskType pskType;
    private boolean wpsAvailable;
    /**
     * Signal level in dBm as reported by the scan; updateFrom only ever raises it.
     */
    private int rssi;

    public AccessPoint(ScanResult result) {
        wpsAvailable = false;
        pskType = PskType.UNKNOWN;
        ssid = result.SSID;
        bssid = result.BSSID;
        security = securityOf(result);
        // WPS is recorded only for non-EAP networks whose capabilities mention it.
        wpsAvailable = security != 3 && result.capabilities.contains("WPS");
        if (security == 2) {
            pskType = pskTypeOf(result);
        }
        // -1 marks an entry with no saved network id; compareWith and hashCode both branch on it.
        networkId = -1;
        rssi = result.level;
    }

    @Override
    public final int compareTo(Object other) {
        return compareWith((AccessPoint) other);
    }

    /**
     * Negative means this entry sorts first. An rssi of Integer.MAX_VALUE sorts after any real
     * level; next, entries with a networkId come before those without; next, the stronger signal
     * comes first; last, SSIDs are compared ignoring case. Example: two unsaved entries at -50 and
     * -70 dBm put the -50 one first, and at equal levels "alpha" precedes "Beta".
     */
    private int compareWith(AccessPoint accessPoint) {
        int result = -1;
        if (rssi == Integer.MAX_VALUE && accessPoint.rssi != Integer.MAX_VALUE) {
            result = 1;
        } else if (rssi == Integer.MAX_VALUE || accessPoint.rssi != Integer.MAX_VALUE) {
            if (networkId != -1 && accessPoint.networkId == -1) {
                // NO-OP
            } else if (networkId == -1 && accessPoint.networkId != -1) {
                result = 1;
            } else {
                result = WifiManager.compareSignalLevel(accessPoint.rssi, rssi);
                if (result == 0) {
                    result = ssid.compareToIgnoreCase(accessPoint.ssid);
                }
            }
        }
        return result;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Equal only when compareWith finds the same saved or unsaved status, the same signal
        // level and the same SSID ignoring case; BSSID and security are not compared.
        return (obj instanceof AccessPoint) && compareWith((AccessPoint) obj) == 0;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Case is folded per character so SSIDs differing only in case hash alike, and 23 is added
        // for entries with a networkId, matching what equals compares. Example: unsaved "Ab" gives
        // h = 31*97+98 = 3105 and hash 3105*29 = 90045; with a networkId it is 90068.
        int h = 0;
        for (int i = 0; i < ssid.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(ssid.charAt(i)));
        }
        return (networkId == -1 ? 0 : 23) + (h * 29);
    }

    @Override // java.lang.Object
    public final String toString() {
        return ssid + "\nnetworkId=" + networkId + "\nsecurity=" + security + "\nwpsAvailable=" + wpsAvailable + "\npskType=" + pskType + "\nrssi=" + rssi;
    }

    /**
     * Checks run in order, so capabilities listing both WEP and PSK give 1; anything without WEP,
     * PSK or EAP counts as open.
     */
    private static int securityOf(ScanResult scanResult) {
        if (scanResult.capabilities.contains("WEP")) {
            return 1;
        }
        if (scanResult.capabilities.contains("PSK")) {
            return 2;
        }
        if (scanResult.capabilities.contains("EAP")) {
            return 3;
        }
        return 0;
    }

    /**
     * "WPA-PSK" is not a substring of "WPA2-PSK", so each flag is detected on its own. Example:
     * "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" gives WPA_WPA2.
     */
    private static PskType pskTypeOf(ScanResult scanResult) {
        boolean wpa = scanResult.capabilities.contains("WPA-PSK");
        boolean wpa2 = scanResult.capabilities.contains("WPA2-PSK");
        if (wpa2 && wpa) {
            return PskType.WPA_WPA2;
        }
        if (wpa2) {
            return PskType.WPA2;
        }
        if (wpa) {
            return PskType.WPA;
        }
        return PskType.UNKNOWN;
    }

    /**
     * 判断扫描结果和当前热点匹配
     *
     * @param result
     * @return true - 是
     * false - 否
     */
    public final boolean updateFrom(ScanResult result) {
        // Merges only when the SSID matches exactly, case included, and the security class is the
        // same; the stronger level is kept, PSK flavour is taken from this result, and BSSID is
        // left unchanged.
        boolean z = false;
        if (ssid.equals(result.SSID) && security == securityOf(result)) {
            if (WifiManager.compareSignalLevel(result.level, rssi) > 0) {
                rssi = result.level;
            }
            if (security == 2) {
                pskType = pskTypeOf(result);
            }
            z = true;
        }
        return z;
    }
}
