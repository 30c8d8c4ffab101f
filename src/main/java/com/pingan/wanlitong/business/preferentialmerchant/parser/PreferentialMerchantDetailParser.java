/*
 * Parses a single-merchant detail response into a PreferentialMercantDetailBean. It returns null
 * when the text is not JSON, when statusCode is not "0000", when result or result.data is missing,
 * or when data lacks merchant_id. Otherwise it copies the text fields and resolves thumbnail and
 * image keys through WLTTools.getCDNURL.
 */
package com.pingan.wanlitong.business.preferentialmerchant.parser;

import com.pingan.wanlitong.business.preferentialmerchant.bean.PreferentialMercantDetailBean;
import com.pingan.wanlitong.parser.DefaultJSONData;
import com.pingan.wanlitong.tools.WLTTools;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferentialMerchantDetailParser implements DefaultJSONData {

	/**
	 * Holds the root object first and is then reassigned to the data object, so each parse call
	 * overwrites it.
	 */
	JSONObject jsonObject;
	@Override
	public Object parse(String json) {
		PreferentialMercantDetailBean bean = null;
		try {
			jsonObject = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return bean;
		}
		//如果状态码不是成功或没有返回结果，返回null
		if (!"0000".equals(jsonObject.optString("statusCode")) 
				|| jsonObject.optJSONObject("result") == null) {
			return null;
		}
		
		// optJSONObject returns null when data is absent, and the next check turns that into a
		// null result.
		jsonObject = jsonObject.optJSONObject("result").optJSONObject("data");
		if (jsonObject != null && !jsonObject.isNull("merchant_id")) {
			bean = new PreferentialMercantDetailBean();
			bean.merchantId = jsonObject.optString("merchant_id");
			bean.merchantCoupon = jsonObject.optString("merchant_coupon");
			bean.merchantName = jsonObject.optString("merchant_name");
			bean.merchantAddress = jsonObject.optString("merchant_address");
			bean.merchantMobile = jsonObject.optString("merchant_mobile");
			bean.jingdu = jsonObject.optString("jingdu");
			bean.weidu = jsonObject.optString("weidu");
			bean.specialPerCapitaConsump = jsonObject.optString("special_per_capita_consump");
			bean.specialEndTime = jsonObject.optString("special_end_time");
			bean.cityId = jsonObject.optString("city_id");
			bean.specialDetail = jsonObject.optString("special_detail", "");
			bean.merchantThumbnail = WLTTools.getCDNURL(jsonObject, "merchant_thumbnail");
			// Collects every merchant_img_ key under its own name, so the number of images follows
			// whatever the response contains.
			Iterator<String> inerator = jsonObject.keys();
			String key;
			while (inerator.hasNext()) {
				key = inerator.next();
				if (key.startsWith("merchant_img_")) {
					bean.merchantImgPaths.put(key, WLTTools.getCDNURL(jsonObject, key));
				}
			}
		}
		
		return bean;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
