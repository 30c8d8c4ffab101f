/*
 * Reads a single lottery product detail response into a PublicDetailsBean. Top-level status and
 * message come first. Then points, note count and image path come from result, and product fields,
 * including a picture list, come from the nested productPointDetailDTO object. Each nested level
 * is skipped when absent, which leaves those bean fields at their defaults.
 */
package com.pingan.wanlitong.business.scorelottery.parser;

import com.pingan.wanlitong.business.scorelottery.bean.PublicDetailsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicDetailsParser {
	JSONObject json;

	/**
	 * Holds the bean built by the latest call to parse.
	 */
	PublicDetailsBean bean = null;

	public Object parse(String jsonStr) {
		try {
			json = new JSONObject(jsonStr);
			bean = new PublicDetailsBean();
		} catch (JSONException e) {
			e.printStackTrace();
			return bean;
		}
		if (json != null) {
			bean.statusCode = json.optString("statusCode");
			bean.message = json.optString("message");

			JSONObject resaultObj = json.optJSONObject("result");
			if (resaultObj != null) {
				bean.avaPoints = resaultObj.optString("avaPoints");
				bean.noteCount = resaultObj.optString("noteCount");
				bean.imgPath = resaultObj.optString("imgPath");

				JSONObject detailsObj = resaultObj.optJSONObject("productPointDetailDTO");
				if (detailsObj != null) {
					bean.productRowid = detailsObj.optString("productRowid");
					bean.productName = detailsObj.optString("productName");
					bean.productRule = detailsObj.optString("productRule");
					bean.productMsg = detailsObj.optString("productMsg");
					bean.helpText = detailsObj.optString("helpText");
					bean.endTime = detailsObj.optString("endTime");
					// nowTime is the only field read as a number, with -1 standing for a missing
					// or non-numeric value. Every other field stays a string.
					bean.nowTime = detailsObj.optLong("nowTime", -1L);
					bean.phonePrice = detailsObj.optString("phonePrice");
					bean.exchangeNum = detailsObj.optString("exchangeNum");
					bean.rewardNum = detailsObj.optString("rewardNum");
					bean.lotteryNum = detailsObj.optString("lotteryNum");
					bean.usePoint = detailsObj.optString("usePoint");
					bean.lotteryTime = detailsObj.optString("startTime");
					JSONArray img = detailsObj.optJSONArray("productPicArr");
					// For example, an array of "a.jpg", "", "null" produces a list holding only
					// "a.jpg". A missing or empty array leaves imagelist unset.
					if (img != null && img.length() > 0) {
						bean.imagelist = new ArrayList<String>();
						for (int i = 0; i < img.length(); i++) {
							// skip empty entries and the literal "null"
							if (img.optString(i) != null && !"".equals(img.optString(i)) && !"null".equals(img.optString(i))) {
								bean.imagelist.add(img.optString(i));
							}

						}
					}
				}
			}
		}

		return bean;
	}
}
