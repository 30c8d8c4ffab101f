/*
 * Fills statusCode, message and result from a JSON string, and parse always returns null. Missing
 * keys become empty strings, while null, empty or malformed input leaves the fields unchanged.
 */
package com.pingan.wanlitong.lottery;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {

	public String statusCode;

	public String message;

	public String result;

	public Object parse(String json) {
		if (json == null || "".equals(json)) {
			return null;
		}
		try {
			JSONObject jobj = new JSONObject(json);
			statusCode = jobj.optString("statusCode");
			message = jobj.optString("message");
			result = jobj.optString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
