/*
 * Carries the reply for showing one coupon: a BaseHeader and a ShowCouponBean body. Each is held
 * as a field with a getter and a setter rather than inherited. ShowCouponBean mirrors the
 * exchange-coupon body but lacks its sale, price, score, cash and interface fields and its image
 * map. Neither class here implements Serializable, and neither has a helper that turns a flag into
 * a boolean.
 */
package com.pingan.wanlitong.business.nearbymerchants.bean;

import com.pingan.wanlitong.bean.BaseHeader;

/**
 * Plain container with no parent type and no logic beyond its accessors.
 */
public class DDGetShowCouponBean{

	/**
	 * All fields are private Strings, so each one starts as null until its setter runs.
	 */
	public static class ShowCouponBean {
		private String statusCode;
		private String message;
		private String couponId; // 优惠券ID
		private String merchantId; // 商家id
		private String merchantName; // 商家名称
		private String cityId;
		private String couponTitle; // 优惠券信息说明
		private String couponExpdate; // 优惠券到期时间
		private String couponViews;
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
		private String couponDays;
		private String couponSrc;
		private String couponThumbnail;
		private String couponPic;
		/**
		 * Held as a String even though the codes are numeric, so compare it with "1" or "2" as
		 * text, not as an int.
		 */
		private String couponIsdd;// 0,不买 ；1,折扣购买;2,积分购买
		/**
		 * Text value with no image map beside it, unlike the exchange bean's couponImg.
		 */
		private String couponQrimg;// 券二维码
		/**
		 * Same role as ddCouponId in the exchange bean; ExchangeCouponResponse keeps it as
		 * dd_coupon_id.
		 */
		private String ddCouponId; // 乐店优惠券ID
		
		/**
		 * Getters and setters are not grouped in pairs; the setter for couponIsdd comes further
		 * down.
		 */
		public String getCouponIsdd() {
			return couponIsdd;
		}

		public String getCouponPic() {
			return couponPic;
		}

		public void setCouponPic(String couponPic) {
			this.couponPic = couponPic;
		}

		public String getCouponDays() {
			return couponDays;
		}

		public void setCouponDays(String couponDays) {
			this.couponDays = couponDays;
		}

		public String getCouponThumbnail() {
			return couponThumbnail;
		}

		public void setCouponThumbnail(String couponThumbnail) {
			this.couponThumbnail = couponThumbnail;
		}

		/**
		 * Its setter appears later, after the ddCouponId accessors.
		 */
		public String getCouponInfo() {
			return couponInfo;
		}

		public String getCouponSrc() {
			return couponSrc;
		}

		public void setCouponSrc(String couponSrc) {
			this.couponSrc = couponSrc;
		}

		public String getDdCouponId() {
			return ddCouponId;
		}

		public void setDdCouponId(String ddCouponId) {
			this.ddCouponId = ddCouponId;
		}

		public void setCouponInfo(String couponInfo) {
			this.couponInfo = couponInfo;
		}

		public void setCouponIsdd(String couponIsdd) {
			this.couponIsdd = couponIsdd;
		}

		public String getCouponQrimg() {
			return couponQrimg;
		}

		public void setCouponQrimg(String couponQrimg) {
			this.couponQrimg = couponQrimg;
		}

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
	}

	/**
	 * Header kept as its own field rather than inherited; null until setHead runs.
	 */
	private BaseHeader head;
	/**
	 * Null until setBody runs.
	 */
	private ShowCouponBean body;

	public BaseHeader getHead() {
		return head;
	}

	public void setHead(BaseHeader head) {
		this.head = head;
	}

	/**
	 * Returns the body without a null check, so callers must test it.
	 */
	public ShowCouponBean getBody() {
		return body;
	}

	public void setBody(ShowCouponBean body) {
		this.body = body;
	}

}
