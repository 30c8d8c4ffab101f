/*
 * Holder for the per-SSID lists buildAccessPoints uses to find earlier entries with the same SSID;
 * the byte argument is not used.
 */
package com.pingan.wifi;

import java.util.HashMap;
import java.util.List;

/**
 * SSID热点组
 */
final class SsidGroupMap<K, V> {
    HashMap<K, List<V>> groupsBySsid;
    final WifiScanner owner;

    private SsidGroupMap(WifiScanner wifiScanner) {
        this.owner = wifiScanner;
        groupsBySsid = new HashMap<>();
    }

    SsidGroupMap(WifiScanner wifiScanner, byte b) {
        this(wifiScanner);
    }
}
