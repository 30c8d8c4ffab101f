/*
 * Wraps the reply to a coupon-detail request as a body holding a result, which carries the
 * coupon's detail, its merchants and a list of other coupons. The getters reach through body and
 * then result and return null when either one is missing, so callers check for null instead of
 * catching exceptions. The nested classes are the element types, and they expose public fields
 * directly, with small helpers that turn int flags into booleans.
 */
package com.pingan.wanlitong.business.nearbymerchants.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.List;

/**
 * 推广活动-优惠券详情接口的返回对象bean
 * 
 * @category  推广活动
 * 
 */
public class PromotionCouponDetailResponse extends CommonBean {

	/**
	 * No method here assigns body; while it is null, the detail and list getters return null,
	 * isResultChanged returns true, isResultSuccess returns false and getMessage returns null.
	 */
	private PromotionCouponDetailBody body;
	
	public PromotionCouponDetail getPromotionCouponDetail() {
		if(body == null || body.result == null){
			return null;
		} else {
			return body.result.info;
		}
	}
	
	public List<MerchantBean> getMerchantList() {
		if(body == null || body.result == null){
			return null;
		} else {
			return body.result.merchants;
		}
	}
	
	public List<CouponBean> getOtherCouponList() {
		if(body == null || body.result == null){
			return null;
		} else {
			return body.result.other_coupons;
		}
	}

	/**
	 * A missing body counts as changed but not successful, so the two checks can disagree for an
	 * empty reply; in every other case both answers come from body.
	 */
	public boolean isResultChanged() {
		if(body == null){
			return true;
		} else {
			return body.isResultChanged();
		}
	}

	public boolean isResultSuccess() {
		if(body == null){
			return false;
		} else {
			return body.isResultSuccess();
		}
	}
	
	public String getMessage() {
		return body == null ? null : body.message;
	}
	
	public static class PromotionCouponDetailBody extends CommonCmsBodyBean {
	    /**
	     * This field and the result's fields are package-private, so only code in this package, or
	     * a reader that sets fields by reflection, can fill or read them.
	     */
	    PromotionCouponDetailResult result;
	}

	public static class PromotionCouponDetailResult extends CommonCmsBodyBean {
	    PromotionCouponDetail info;
	    List<MerchantBean> merchants;
	    List<CouponBean> other_coupons;
	}
	
	/**优惠券详情，包括目前需要用到的信息*/
	public static class PromotionCouponDetail implements Serializable {
		private static final long serialVersionUID = 1L;
		/**优惠券id*/
		public String coupon_id;
		/**优惠券标题*/
		public String title = "";
		/**优惠券描述*/
		public String description = "";
		/**优惠券图片路径*/
		public String image_url;
		/**到期日期*/
		public String expdate;
		/**兑换积分*/
		public String current_score;
		/**原积分*/
		public String list_score;
		/**前面券类型（2-机票，3-酒店，4-电影票）*/
		public int type;
		/**商家数量*/
		public int merchant_count;
		/**是否优惠券+1({"0".."不可用","1".."可用"})*/
		public int promotion_flag;
		/**是否可用转账({"0".."不可用","1".."可用"})*/
		public int cash_flag;
		/**WAP是否换新接口标识({"1".."新","0".."旧"})*/
		public int newinterface_flag;
		
		/**是否可用转账({"0".."不可用","1".."可用"})*/
		public boolean isUseCash(){
			// Only exactly 1 gives true; the default 0 and any other value, such as 2, give false.
			// The other flag helpers follow the same rule.
			return cash_flag == 1;
		}
		/**WAP是否换新接口标识({"1".."新","0".."旧"})*/
		public boolean isUseNewInterface(){
			return newinterface_flag == 1;
		}
		
	}
	
	/**优惠券*/
	public static class CouponBean implements Serializable {
		private static final long serialVersionUID = 1L;
		/**优惠券id*/
		public String coupon_id = "";
		/**优惠券图片路径*/
		public String coupon_img = "";
		/**兑换积分*/
		public String current_score = "";
		/**描述*/
		public String title = "";
		/**到期日期*/
		public String expdate = "";
		/**是否优惠券(+1)(0-不可用,1-可用)*/
		public int promotion_flag;
		/**是否可用转账({"0".."不可用","1".."可用"})*/
		public int cash_flag;
		/**WAP是否换新接口标识({"1".."新","0".."旧"})*/
		public int newinterface_flag;
		/**是否从叮叮同步过来<前端使用{"0".."不是","1".."是"}>*/
		public int from_dingding;
		/**优惠券类型*/
		public int type;
		
		/**是否从叮叮同步过来({"0".."不是","1".."是"})*/
		public boolean isFromDingDing(){
			// A value of 0, the default, or any value other than 1 returns false, so an unset
			// field reads as not synced.
			return from_dingding == 1;
		}
		/**是否可用转账({"0".."不可用","1".."可用"})*/
		public boolean isUseCash(){
			return cash_flag == 1;
		}
		/**WAP是否有推广({"0".."不是","1".."是"})*/
		public boolean hasPromotion(){
			return promotion_flag == 1;
		}
		
	}

	/**商家*/
	public static class MerchantBean implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * All fields default to "", so a missing value reads as empty rather than null; distance
		 * is text and needs parsing before any numeric use.
		 */
		public String merchant_id = "";
		public String merchant_name = "";
		public String merchant_address = "";
		public String merchant_mobile = "";
		public String distance = "";
	}
	
}
