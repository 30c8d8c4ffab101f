/*
 * Reads statusCode and message from a JSON string into the public fields result and message. Both
 * parse methods return null, so callers read the fields after calling parse.
 */
package com.pingan.wanlitong.parser;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackParser implements DefaultJSONData{

	/**成功标记*/
	public String result;
	
	/**失败原因*/
	public String message;
	
	@Override
	public Object parse(String data) {
		// Null or empty input leaves result and message unchanged. Malformed JSON is only logged,
		// so earlier values also survive in that case.
		if (data != null && !"".equals(data)) {
			try {
				JSONObject object = new JSONObject(data);
				// 返回码
				result = object.optString("statusCode");
				// 失败原因
				message = object.optString("message");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public Object parse(File jsonFile) {
		return null;
	}
	

}
