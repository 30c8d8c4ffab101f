/*
 * Carries the reply to an exchange-coupon request: whatever BaseHeadBean holds, plus one body of
 * coupon details. ExchangeCouponBean keeps every field private, so each field is read and written
 * through its getter and setter. Both the outer bean and the body implement Serializable, so the
 * whole reply can travel as one serialized object. The coupon image map is created once and
 * exposed only by a getter, so callers add entries to that same map instead of replacing it.
 */
package com.pingan.wanlitong.business.nearbymerchants.bean;

import com.pingan.wanlitong.bean.BaseHeadBean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Adds only the body; all other state comes from BaseHeadBean.
 */
public class DDGetExchangeCouponBean extends BaseHeadBean implements Serializable{

	/**
	 * Holds one coupon's details. Every field except couponImg starts as null or 0 until its
	 * setter runs.
	 */
	public static class ExchangeCouponBean implements Serializable {
		private String statusCode;
		private String message;
		private String couponId; // 优惠券ID
		private String ddCouponId; // 第三方优惠券ID
		private String merchantId; // 商家id
		private String merchantName; // 商家名称
		private String cityId;
		private String couponTitle; // 优惠券信息说明
		private String couponExpdate; // 优惠券到期时间
		private String couponViews;
		private String couponSale;
		private String couponPrice; // 原金额
		private String couponWltPrice;
		private String couponWltScore;
		private String couponUseNum;
		private String couponUseInfo; // 使用说明
		private String couponInfo;
		private String couponImg_320x480;
		private String couponImg_320x480_cdn;
		private String couponImg_480x800;
		private String couponImg_480x800_cdn;
		private String couponImg_640x960;
		private String couponImg_640x960_cdn;
		private String couponImg_1280x800;
		private String couponImg_1280x800_cdn;
		private String couponQrimg;
		private String couponDays;
		private String couponSrc;
		private String couponThumbnail;
		private String couponPic;
		/**
		 * A String flag, unlike the int flags below, so it must be compared as text.
		 */
		private String couponIsDd;// 大众点评优惠券
		/**
		 * The int defaults to 0, so an unset flag means not buyable under the rule that 1 means
		 * buyable.
		 */
		private int cashFlag;// 1代表可以购买
		/**
		 * Same coding as newinterface_flag in the list beans: 1 for the new interface, 2 for the
		 * old one. When unset it reads 0, which is neither.
		 */
		private int newinterfaceFlag;// 1.使用新的接口2.使用老接口
		/**
		 * The snake-case name differs from its neighbours, so its accessors are getWlt_coupon_id
		 * and setWlt_coupon_id.
		 */
		private String wlt_coupon_id;//券ID
		
		/**
		 * Because it is final, the reference never changes but the contents can. It starts empty
		 * and has no setter.
		 */
		private final HashMap<String, String> couponImg = new HashMap<String, String>();

		/**
		 * Returns the live map rather than a copy, so a caller's edits change this bean.
		 */
		public HashMap<String, String> getCouponImg() {
			return couponImg;
		}

		public String getCouponQrimg() {
			return couponQrimg;
		}

		/**
		 * Raw flag. Unlike CouponMerchantBean.isCanCash, no boolean helper is given here, so
		 * callers compare it with 1 themselves.
		 */
		public int getCashFlag() {
			return cashFlag;
		}

		public void setCashFlag(int cashFlag) {
			this.cashFlag = cashFlag;
		}

		public int getNewinterfaceFlag() {
			return newinterfaceFlag;
		}

		public void setNewinterfaceFlag(int newinterfaceFlag) {
			this.newinterfaceFlag = newinterfaceFlag;
		}

		public String getCouponIsDd() {
			return couponIsDd;
		}

		public void setCouponIsDd(String couponIsDd) {
			this.couponIsDd = couponIsDd;
		}

		/**
		 * The setter for couponQrimg sits apart from its getter, so the accessors are not kept in
		 * pairs.
		 */
		public void setCouponQrimg(String couponQrimg) {
			this.couponQrimg = couponQrimg;
		}

		public String getCouponDays() {
			return couponDays;
		}

		public void setCouponDays(String couponDays) {
			this.couponDays = couponDays;
		}

		public String getCouponSrc() {
			return couponSrc;
		}

		public void setCouponSrc(String couponSrc) {
			this.couponSrc = couponSrc;
		}

		public String getCouponThumbnail() {
			return couponThumbnail;
		}

		public void setCouponThumbnail(String couponThumbnail) {
			this.couponThumbnail = couponThumbnail;
		}

		public String getCouponPic() {
			return couponPic;
		}

		public void setCouponPic(String couponPic) {
			this.couponPic = couponPic;
		}

		/**
		 * statusCode and message live inside the body next to the coupon fields, apart from
		 * anything BaseHeadBean carries.
		 */
		public String getStatusCode() {
			return statusCode;
		}

