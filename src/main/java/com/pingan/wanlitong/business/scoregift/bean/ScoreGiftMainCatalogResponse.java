/*
 * Wraps the main score-gift page response as body, then result, then a product detail list, a
 * category list and an image path. Each outer getter repeats the same body-and-result null check
 * and returns null when either level is absent, so callers read values without walking the chain.
 * isResultSuccess and getMessage need only body, so they still answer when result is missing, and
 * success defaults to false without a body.
 */
package com.pingan.wanlitong.business.scoregift.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ScoreGiftMainCatalogResponse extends CommonBean {

	private ScoreGiftMainBody body;
	
	public static class ScoreGiftMainResult implements Serializable {

		private static final long serialVersionUID = 1L;
		private ArrayList<ScoreGiftMainProductDetailBean> productDetailList;
		private ArrayList<ScoreGiftMainCatalogBean> productCategoryList;
		private String imagePath;
		
		public ArrayList<ScoreGiftMainProductDetailBean> getProductDetailList() {
			return productDetailList;
		}
		public ArrayList<ScoreGiftMainCatalogBean> getProductCategoryList() {
			return productCategoryList;
		}
		
		/**
		 * 图片文件路径
		 * @Title: getImagePath
		 * @return String
		 */
		public String getImagePath() {
			return imagePath;
		}
	}
	
	public static class ScoreGiftMainBody extends CommonWltBodyBean {
		/**
		 * Private, yet the outer getters can read it because Java lets an enclosing class reach a
		 * nested class's private members.
		 */
		private ScoreGiftMainResult result;
	}

	public ArrayList<ScoreGiftMainProductDetailBean> getProductDetailList() {
		return body != null && body.result != null ? body.result.productDetailList : null;
	}

	public ArrayList<ScoreGiftMainCatalogBean> getProductCategoryList() {
		return body != null && body.result != null ? body.result.productCategoryList : null;
	}
	
	public String getImagePath() {
		return body != null && body.result != null ? body.result.imagePath : null;
	}
	
	public ScoreGiftMainResult getResult() {
		return body != null && body.result != null ? body.result : null;
	}
	
	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}
	
	public String getMessage() {
		return body != null ? body.message : null;
	}

}
