/*
 * Holds one brand's id, picture, scope and coupon count as strings. Nothing in the class assigns
 * them, and only getters read them.
 */
package com.pingan.wanlitong.business.storefront.bean;

public class BrandBean {
	
	
	private String coupon_count;
	private String id;
	private String pic;
	private String scope;
	
	
	public String getId() {
		return id;
	}

	public String getPic() {
		return pic;
	}

	public String getScope() {
		return scope;
	}

	public String getCoupon_count() {
		return coupon_count;
	}


}
