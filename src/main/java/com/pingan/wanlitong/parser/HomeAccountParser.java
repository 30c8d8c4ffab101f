/*
 * Extracts the available points from a response and returns them as a string. It returns null when
 * the JSON is malformed, statusCode is not "0000", result is missing or availPoints is empty.
 */
package com.pingan.wanlitong.parser;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的账户---首页---解析接口
 */
public class HomeAccountParser extends DefaultJSONDataHelper {
	// 积分信息JSON
	private final String RESPONSE_AVAILPOINTS = "availPoints";

	@Override
	public String parse(String data) {
		String result = null;
		JSONObject obj = null;
		try {
			obj = new JSONObject(data);
		} catch (JSONException e) {
			e.printStackTrace();
			return result;
		}
		if (obj != null) {
			// 返回码
			String statusCode = obj.optString("statusCode");
			// Any status code other than "0000", including a missing one read as an empty string,
			// returns null without reading result.
			if ("0000".equals(statusCode)) {// 我的账户---首页---可用积分
				JSONObject jsonobj = obj.optJSONObject("result");
				if (jsonobj != null) {
					String availPoints = jsonobj.optString(RESPONSE_AVAILPOINTS);
					if (!"".equals(availPoints)) {
						result = availPoints;
					}
				}
			}
		}
		return result;
	}

	@Override
	public Object parse(File jsonFile) {
		return null;
	}
}
