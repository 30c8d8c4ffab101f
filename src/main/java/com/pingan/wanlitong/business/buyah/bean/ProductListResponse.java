/*
 * Wraps a paged product list that also carries the owner's profile. Top-level accessors check body
 * and body.result and return 0, false or null when either is absent. An empty reply therefore
 * reads as page 0 of 0 with no more pages.
 */
package com.pingan.wanlitong.business.buyah.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

public class ProductListResponse extends CommonBean{
	private ProductListBody body;
	
	public boolean isResultSuccess(){
		return body!=null?body.isResultSuccess():false;
	}
	
	public String getMessage(){
		return body!=null?body.message:null;
	}
	
	public int getPage(){
		return body!=null && body.result!=null ?body.result.getPage():0;
	}
	
	public int getPageCount(){
		return body!=null && body.result!=null ?body.result.getPage_count():0;
	}
	
	public Owner getOwner(){
		return body!=null && body.result!=null ?body.result.getOwner():null;
	}
	
	/**
	 * Can return null from a missing body or result, or from a result without items, so callers
	 * must check before iterating.
	 */
	public List<FavoriteProduct> getItems(){
		return body!=null && body.result!=null ?body.result.getItems():null;
	}
	
	public boolean hasMore(){
		return body!=null && body.result!=null ?body.result.hasMore():false;
	}
	
	public static class ProductListBody extends CommonCmsBodyBean{
		private ProductListResult result;
	}
	public static class ProductListResult{
		private int page;
		private int page_count;
		private Owner owner;
		private List<FavoriteProduct> items;
		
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
		public Owner getOwner() {
			return owner;
		}
		public void setOwner(Owner owner) {
			this.owner = owner;
		}
		public List<FavoriteProduct> getItems() {
			return items;
		}
		public void setItems(List<FavoriteProduct> items) {
			this.items = items;
		}
		
		/**
		 * Compares page with page_count; page 1 with page_count 1 gives false.
		 */
		public boolean hasMore(){
			return page<page_count;
		}
	}
}
