/*
 * Holds a merchant's coupon-detail reply: merchant fields, image paths at several sizes, integer
 * flags, and two lists of coupons split by kind. The outer response keeps the body private and
 * reaches it only through guarded accessors. When the body is absent these return null, true or
 * false, so callers need no null check of their own. Each integer flag is turned into a boolean by
 * comparing it with 1, so any other value, including the default 0 or an unknown code, reads as
 * false.
 */
package com.pingan.wanlitong.business.nearbymerchants.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class CouponDealDetailResponse extends CommonBean {
	
	/**
	 * Stays null until filled from outside; each accessor below tests it before touching it.
	 */
	private CouponDealDetailBody body;
	
	public static class CouponDealDetailBody extends CommonCmsBodyBean {
		
		public String merchant_id;
		public String merchant_name;
		public String merchant_img_320x480;
		public String merchant_img_640x960;
		public String merchant_img_480x800;
		public String merchant_img_1280x800;
		public String merchant_img_320x480_cdn;
		public String merchant_img_640x960_cdn;
		public String merchant_img_480x800_cdn;
		public String merchant_img_1280x800_cdn;
		public String city_id;
		public String merchant_address;
		public String merchant_mobile;
		public String views;
		/**
		 * jingdu and weidu are boxed Double, so they can be null when absent. gd_weidu and
		 * gd_jingdu are separate text fields.
		 */
		public Double jingdu;
		public Double weidu;
		public String gd_weidu;
		public String gd_jingdu;
		public String avg_money;
		public String help;
		public String zhuan_info;
		public String zhe_info;
		public int guide;//是否需要引导页
		public String special_flag;//特殊展位标志字段
		
		public int other;//是否有其他优惠券
		public int peripheral;//是否有周边优惠券		
		
		//其他优惠券，如果other=0，则无other
		public List<CouponMerchantBean> dui_info;//兑
		/**
		 * May be null as well as empty; getHuiList and getDuiList hand back these lists directly.
		 */
		public List<CouponMerchantBean> hui_info;//惠
		
		/**
		 * Starts empty, and nothing in this class puts entries into it.
		 */
		public HashMap<String, String> merchantImgPaths = new HashMap<String, String>();
		/**
		 * True only when guide is exactly 1; the int defaults to 0, so a reply without it gives
		 * false.
		 */
		public boolean isNeedGuide() {
			if(guide == 1)
				return true;
			return false;
		}
		
		public boolean isHasOther() {
			if(other == 1)
				return true;
			return false;
		}
		
		public boolean isHasPeripheral() {
			if(peripheral == 1)
				return true;
			return false;
		}

	}
	//优惠券信息
	public static class CouponMerchantBean implements Serializable{

        /**
         * Fixed serialization version for this Serializable coupon entry.
         */
        private static final long serialVersionUID = 1L;
		public String coupon_id;
		public String coupon_title = "";
		public String coupon_price;
		public String coupon_wlt_score;
		public String coupon_expdate;
		public String coupon_img_320x480;
		public String coupon_img_640x960;
		public String coupon_img_480x800;
		public String coupon_img_1280x800;
		public String coupon_img_320x480_cdn;
		public String coupon_img_640x960_cdn;
		public String coupon_img_480x800_cdn;
		public String coupon_img_1280x800_cdn;
		public int promotion_flag = 0; //判断是否有自定义信息
		public String coupon_isdd;//是否为第三方商家的优惠券 ==1 第三方商家优惠券
		public String dd_coupon_id;//第三方优惠券ID
		public int cash_flag;//0不可以购买，1可以购买 cash_flag 来判断是否可以购买
		public int newinterface_flag;//1.使用新的接口2.使用老接口
		public String wlt_coupon_id;//券ID
		public HashMap<String, String> couponImg = new HashMap<String, String>();
		/**
		 * Only cash_flag == 1 allows buying; 0 and any other value give false.
		 */
		public boolean isCanCash() {
			if(cash_flag == 1)
				return true;
			return false;
		}
		/**
		 * True only for 1; 2, the stated old-interface value, and the default 0 both give false.
		 */
		public boolean isUseNewInterface() {
			if(newinterface_flag == 1)
				return true;
			return false;
		}
		public boolean hasPromotion() {
			if(promotion_flag == 1)
				return true;
			return false;
		}

	}
	
	
	
	/**
	 * Both branches return body, so this acts as a plain getter that may yield null.
	 */
	public CouponDealDetailBody getDetailResult() {
		if(body != null){
			return body;
		}else{
			return null;
		}
			
	}
	
	public  List<CouponMerchantBean> getHuiList(){
		if(body != null){
			return body.hui_info;
		}else{
			return null;
		}
	}
	
	public  List<CouponMerchantBean> getDuiList(){
		if(body != null){
			return body.dui_info;
		}else{
			return null;
		}
	}
	
	/**
	 * With no body this reports the result as changed (true), the opposite default to
	 * isResultSuccess, which reports failure (false).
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
	
	/**
	 * Reads the message field that the body inherits from its parent type; null when the body is
	 * missing.
	 */
	public String getMessage(){
		if(body != null){
			return body.message;
		}else{
			return null;
		}
	}

}
