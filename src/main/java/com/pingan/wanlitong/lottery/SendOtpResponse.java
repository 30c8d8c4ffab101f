/*
 * Fills public fields from a JSON reply: statusCode and message come from the top level, and the
 * rest come from the nested result object. parse always returns null. If result is absent or not
 * an object, the nested fields keep their previous values, which start as null except yqbPoints.
 */
package com.pingan.wanlitong.lottery;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SendOtpResponse {

	public String statusCode;

	public String message;

	public String sendOtpTime;

	public String availPoints;

	public String yqbPoints="0";

	public String orderNum;

	public String orderTime;

	public String regMobilePhoneNo;

	public Object parse(String json) {
		if (json == null || "".equals(json)) {
			return null;
		}
		try {
			JSONObject jobj = new JSONObject(json);
			statusCode = jobj.optString("statusCode");
			message = jobj.optString("message");
			JSONObject object = jobj.optJSONObject("result");
			if (object != null) {
				sendOtpTime = object.optString("sendOTPTime");
				availPoints = object.optString("availPoints");
				yqbPoints = object.optString("yqbPoints");
				// Keeps yqbPoints at 0 rather than empty when the reply omits it or sends an empty
				// value.
				if (TextUtils.isEmpty(yqbPoints)) {
					yqbPoints = "0";
				}
				orderNum = object.optString("orderNum");
				orderTime = object.optString("orderTime");
				regMobilePhoneNo = object.optString("regMobilePhoneNo");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
