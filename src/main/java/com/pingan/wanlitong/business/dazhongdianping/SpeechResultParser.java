/*
 * Joins recognised words from a JSON result into one string, taking only the first cw candidate of
 * each ws entry.
 */
package com.pingan.wanlitong.business.dazhongdianping;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SpeechResultParser {
	public static String parseWords(String recoString) {
		StringBuffer res = new StringBuffer();
		try {
			JSONObject joResult = new JSONObject(new JSONTokener(recoString));
			JSONArray jaWords = joResult.getJSONArray("ws");
			for (int i = 0; i < jaWords.length(); i++) {
				res.append(jaWords.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
			}
		} catch (Exception ex) {
			// On a parse error, the words appended before the failure are still returned.
			ex.printStackTrace();
		}
		return res.toString();
	}
}
