/*
 * Turns a related-merchants JSON response into an AboutMerchantsBean. The string is parsed and the
 * "head" object is handed to the inherited setHead. The body's scalar fields are copied as
 * strings, and each object in the body's "rows" array becomes a NearbyMerchantsBean.Merchant
 * appended to the bean's merchant list. Only string input is handled; the file overload yields
 * null.
 */
package com.pingan.wanlitong.business.nearbymerchants.parser;

import com.pingan.wanlitong.business.nearbymerchants.bean.AboutMerchantsBean;
import com.pingan.wanlitong.business.nearbymerchants.bean.NearbyMerchantsBean;
import com.pingan.wanlitong.parser.DefaultJSONDataHelper;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相关商户Parser
 *
 */
public class AboutMerchantsParser extends DefaultJSONDataHelper {

	/**
	 * File input is not supported here; callers get null and must pass the response text instead.
	 */
	@Override
	public Object parse(File file) {
		return null;
	}

	/**
	 * Returns null only when the text is not a valid JSON object; a response without a body still
	 * yields a bean carrying just the head.
	 */
	@Override
	public Object parse(String jsonData) {

		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonData);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		AboutMerchantsBean bean = new AboutMerchantsBean();

		JSONObject headJson = jsonObject.optJSONObject("head");
		setHead(bean.getHeadBean(), headJson);
		// optJSONObject gives null when "body" is absent or not an object, so the whole block
		// below is skipped and no body fields or merchants are set.
		JSONObject bodyJson = jsonObject.optJSONObject("body");

		if (bodyJson != null) {
			// optString puts an empty string in place of any missing key, so these setters never
			// receive null, and counts such as totalCount stay as text.
			bean.setStatusCode(bodyJson.optString("statusCode"));
			bean.setMessage(bodyJson.optString("message"));
			bean.setTotalCount(bodyJson.optString("totalCount"));
			bean.setPageCount(bodyJson.optString("pageCount"));
			bean.setPage(bodyJson.optString("page"));
			bean.setNum(bodyJson.optString("num"));

			JSONArray merchantList = bodyJson.optJSONArray("rows");

			if (merchantList != null && merchantList.length() > 0) {
				for (int i = 0; i < merchantList.length(); i++) {
					// Entries that are not objects come back as null from optJSONObject and are
					// skipped, so the merchant list can end up shorter than the array.
					JSONObject json = merchantList.optJSONObject(i);

					if (json != null) {
						// Rows reuse the nearby-merchants Merchant type with the same field
						// mapping that NearbyMerchantsParser applies to its merchantList.
						NearbyMerchantsBean.Merchant merchant = new NearbyMerchantsBean.Merchant();
						
						merchant.setMerchant_id(json.optString("merchant_id"));
						merchant.setMerchant_img_320x480(json.optString("merchant_img_320x480"));
						merchant.setMerchant_img_320x480_cdn(json.optString("merchant_img_320x480_cdn"));
						merchant.setMerchant_img_480x800(json.optString("merchant_img_480x800"));
						merchant.setMerchant_img_480x800_cdn(json.optString("merchant_img_480x800_cdn"));
						merchant.setMerchant_img_640x960(json.optString("merchant_img_640x960"));
						merchant.setMerchant_img_640x960_cdn(json.optString("merchant_img_640x960_cdn"));
						merchant.setMerchant_img_1280x800(json.optString("merchant_img_1280x800"));
						merchant.setMerchant_img_1280x800_cdn(json.optString("merchant_img_1280x800_cdn"));
						merchant.setMerchant_name(json.optString("merchant_name"));
						merchant.setMerchant_address(json.optString("merchant_address"));
						merchant.setMerchant_coupon(json.optString("merchant_coupon"));
						merchant.setMerchant_discount(json.optString("merchant_discount"));
						merchant.setJingdu(json.optString("jingdu"));
						merchant.setWeidu(json.optString("weidu"));
						merchant.setGd_jingdu(json.optString("gd_jingdu"));
						merchant.setGd_weidu(json.optString("gd_weidu"));
						merchant.setAvg_money(json.optString("avg_money"));
						merchant.setLocationLength(json.optString("locationLength"));
						merchant.setZhe(json.optString("zhe"));
						merchant.setZhuan(json.optString("zhuan"));
						merchant.setHui(json.optString("hui"));
						merchant.setDui(json.optString("dui"));

						bean.getMerchantList().add(merchant);
					}
				}
			}
		}

		return bean;
	}

}
