/*
 * Holds one product's display and pricing data as a serializable bean. It adds a title, several
 * prices, a like state, a payment type and a score multiple to the fields inherited from
 * BuyahCategoryItem. Each getter and setter reads or writes a single field with no checks.
 */
package com.pingan.wanlitong.business.buyah.bean;

import java.io.Serializable;

public class CommonProduct extends BuyahCategoryItem implements Serializable {
	/**
	 * A fixed version number keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String  title; //宝贝标题
	/**
	 * Only price is numeric; the other prices below are strings kept exactly as set, with no
	 * parsing or validation here.
	 */
	private float   price; //宝贝当前售价
	private String  liked; //喜欢人数
	private int  is_liked; //是否喜欢了该宝贝
	private String secondary_price; //宝贝的原价
	private String all_score_price; //全部用积分支付对应的积分金额。
	private String partial_score_price; //部分积分支付对应的积分金额
	private String partial_cash_price; //部分积分支付对应的现金金额
	private int    payment; //宝贝支付类型
	private String score_multiple; //积分倍数
	/**
	 * These are plain int flags; getIs_liked and setIs_liked pass is_liked through without
	 * checking it against them.
	 */
	public static final int  UNLIKED = 0;
	public static final int  LIKED = 1;
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public String getLiked() {
		return liked;
	}
	public void setLiked(String liked) {
		this.liked = liked;
	}
	public int getIs_liked() {
		return is_liked;
	}
	public void setIs_liked(int is_liked) {
		this.is_liked = is_liked;
	}
	public String getSecondary_price() {
		return secondary_price;
	}
	public void setSecondary_price(String secondary_price) {
		this.secondary_price = secondary_price;
	}
	public String getAll_score_price() {
		return all_score_price;
	}
	public void setAll_score_price(String all_score_price) {
		this.all_score_price = all_score_price;
	}
	public String getPartial_score_price() {
		return partial_score_price;
	}
	public void setPartial_score_price(String partial_score_price) {
		this.partial_score_price = partial_score_price;
	}
	public String getPartial_cash_price() {
		return partial_cash_price;
	}
	public void setPartial_cash_price(String partial_cash_price) {
		this.partial_cash_price = partial_cash_price;
	}
	public int getPayment() {
		return payment;
	}
	public void setPayment(int payment) {
		this.payment = payment;
	}
	public String getScore_multiple() {
		return score_multiple;
	}
	public void setScore_multiple(String score_multiple) {
		this.score_multiple = score_multiple;
	}
	
}
