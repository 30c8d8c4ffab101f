/*
 * Builds one cached header map shared by all requests. The first call fills device and client
 * fields from the given context, and every call refreshes the mobile, login and member fields from
 * the current user info. setHeaders replaces the cache, and those fields are refreshed only if the
 * new map has their keys.
 */
package com.pingan.common.nethelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.pingan.wanlitong.common.Config;
import com.pingan.wanlitong.common.UserInfoCommon;

import java.util.HashMap;
import java.util.Map;

public final class NetHeaders {
	private static HashMap<String, String> headers;

	private NetHeaders() {
		
	}

	public static void setHeaders(Map<String, String> requestHeaders) {
		// The entries are copied, so later edits to the caller's map do not reach the cache.
		headers = new HashMap<String, String>(requestHeaders);
	}

	public static HashMap<String, String> getHeaders(Context context) {
		// The context is only read here, while no map is cached yet.
		if (headers == null) {
			headers = new HashMap<String, String>();
			TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			SharedPreferences share = context.getSharedPreferences("screen", Context.MODE_PRIVATE);
			headers.put("moblieNo", "");
			headers.put("loginId", "");
			headers.put("memberId", "");
			headers.put("screenSize", share.getString("screenSize", "480x800"));
			headers.put("platform", "android");
			headers.put("udid", mTelephonyMgr.getDeviceId());
			headers.put("clientVer", "4.3.1");
			headers.put("protocolVer", "1.0.0");
			headers.put("sourceId", "");
			headers.put("subSourceId", "");
			headers.put("model", Build.MODEL);
			headers.put("carrier", "");
			if (Config.Environment.PRE_PROD == Config.ENVIRONMENT) {// 预生产环境
				headers.put("User-Agent", "wltjklpmsapptest");
			}
		}

		// The empty placeholders put above make these checks pass for the default map.
		if (headers.containsKey("moblieNo")) {
			headers.put("moblieNo", UserInfoCommon.getInstance().getUserInfo().getUserMobile());
		}
		if (headers.containsKey("loginId")) {
			headers.put("loginId", UserInfoCommon.getInstance().getUserInfo().getLoginId());
		}
		if (headers.containsKey("memberId")) {
			headers.put("memberId", UserInfoCommon.getInstance().getUserInfo().getMemberId());
		}
		// The cached map itself is returned, so any change to it alters every later request's
		// headers.
		return headers;
	}
}
