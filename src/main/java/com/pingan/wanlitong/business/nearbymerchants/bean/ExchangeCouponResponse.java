/*
 * Wraps an exchange-coupon detail reply in public snake-case fields and offers guarded status
 * helpers for the body. Unlike the exchange bean, coupon_isdd here is an int, so an absent value
 * reads as 0.
 */
package com.pingan.wanlitong.business.nearbymerchants.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

public class ExchangeCouponResponse extends CommonBean{
	
	private DaZhongMerchantDetailBody body;
	
	public static class DaZhongMerchantDetailBody extends CommonCmsBodyBean {
		
		public String coupon_id;
		public String dd_coupon_id;
		public int newinterface_flag;
		public String merchant_id;
		public String merchant_name;
		public String city_id;
		public String coupon_title;
		public String coupon_expdate;
		public String coupon_views;
		public String coupon_sale;
		public String coupon_price;
		public String coupon_wlt_score;
		public String coupon_use_num;
		public String coupon_use_info;
		public String coupon_info;
		public String coupon_img_320x480;
		public String coupon_img_640x960;
		public String coupon_img_480x800;
		public String coupon_img_1280x800;
		public String coupon_img_320x480_cdn;
		public String coupon_img_640x960_cdn;
		public String coupon_img_480x800_cdn;
		public String coupon_img_1280x800_cdn;
		public String coupon_qrimg;
		public String coupon_days;
		public String coupon_src;
		public String coupon_thumbnail;
		public String coupon_pic;
		/**
		 * Int, so compare it with numbers rather than text.
		 */
		public int coupon_isdd;
		public int cash_flag;//0不可以购买，1可以购买 cash_flag 来判断是否可以购买
		public String wlt_coupon_id;
		
		
	}
	
	/**
	 * Returns body with no guard, so it may be null; the helpers below do check it.
	 */
	public DaZhongMerchantDetailBody getExchangeCouponDetail() {
		return body;
	}
	
	/**
	 * A missing body counts as changed (true) and as not successful (false).
	 */
	public boolean isResultChanged() {
		if(body != null){
			return body.isResultChanged();
		}else{
			return true;
		}
	}

	public boolean isResultSuccess() {
		if(body != null){
			return body.isResultSuccess();
		}else{
			return false;
		}
	}
	
	public String getMessage(){
		if(body != null){
			return body.message;
		}else{
			return null;
		}
	}
}
