/*
 * Gathers a snapshot of device, network, screen and location details and returns it as one JSON
 * string. getDataCollectionInfo is the only public method. It fills a HashMap with direct system
 * values, with the results of private helpers for time, screen size, root check, IPv4 address and
 * cell info, with an identifier from PAUDIDUtil and with a three-element location array from
 * PAGPSLocationUtil. It then serialises the map through JSONObject. Because the map is a HashMap,
 * key order in the output follows hashing rather than the order of the put calls.
 */
package com.jallelia.sdk.common.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONObject;

public final class PADeviceInfoUtil {

	/**
	 * Each call queries the system again, so results can differ between calls except token_no,
	 * which PAUDIDUtil keeps for the process lifetime.
	 */
	public static String getDataCollectionInfo(Context context) {
            TelephonyManager telephonyManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
			
            WifiManager wifi = (WifiManager) context
                            .getSystemService(Context.WIFI_SERVICE);
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("token_no", getRandomString(context));
            // Several keys carry a trailing colon ("imsi:", "mac:") while others ("token_no",
            // "language", "ip") do not; readers of the JSON must match these exact strings.
            hashMap.put("imsi:", telephonyManager.getSubscriberId());
            hashMap.put("mac:", wifi.getConnectionInfo().getMacAddress());
            hashMap.put("imei:", telephonyManager.getDeviceId());
            hashMap.put("os_name:", "Android");
            hashMap.put("os_version:", Build.VERSION.RELEASE);
            hashMap.put("isRoot:", isRoot());
            hashMap.put("gmt_time:", getTime());
            
            // Stored as "width*height" in pixels, for example "1080*1920".
            hashMap.put("size:", getWeithAndHeith(context));
			

            hashMap.put("brand:", Build.MANUFACTURER);
            hashMap.put("phone_model:", Build.MODEL);
            // Only the language part of the locale is sent, for example "en" rather than "en_US".
            hashMap.put("language", context.getResources().getConfiguration().locale.getLanguage());
            // Either the first non-loopback IPv4 address found on any interface or null.
            hashMap.put("ip", getLocalIpAddress1());
            hashMap.put("cellinfo", getCellInfo(telephonyManager));
            hashMap.put("wifi", wifi.getConnectionInfo().getSSID());
            hashMap.put("wifi_mac", wifi.getConnectionInfo().getBSSID());

            // Indexes 0 to 2 are read, so the returned array must have at least three elements.
            String[] location = PAGPSLocationUtil.getGPSLocation(context, null);
            hashMap.put("Lat", location[0]);
            hashMap.put("Lng", location[1]);
            hashMap.put("location_type", location[2]);
            JSONObject jsonObject = new JSONObject(hashMap);
            return  jsonObject.toString();
	}


	/**
	 * Formats the current time in the JVM default time zone and locale, as year-month-day
	 * hour:minute:second.
	 */
	private static String getTime() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		long ts = new Date().getTime();
		return simpleDateFormat.format(Long.valueOf(ts));
	}

	/**
	 * Reads the Wi-Fi address as an int and hands it to intToIp for dotted form.
	 */
	private static String getLocalIpAddress(WifiManager wifiManager) {
		int i = wifiManager.getConnectionInfo().getIpAddress();
		return intToIp(i);
	}

	private static String intToIp(int ipInt) {
		StringBuilder sb = new StringBuilder();
		sb.append(ipInt & 0xFF).append(".");
		sb.append((ipInt >> 8) & 0xFF).append(".");
		sb.append((ipInt >> 16) & 0xFF).append(".");
		sb.append((ipInt >> 24) & 0xFF);
		return sb.toString();
	}

	/**
	 * 获取ip地址
	 */
	private static String getLocalIpAddress1() {
		try {
			// Walks every interface and every address in enumeration order and stops at the first
			// match. Addresses that are not IPv4, such as IPv6, are skipped.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						// Upper-casing only changes hex letters in IPv6 text, so dotted IPv4
						// strings pass through unchanged.
						String ipaddress = inetAddress.getHostAddress()
								.toUpperCase(Locale.getDefault());
						if (InetAddressUtils.isIPv4Address(ipaddress)) {
							return ipaddress;
						}
					}
				}
			}
		} catch (SocketException ex) {
            // PAUtils.e writes only while its DEBUG flag is set, so the method otherwise fails
            // silently and returns null.
            PAUtils.e("WifiPreference IpAddress:"+ex.toString());
		}
		return null;
	}

	/**
	 * 获取移动基站信息
	 */
	private static String getCellInfo(TelephonyManager telephonyManager) {
		// Cell location is requested only for the five network types below. For any other type
		// cellLocation stays null and the method returns "".
		int type = telephonyManager.getNetworkType();
		
		CellLocation cellLocation = null;
		if (type == TelephonyManager.NETWORK_TYPE_EVDO_A
				|| type == TelephonyManager.NETWORK_TYPE_CDMA
				|| type == TelephonyManager.NETWORK_TYPE_1xRTT
				|| type == TelephonyManager.NETWORK_TYPE_EDGE
				|| type == TelephonyManager.NETWORK_TYPE_GPRS) {
			cellLocation = telephonyManager.getCellLocation();
			// The CDMA and GSM branches both return the location's toString text.
			if (cellLocation instanceof CdmaCellLocation) {
				CdmaCellLocation baseStationLocation = (CdmaCellLocation) cellLocation;
				return baseStationLocation.toString();
			} else if (cellLocation instanceof GsmCellLocation) {
				GsmCellLocation baseStationLocation = (GsmCellLocation) cellLocation;
				return baseStationLocation.toString();
			}
		}

		// Reached with a non-null value only when the location is of neither subclass.
		if (cellLocation != null) {
			return cellLocation.toString();
		}
		return "";
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private static String getWeithAndHeith(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		// getSize is used from API 13 on, and the older getWidth and getHeight calls are used
		// below that; both give the default display's size in pixels.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(size);
		} else {
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
		return size.x + "*" + size.y;
	}

	// 获取是否root权限
	private static boolean isRoot() {
		// Counts the device as rooted when an su binary exists at either of the two paths; any
		// exception, for example a SecurityException from exists(), is reported as not rooted.
		try {
			if ((!new File("/system/bin/su").exists())
					&& (!new File("/system/xbin/su").exists())) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Delegates to PAUDIDUtil.uuid, which returns the cached or file-backed identifier rather than
	 * a fresh random value.
	 */
	private static String getRandomString(Context context) {
		return PAUDIDUtil.uuid(context);
	}
}