		public void setStatusCode(String statusCode) {
			this.statusCode = statusCode;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getCouponId() {
			return couponId;
		}

		public void setCouponId(String couponId) {
			this.couponId = couponId;
		}

		public String getDdCouponId() {
			return ddCouponId;
		}

		public void setDdCouponId(String ddCouponId) {
			this.ddCouponId = ddCouponId;
		}

		public String getMerchantId() {
			return merchantId;
		}

		public void setMerchantId(String merchantId) {
			this.merchantId = merchantId;
		}

		public String getMerchantName() {
			return merchantName;
		}

		public void setMerchantName(String merchantName) {
			this.merchantName = merchantName;
		}

		public String getCityId() {
			return cityId;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public String getCouponTitle() {
			return couponTitle;
		}

		public void setCouponTitle(String couponTitle) {
			this.couponTitle = couponTitle;
		}

		public String getCouponExpdate() {
			return couponExpdate;
		}

		public void setCouponExpdate(String couponExpdate) {
			this.couponExpdate = couponExpdate;
		}

		public String getCouponViews() {
			return couponViews;
		}

		public void setCouponViews(String couponViews) {
			this.couponViews = couponViews;
		}

		public String getCouponSale() {
			return couponSale;
		}

		public void setCouponSale(String couponSale) {
			this.couponSale = couponSale;
		}

		public String getCouponPrice() {
			return couponPrice;
		}

		public void setCouponPrice(String couponPrice) {
			this.couponPrice = couponPrice;
		}

		public String getCouponWltPrice() {
			return couponWltPrice;
		}

		public void setCouponWltPrice(String couponWltPrice) {
			this.couponWltPrice = couponWltPrice;
		}

		public String getCouponWltScore() {
			return couponWltScore;
		}

		public void setCouponWltScore(String couponWltScore) {
			this.couponWltScore = couponWltScore;
		}

		public String getCouponUseNum() {
			return couponUseNum;
		}

		public void setCouponUseNum(String couponUseNum) {
			this.couponUseNum = couponUseNum;
		}

		public String getCouponUseInfo() {
			return couponUseInfo;
		}

		public void setCouponUseInfo(String couponUseInfo) {
			this.couponUseInfo = couponUseInfo;
		}

		public String getCouponInfo() {
			return couponInfo;
		}

		public void setCouponInfo(String couponInfo) {
			this.couponInfo = couponInfo;
		}

		/**
		 * Four sizes, each with a plain and a _cdn variant, make eight image fields, and each has
		 * its own getter and setter.
		 */
		public String getCouponImg_320x480() {
			return couponImg_320x480;
		}

		public void setCouponImg_320x480(String couponImg_320x480) {
			this.couponImg_320x480 = couponImg_320x480;
		}

		public String getCouponImg_320x480_cdn() {
			return couponImg_320x480_cdn;
		}

		public void setCouponImg_320x480_cdn(String couponImg_320x480_cdn) {
			this.couponImg_320x480_cdn = couponImg_320x480_cdn;
		}

		public String getCouponImg_480x800() {
			return couponImg_480x800;
		}

		public void setCouponImg_480x800(String couponImg_480x800) {
			this.couponImg_480x800 = couponImg_480x800;
		}

		public String getCouponImg_480x800_cdn() {
			return couponImg_480x800_cdn;
		}

		public void setCouponImg_480x800_cdn(String couponImg_480x800_cdn) {
			this.couponImg_480x800_cdn = couponImg_480x800_cdn;
		}

		public String getCouponImg_640x960() {
			return couponImg_640x960;
		}

		public void setCouponImg_640x960(String couponImg_640x960) {
			this.couponImg_640x960 = couponImg_640x960;
		}

		public String getCouponImg_640x960_cdn() {
			return couponImg_640x960_cdn;
		}

		public void setCouponImg_640x960_cdn(String couponImg_640x960_cdn) {
			this.couponImg_640x960_cdn = couponImg_640x960_cdn;
		}

		public String getCouponImg_1280x800() {
			return couponImg_1280x800;
		}

		public void setCouponImg_1280x800(String couponImg_1280x800) {
			this.couponImg_1280x800 = couponImg_1280x800;
		}

		public String getCouponImg_1280x800_cdn() {
			return couponImg_1280x800_cdn;
		}

		public void setCouponImg_1280x800_cdn(String couponImg_1280x800_cdn) {
			this.couponImg_1280x800_cdn = couponImg_1280x800_cdn;
		}
		
		public String getWlt_coupon_id() {
			return wlt_coupon_id;
		}

		public void setWlt_coupon_id(String wlt_coupon_id) {
			this.wlt_coupon_id = wlt_coupon_id;
		}
	}
	
	/**
	 * Applies to the outer bean only.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setBody runs. getBody returns it without a check, so callers must test it for
	 * null.
	 */
	private ExchangeCouponBean body;

	public ExchangeCouponBean getBody() {
		return body;
	}

	/**
	 * Replaces the body wholesale; nothing is merged with the previous value.
	 */
	public void setBody(ExchangeCouponBean body) {
		this.body = body;
	}
}
