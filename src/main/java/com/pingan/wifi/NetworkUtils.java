/*
 * Static helpers that read or change the phone's network state through ConnectivityManager and
 * WifiManager. enableMobileData and isMobileDataEnabled reach hidden framework members by
 * reflection and fall back instead of throwing when those members are missing. The other helpers
 * read the active network or the current Wi-Fi connection, and return false or null when there is
 * none.
 */
package com.pingan.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 网络分析工具
 */
public final class NetworkUtils {
	/**
	 * Turns mobile data on by reading the private mService field of ConnectivityManager and
	 * invoking setMobileDataEnabled(true) on it. It returns true if that call succeeds. Otherwise
	 * it returns true only when some network is already connected, so a true result does not prove
	 * data was enabled.
	 */
	public static boolean enableMobileData(Context context) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			Class<?> connectivityClass = Class.forName(connectivityManager.getClass().getName());
			Field iConnectivityManagerField = connectivityClass.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			Object iConnectivityManager = iConnectivityManagerField.get(connectivityManager);
			Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
			// getDeclaredMethod searches only the runtime class of the service object, not its
			// superclasses.
			Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);
			setMobileDataEnabledMethod.invoke(iConnectivityManager, true);
			return true;
		} catch (Exception e) {
			Logger2.logError(e.getMessage(), e);
			// 反射失败时，检查是否有任一网络已连接
			ConnectivityManager fallbackManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (fallbackManager != null) {
				NetworkInfo[] allNetworkInfo = fallbackManager.getAllNetworkInfo();
				if (allNetworkInfo != null) {
					for (int i = 0; i < allNetworkInfo.length; i++) {
						if (allNetworkInfo[i].isConnected()) return true;
					}
				}
			}
			return false;
		}
	}

	/**
	 * Calls the hidden getMobileDataEnabled() of ConnectivityManager by reflection; any failure,
	 * including the method being absent, leaves the result false.
	 */
	public static boolean isMobileDataEnabled(Context context) {
		boolean mobileDataEnabled = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Class<?> cmClass = cm.getClass();
			Class<?>[] emptyClass = (Class[]) null;
			Method method = cmClass.getMethod("getMobileDataEnabled", emptyClass);
			Object[] args = (Object[]) null;
			mobileDataEnabled = (Boolean) method.invoke(cm, args);
		} catch (Exception e) {
			/* ignore */
		}
		return mobileDataEnabled;
	}

	/**
	 * wifi connected
	 * 
	 * @param context
	 * @return true for connected,else false
	 */
	public static boolean isWifiConnected(Context context) {
		boolean flag = false;
		ConnectivityManager connectivitymanager = (ConnectivityManager) context.getSystemService("connectivity");
		NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
		if (networkinfo == null) return false;
		// Type 1 is ConnectivityManager.TYPE_WIFI, so only a connected Wi-Fi active network
		// counts.
		if (1 == networkinfo.getType() && networkinfo.isConnected()) flag = true;
		return flag;
	}

	/**
	 * 有已连接的网络(任何类型)
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo networkinfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
		return networkinfo != null && networkinfo.isConnected();
	}

	/**
	 * Wifi （SSID）
	 * 
	 * @param context
	 * @return
	 */
	public static String getWifiSsid(Context context) {
		String ssid;
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		if (info == null) {
			ssid = null;
		} else {
			ssid = info.getSSID();
			if (ssid != null) {
				int len = ssid.length();
				// SSIDs that are UTF-8 text come back wrapped in double quotes, and these are
				// stripped, e.g. "\"Cafe\"" becomes Cafe. A single-character value is left
				// unchanged.
				if (len > 1 && ssid.charAt(0) == '"' && ssid.charAt(len - 1) == '"') {
					ssid = ssid.substring(1, len - 1);
				}
			}
		}
		return ssid;
	}
}
