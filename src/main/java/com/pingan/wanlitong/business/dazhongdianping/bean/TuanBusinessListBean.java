/*
 * Nested static types mirror one response: TuanBusinessList wraps a body, the body wraps a result,
 * and the result carries the page numbers and lists of businesses, deals, categories and
 * districts. A business carries its own deal list. Categories and districts share the name and
 * deal count of NamedCount and add a list of sub-entries each. Success is read from the body, and
 * hasMore compares page numbers to decide whether another page exists.
 */
package com.pingan.wanlitong.business.dazhongdianping.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

/**
 * The group-buying list answer (fields as the server names them): businesses or deals of one page,
 * with the categories and districts that filter them.
 */
public class TuanBusinessListBean {

	public static class TuanBusinessList extends CommonBean {
		private TuanBusinessBody body;

		public TuanBusinessBody getBody() {
			return body;
		}

		public void setBody(TuanBusinessBody body) {
			this.body = body;
		}

		/**
		 * A missing body counts as failure; otherwise the body's own isResultSuccess decides.
		 */
		public boolean isResultSuccess() {
			return body != null && body.isResultSuccess();
		}
	}

	public static class TuanBusinessBody extends CommonCmsBodyBean {
		private TuanBusinessResult result;

		public TuanBusinessResult getResult() {
			return result;
		}

		public void setResult(TuanBusinessResult result) {
			this.result = result;
		}
	}

	public static class TuanBusinessResult {
		private int page;
		/**
		 * Stays 0 when the answer has no page count, and then hasMore is false for any page of 0
		 * or more.
		 */
		private int page_count;
		/**
		 * Either list can be null when the answer lacks it; callers check before use.
		 */
		private List<Business> business;
		private List<Deals> deals;
		private List<Category> category;
		private List<District> district;

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public int getPage_count() {
			return page_count;
		}

		public void setPage_count(int page_count) {
			this.page_count = page_count;
		}

		/** Whether pages follow this one. */
		public boolean hasMore() {
			// Page 2 of 3 gives true; page 3 of 3 gives false.
			return page < page_count;
		}

		public List<Business> getBusiness() {
			return business;
		}

		public void setBusiness(List<Business> business) {
			this.business = business;
		}

		public List<Deals> getDeals() {
			return deals;
		}

		public void setDeals(List<Deals> deals) {
			this.deals = deals;
		}

		public List<Category> getCategory() {
			return category;
		}

		public void setCategory(List<Category> category) {
			this.category = category;
		}

		public List<District> getDistrict() {
			return district;
		}

		public void setDistrict(List<District> district) {
			this.district = district;
		}
	}

	public static class Business {
		/** Whether all the business's deals are shown (a local state, not from the server). */
		public boolean isShowAll;
		private String business_id;
		private String name;
		private String branch_name;
		/**
		 * Rating and distance are kept as the server's strings; arithmetic on them needs parsing
		 * first.
		 */
		private String avg_rating;
		private String distance;
		private String s_photo_url;
		/**
		 * Deals of this one business, apart from the result's own deal list.
		 */
		private List<Deals> deals;

		public String getBusiness_id() {
			return business_id;
		}

		public void setBusiness_id(String business_id) {
			this.business_id = business_id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getBranch_name() {
			return branch_name;
		}

		public void setBranch_name(String branch_name) {
			this.branch_name = branch_name;
		}

		public String getAvg_rating() {
			return avg_rating;
		}

		public void setAvg_rating(String avg_rating) {
			this.avg_rating = avg_rating;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public String getS_photo_url() {
			return s_photo_url;
		}

		public void setS_photo_url(String s_photo_url) {
			this.s_photo_url = s_photo_url;
		}

		public List<Deals> getDeals() {
			return deals;
		}

		public void setDeals(List<Deals> deals) {
			this.deals = deals;
		}
	}

	public static class Deals {
		private String deal_id;
		private String title;
		private String current_price;
		private String list_price;
		private String purchase_count;
		private String s_image_url;

		public String getDeal_id() {
			return deal_id;
		}

		public void setDeal_id(String deal_id) {
			this.deal_id = deal_id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getCurrent_price() {
			return current_price;
		}

		public void setCurrent_price(String current_price) {
			this.current_price = current_price;
		}

		public String getList_price() {
			return list_price;
		}

		public void setList_price(String list_price) {
			this.list_price = list_price;
		}

		public String getPurchase_count() {
			return purchase_count;
		}

		public void setPurchase_count(String purchase_count) {
			this.purchase_count = purchase_count;
		}

		public String getS_image_url() {
			return s_image_url;
		}

		public void setS_image_url(String s_image_url) {
			this.s_image_url = s_image_url;
		}
	}

	/** A filter entry: a name with its deal count. */
	public static class NamedCount {
		private String name;
		/**
		 * A string, not a number, so sorting or summing needs parsing.
		 */
		private String deal_count;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDeal_count() {
			return deal_count;
		}

		public void setDeal_count(String deal_count) {
			this.deal_count = deal_count;
		}
	}

	/**
	 * A category with its sub-categories, each again a name with a deal count.
	 */
	public static class Category extends NamedCount {
		private List<SubCategory> sub_category;

		public List<SubCategory> getSub_category() {
			return sub_category;
		}

		public void setSub_category(List<SubCategory> sub_category) {
			this.sub_category = sub_category;
		}
	}

	/**
	 * Adds nothing to NamedCount; it exists as its own type for sub_category entries.
	 */
	public static class SubCategory extends NamedCount {
	}

	/**
	 * A district with its circles, each again a name with a deal count.
	 */
	public static class District extends NamedCount {
		private List<Circle> circle;

		public List<Circle> getCircle() {
			return circle;
		}

		public void setCircle(List<Circle> circle) {
			this.circle = circle;
		}
	}

	/**
	 * Adds nothing to NamedCount; it exists as its own type for circle entries.
	 */
	public static class Circle extends NamedCount {
	}
}
