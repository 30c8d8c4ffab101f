/*
 * Holds the two server answers of this channel as nested Serializable types. CategoryBean carries
 * a status, a message and the category list. GoodsBean carries a status, a message and one Goods,
 * which holds a total count and a page of GoodsItem entries. The outer class only groups them.
 */
package com.pingan.wanlitong.business.freepostage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The free-postage (9.9) answers: the categories and one page of goods of a category.
 */
public class FreePostageBean {

	public static class CategoryBean implements Serializable {
		private String msg;
		/**
		 * A string from the server; its meaning is left to the caller.
		 */
		private String statusCode;
		/**
		 * May be null when the answer carries no result.
		 */
		private List<Category> result;

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getStatusCode() {
			return statusCode;
		}

		public void setStatusCode(String statusCode) {
			this.statusCode = statusCode;
		}

		public List<Category> getResult() {
			return result;
		}

		public void setResult(List<Category> result) {
			this.result = result;
		}
	}

	public static class Category implements Serializable {
		private int id;
		private String name;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public static class GoodsBean implements Serializable {
		private String msg;
		private String statusCode;
		private Goods result;

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getStatusCode() {
			return statusCode;
		}

		public void setStatusCode(String statusCode) {
			this.statusCode = statusCode;
		}

		public Goods getResult() {
			return result;
		}

		public void setResult(Goods result) {
			this.result = result;
		}
	}

	public static class Goods implements Serializable {
		/**
		 * A separate field from itemList, so it can differ from itemList.size() on a single page.
		 */
		private int totalCount;
		private List<GoodsItem> itemList;

		public int getTotalCount() {
			return totalCount;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

		public List<GoodsItem> getItemList() {
			return itemList;
		}

		public void setItemList(List<GoodsItem> itemList) {
			this.itemList = itemList;
		}
	}

	public static class GoodsItem implements Serializable {
		private int id;
		/**
		 * A double, unlike the prices, which stay strings.
		 */
		private double accPoint;
		private String itemName;
		/**
		 * Prices stay the server's strings; comparing or summing them needs parsing.
		 */
		private String itemPrice;
		private String couponPrice;
		private String clickUrl;
		private String volume;
		private String tagIdStr;
		private String imageUrl;
		private String itemUrl;
		private int status;

		public void setId(int id) {
			this.id = id;
		}

		public double getAccPoint() {
			return accPoint;
		}

		public void setAccPoint(double accPoint) {
			this.accPoint = accPoint;
		}

		public String getItemName() {
			return itemName;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}

		public void setItemPrice(String itemPrice) {
			this.itemPrice = itemPrice;
		}

		public String getCouponPrice() {
			return couponPrice;
		}

		public void setCouponPrice(String couponPrice) {
			this.couponPrice = couponPrice;
		}

		public void setClickUrl(String clickUrl) {
			this.clickUrl = clickUrl;
		}

		public String getVolume() {
			return volume;
		}

		public void setVolume(String volume) {
			this.volume = volume;
		}

		public void setTagIdStr(String tagIdStr) {
			this.tagIdStr = tagIdStr;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getItemUrl() {
			return itemUrl;
		}

		public void setItemUrl(String itemUrl) {
			this.itemUrl = itemUrl;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}
}
