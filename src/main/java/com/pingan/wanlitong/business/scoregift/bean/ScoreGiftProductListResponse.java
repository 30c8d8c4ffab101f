/*
 * Wraps a paged product-list response as body, then result, which holds page counters, a product
 * list, a catalog list and an image path. The outer getters guard both levels and fall back to
 * null, 0 or false. Paging is decided by hasMore, which compares the two page counters, so a
 * caller fetching further pages continues until totalPages no longer exceeds pageNo.
 */
package com.pingan.wanlitong.business.scoregift.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ScoreGiftProductListResponse extends CommonBean {

	private ProductListBody body;
	
	static class ProductListResult implements Serializable {
		
		private static final long serialVersionUID = 1L;
		private int totalCount;
		private int pageNo;
		private int totalPages;
		private ArrayList<ScoreGiftProductBean> productList;
		private ArrayList<ScoreGiftMainCatalogBean> pclist;
		private String imgPath;
		
		public int getTotalCount() {
			return totalCount;
		}
		public int getPageNo() {
			return pageNo;
		}
		
		public ArrayList<ScoreGiftMainCatalogBean> getPclist() {
			return pclist;
		}

		public void setPclist(ArrayList<ScoreGiftMainCatalogBean> pclist) {
			this.pclist = pclist;
		}

		public ArrayList<ScoreGiftProductBean> getProductList() {
			return productList;
		}
		
		public String getImgPath() {
			return imgPath;
		}
		
		public int getTotalPages() {
			return totalPages;
		}
		
		/**
		 * True while pages remain after the current one. For example, pageNo 2 with totalPages 5
		 * gives true, and pageNo 5 with totalPages 5 gives false. Unset counters default to 0, and
		 * 0 > 0 is false.
		 */
		public boolean hasMore() {
			return totalPages > pageNo;
		}
	}
	
	static class ProductListBody extends CommonWltBodyBean {
		private ProductListResult result;
	}
	
	public ArrayList<ScoreGiftProductBean> getProductList() {
		return body != null && body.result != null ? body.result.productList : null;
	}
	
	public ArrayList<ScoreGiftMainCatalogBean> getCatalogList() {
		return body != null && body.result != null ? body.result.pclist : null;
	}
	
	public boolean hasMore() {
		return body != null && body.result != null ? body.result.hasMore() : false;
	}
	
	/**
	 * getProductTotalCount and getTotalCount read the same field and fall back to the same 0.
	 */
	public int getProductTotalCount() {
		return body != null && body.result != null ? body.result.totalCount : 0;
	}
	
	public int getProductPageNo() {
		return body != null && body.result != null ? body.result.pageNo : 0;
	}
	
	public String getProductImgPath() {
		return body != null && body.result != null ? body.result.imgPath : null;
	}
	
	public ProductListResult getResult() {
		return body != null && body.result != null ? body.result : null;
	}
	
	public int getTotalCount() {
		return body != null && body.result != null ? body.result.totalCount : 0;
	}
	
	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}
	
	public String getMessage() {
		return body != null ? body.message : null;
	}
}
