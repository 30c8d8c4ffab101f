/*
 * Plain holder for one filtered scan entry that WifiEngine fills and sorts; toString prefers the
 * raw ScanResult text and falls back to the SSID.
 */
package com.pingan.wifi;

import android.net.wifi.ScanResult;

/**
 * WiFi扫描列表项
 */
public final class WifiScanItem {
	public String ssid;
	public String bssid;
	public ScanResult scanResult;
	public WifiOperator wifiType;
	public int level;
	
	@Override
	public final String toString() {
		return  (scanResult != null ? scanResult.toString() :ssid);
	}
}
