/*
 * Turns a merchant list JSON response into an OtherPreferentialMerchantsBean. It returns null only
 * when the text is not valid JSON. Otherwise statusCode and message are copied whatever the
 * status, and total and rows come from result.data. Rows become detail beans, and each image key
 * is resolved through WLTTools.getCDNURL.
 */
package com.pingan.wanlitong.business.preferentialmerchant.parser;

import com.pingan.wanlitong.business.preferentialmerchant.bean.OtherPreferentialMerchantsBean;
import com.pingan.wanlitong.business.preferentialmerchant.bean.OtherPreferentialMerchantsBean.OtherPreferentialMercantDetailBean;
import com.pingan.wanlitong.parser.DefaultJSONData;
import com.pingan.wanlitong.tools.WLTTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherPreferentialMerchantsParser implements DefaultJSONData {

	/**
	 * Each call to parse replaces this field.
	 */
	JSONObject rootJsonObject;
	@Override
	public Object parse(String json) {
		OtherPreferentialMerchantsBean bean = null;
		try {
			rootJsonObject = new JSONObject(json);
			bean = new OtherPreferentialMerchantsBean();
		} catch (JSONException e) {
			e.printStackTrace();
			return bean;
		}
		
		bean.statusCode = rootJsonObject.optString("statusCode");
		bean.message = rootJsonObject.optString("message");
		
		// No status check happens here, so callers must look at statusCode themselves. A missing
		// result or data leaves totalCount empty and merchants null.
		if(rootJsonObject.optJSONObject("result") != null) {
			JSONObject dataJsonObject = rootJsonObject.optJSONObject("result").optJSONObject("data");
			if(dataJsonObject != null) {
				bean.totalCount = dataJsonObject.optString("total");
				
				JSONArray rowsJsonObject = dataJsonObject.optJSONArray("rows");
				// A missing or empty rows array leaves merchants null rather than an empty list,
				// so callers must null-check it.
				if(rowsJsonObject != null && rowsJsonObject.length() > 0) {
					bean.merchants = new ArrayList<OtherPreferentialMercantDetailBean>();
					JSONObject jsonObject = null;
					for(int i = 0; i < rowsJsonObject.length(); i ++) {
						try {
							jsonObject = (JSONObject) rowsJsonObject.get(i);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						OtherPreferentialMercantDetailBean mercantDetailBean = new OtherPreferentialMercantDetailBean();
						// isNull is true both for an absent merchant_id and for a JSON null, and
						// such rows are dropped. Because of this, merchants.size() can be smaller
						// than the reported total.
						if (jsonObject != null && !jsonObject.isNull("merchant_id")) {
							mercantDetailBean.merchantId = jsonObject.optString("merchant_id");
							mercantDetailBean.merchantName = jsonObject.optString("merchant_name");
							mercantDetailBean.merchantCoupon = jsonObject.optString("merchant_coupon");
							mercantDetailBean.merchantAddress = jsonObject.optString("merchant_address");
							mercantDetailBean.merchantMobile = jsonObject.optString("merchant_mobile");
							mercantDetailBean.jingdu = jsonObject.optString("jingdu");
							mercantDetailBean.weidu = jsonObject.optString("weidu");
							mercantDetailBean.cityId = jsonObject.optString("city_id");
							mercantDetailBean.specialSummary = jsonObject.optString("special_summary", "");
							mercantDetailBean.merchantThumbnail = WLTTools.getCDNURL(jsonObject, "merchant_thumbnail");
							mercantDetailBean.merchantSrc = WLTTools.getCDNURL(jsonObject, "merchant_src");
							mercantDetailBean.distance = jsonObject.optString("locationLength", "");
							// Every key starting with merchant_img_ is kept under its own name.
							// For example, merchant_img_1 and merchant_img_2 become two entries,
							// each holding a CDN URL.
							Iterator<String> inerator = jsonObject.keys();
							String key2;
							while (inerator.hasNext()) {
								key2 = inerator.next();
								if (key2.startsWith("merchant_img_")) {
									mercantDetailBean.merchantImgPaths.put(key2, WLTTools.getCDNURL(jsonObject, key2));
								}
							}
							bean.merchants.add(mercantDetailBean);
						}
					}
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
