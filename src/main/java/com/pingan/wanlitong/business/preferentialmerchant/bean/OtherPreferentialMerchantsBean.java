/*
 * Holds a parsed merchant list response: status code, message, total count as text, and the
 * merchant rows. Each row keeps its values as strings that start empty. Each row also has a map
 * from image key to URL, created up front so a parser can add entries straight away.
 */
package com.pingan.wanlitong.business.preferentialmerchant.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class OtherPreferentialMerchantsBean {

	public String statusCode = "";
	public String message = "";
	public String totalCount = "";
	public ArrayList<OtherPreferentialMercantDetailBean> merchants;

	public static class OtherPreferentialMercantDetailBean {
		public String distance = "";
		public String merchantId = "";
		public String merchantName = "";
		public String merchantAddress = "";
		public String merchantMobile = "";
		public String merchantCoupon = "";
		public String jingdu = "";
		public String weidu = "";
		public String cityId = "";
		public String specialSummary = "";  //商家优惠简介
		public String merchantThumbnail = "";
		public String merchantSrc = "";
		public HashMap<String, String> merchantImgPaths = new HashMap<String, String>();
	}

}
