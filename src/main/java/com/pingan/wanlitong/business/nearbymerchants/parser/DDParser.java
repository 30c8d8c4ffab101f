/*
 * Turns a coupon-exchange JSON response into a DDGetExchangeCouponBean. After the head is handed
 * to the inherited setHead, the body's statusCode and message are copied whenever a body exists.
 * The full coupon details, two integer flags and a map of every coupon_img_ key are filled only
 * when statusCode equals "0000". Unlike the sibling parsers, string parsing never returns null:
 * bad JSON or a missing body both give a bean with no body set.
 */
package com.pingan.wanlitong.business.nearbymerchants.parser;

import android.text.TextUtils;

import com.pingan.wanlitong.business.nearbymerchants.bean.DDGetExchangeCouponBean;
import com.pingan.wanlitong.parser.DefaultJSONDataHelper;
import com.pingan.wanlitong.tools.WLTTools;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DD兑换券Parser
 *
 */
public class DDParser extends DefaultJSONDataHelper {

	/**
	 * Not supported; file input returns null.
	 */
	@Override
	public Object parse(File file) {
		return null;
	}

	@Override
	public Object parse(String jsonData) {

		// Created before parsing so that every failure path below can still return a non-null
		// result.
		DDGetExchangeCouponBean resultBean = new DDGetExchangeCouponBean();
		DDGetExchangeCouponBean.ExchangeCouponBean exchangeBodyBean = null;

		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonData);
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed JSON returns the empty bean rather than null, so callers must check its
			// head and body instead of testing for null.
			return resultBean;
		}

		JSONObject headJson = jsonObject.optJSONObject("head");
		setHead(resultBean.getHeadBean(), headJson);

		JSONObject bodyObject = jsonObject.optJSONObject("body");

		// Without a body the result holds only the head, and setBody is not called.
		if (bodyObject == null) {
			return resultBean;
		} else
			exchangeBodyBean = new DDGetExchangeCouponBean.ExchangeCouponBean();

		String statusCode = bodyObject.optString("statusCode");
		exchangeBodyBean.setStatusCode(statusCode);
		exchangeBodyBean.setMessage(bodyObject.optString("message"));

		// Only a "0000" status fills the coupon fields. Any other code, including the empty string
		// from a missing key, leaves the body with just statusCode and message.
		if (TextUtils.equals(statusCode, "0000")) {
			exchangeBodyBean.setCouponIsDd(bodyObject.optString("coupon_isdd"));
			exchangeBodyBean.setCouponId(bodyObject.optString("coupon_id"));
			exchangeBodyBean.setWlt_coupon_id(bodyObject
					.optString("wlt_coupon_id"));
			exchangeBodyBean.setCouponId(bodyObject.optString("coupon_id"));
			exchangeBodyBean.setDdCouponId(bodyObject.optString("dd_coupon_id"));
			exchangeBodyBean.setMerchantId(bodyObject.optString("merchant_id"));
			exchangeBodyBean.setMerchantName(bodyObject
					.optString("merchant_name"));
			exchangeBodyBean.setCityId(bodyObject.optString("city_id"));
			exchangeBodyBean
					.setCouponTitle(bodyObject.optString("coupon_title"));
			exchangeBodyBean.setCouponExpdate(bodyObject
					.optString("coupon_expdate"));
			exchangeBodyBean
					.setCouponDays(bodyObject.optString("coupon_days"));
			exchangeBodyBean.setCouponViews(bodyObject
					.optString("coupon_views"));
			exchangeBodyBean.setCouponSale(bodyObject.optString("coupon_sale"));
			exchangeBodyBean.setCouponPrice(bodyObject
					.optString("coupon_price"));
			exchangeBodyBean.setCouponWltPrice(bodyObject
					.optString("coupon_wlt_price"));
			exchangeBodyBean.setCouponWltScore(bodyObject
					.optString("coupon_wlt_score"));
			exchangeBodyBean.setCouponUseNum(bodyObject
					.optString("coupon_use_num"));
			exchangeBodyBean.setCouponUseInfo(bodyObject
					.optString("coupon_use_info"));
			exchangeBodyBean.setCouponInfo(bodyObject.optString("coupon_info"));
			exchangeBodyBean
					.setCouponQrimg(bodyObject.optString("coupon_qrimg"));
			exchangeBodyBean.setCouponSrc(bodyObject.optString("coupon_src"));
			exchangeBodyBean.setCouponThumbnail(bodyObject
					.optString("coupon_thumbnail"));
			exchangeBodyBean.setCouponPic(bodyObject.optString("coupon_pic"));
			exchangeBodyBean.setCouponImg_320x480(bodyObject
					.optString("coupon_img_320x480"));
			exchangeBodyBean.setCouponImg_320x480_cdn(bodyObject
					.optString("coupon_img_320x480_cdn"));
			exchangeBodyBean.setCouponImg_480x800(bodyObject
					.optString("coupon_img_480x800"));
			exchangeBodyBean.setCouponImg_480x800_cdn(bodyObject
					.optString("coupon_img_480x800_cdn"));
			exchangeBodyBean.setCouponImg_640x960(bodyObject
					.optString("coupon_img_640x960"));
			exchangeBodyBean.setCouponImg_640x960_cdn(bodyObject
					.optString("coupon_img_640x960_cdn"));
			exchangeBodyBean.setCouponImg_1280x800(bodyObject
					.optString("coupon_img_1280x800"));
			exchangeBodyBean.setCouponImg_1280x800_cdn(bodyObject
					.optString("coupon_img_1280x800_cdn"));
			// optInt yields 0 when cash_flag or newinterface_flag is missing or cannot be read as
			// a number.
			exchangeBodyBean.setCashFlag(bodyObject.optInt("cash_flag"));
			exchangeBodyBean.setNewinterfaceFlag(bodyObject
					.optInt("newinterface_flag"));

			// Collects every body key with the coupon_img_ prefix. A plain size key and its _cdn
			// twin (for example coupon_img_320x480 and coupon_img_320x480_cdn) each get their own
			// map entry, valued by WLTTools.getCDNURL for that key.
			Iterator<String> inerator = bodyObject.keys();
			while (inerator.hasNext()) {
				String key = inerator.next();

				if (key.startsWith("coupon_img_")) {
					exchangeBodyBean.getCouponImg().put(key,
							WLTTools.getCDNURL(bodyObject, key));
				}
			}

		}

		// Reached with a body in both status cases; on a status other than "0000" the body carries
		// only the status and message.
		resultBean.setBody(exchangeBodyBean);
		return resultBean;
	}

}
