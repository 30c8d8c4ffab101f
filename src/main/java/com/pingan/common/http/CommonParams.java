/*
 * Builds and caches a single shared map of header values describing the device, the client and the
 * logged-in user. The first call fills the device part from the telephony service, the 'screen'
 * preferences and build info. Later calls reuse the same map object and overwrite only the three
 * user fields from UserInfoCommon. Callers get that static map itself, not a copy, so
 * RequestManager and HeaderStringRequest send the same instance, and a change made through any
 * reference shows up in every later request.
 */
package com.pingan.common.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.pingan.wanlitong.common.Config;
import com.pingan.wanlitong.common.UserInfoCommon;

import java.util.HashMap;

final public class CommonParams {

	private static HashMap<String, String> commonParams;

	/**
	 * 获取基础参数
	 */
	public static HashMap<String, String> getCommonParams(Context context) {
		// Only this first call reads from the context; after that the argument is not used.
		if (commonParams == null) {
			commonParams = new HashMap<String, String>();
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			SharedPreferences prefDevice = context.getSharedPreferences(
					"screen", Context.MODE_PRIVATE);

			// Placeholder keys, so the containsKey checks below find them and refresh them on
			// every call.
			commonParams.put("moblieNo", "");
			commonParams.put("loginId", "");
			commonParams.put("memberId", "");

			// Falls back to 480x800 when nothing is stored under 'screenSize'.
			commonParams.put("screenSize", prefDevice.getString("screenSize", "480x800"));
		    /*
		     *平台类型
		     */
			commonParams.put("platform", "android");
			/*
			 *设备标识 
			 */
			commonParams.put("udid", telephonyManager.getDeviceId());
			/*
			 *客户端版本
			 */
			commonParams.put("clientVer", "5.2.0");
			/*
			 *协议版本
			 */
			commonParams.put("protocolVer", "1.0.0");
			/*
			 *申请来源ID
			 */
			commonParams.put("sourceId", "");
			/*
			 *子渠道号
			 */
			commonParams.put("subSourceId", "");
			/*
			 * 客户端机型
			 */
			commonParams.put("model", Build.MODEL);
			/*
			 * 运营商
			 */
			commonParams.put("carrier", "");

			if (Config.ENVIRONMENT == Config.Environment.PRE_PROD) {
				commonParams.put("User-Agent", "wltlpmsapptest20151112");
			}
		}

		// Refreshed on each call, so a login or logout after the map was built is reflected in the
		// next request.
		if (commonParams.containsKey("moblieNo")) {
			commonParams.put("moblieNo", UserInfoCommon.getInstance()
					.getUserInfo().getUserMobile());
		}
		if (commonParams.containsKey("loginId")) {
			commonParams.put("loginId", UserInfoCommon.getInstance().getUserInfo().getLoginId());
		}
		if (commonParams.containsKey("memberId")) {
			commonParams.put("memberId", UserInfoCommon.getInstance().getUserInfo().getMemberId());
		}
		return commonParams;
	}

}
