/*
 * Wraps a response that lists products with an image path, nested as body, then result. The public
 * getters guard both levels against null and fall back to null or false. The result's own setters
 * let code replace the list or the path after the response has been built.
 */
package com.pingan.wanlitong.business.scoregift.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取商品的预售信息
 * @ClassName: ScoreGiftPreViewProductResponse
 */

public class ScoreGiftPreViewProductResponse extends CommonBean {
	private PreViewProductBody body;

	/**
	 * These nested classes are package-private, so code outside this package cannot name the type
	 * that the public getResult returns.
	 */
	static class PreViewProductBody extends CommonWltBodyBean{
		private PreViewProuctResult result;
	}

	static class PreViewProuctResult implements Serializable
	{
		private static final long serialVersionUID = 1L;
		private ArrayList<ScoreGiftProductBean> productDetailList;
		private String imgPath;
		
		
		public ArrayList<ScoreGiftProductBean> getProductDetailList() {
			return productDetailList;
		}

		public void setProductDetailList(
				ArrayList<ScoreGiftProductBean> productDetailList) {
			this.productDetailList = productDetailList;
		}

		public String getImgPath() {
			return imgPath;
		}
		
		public void setImgPath(String imgPath)
		{
			this.imgPath = imgPath;
		}
	}
	
	public ArrayList<ScoreGiftProductBean> getProductDetailList() {
		return body != null && body.result != null?body.result.productDetailList:null;
	}
	
	public String getImgPath() {
		return body != null && body.result != null?body.result.imgPath:null;
		
	}
	
	public PreViewProuctResult getResult(){
		return body != null && body.result != null ? body.result : null;
	}
	
	/**
	 * Depends on body alone, so a body with no result can still report success.
	 */
	public boolean isResultSuccess() {
    	return body != null ? body.isResultSuccess() : false;
    }
	
	public String getMessage() {
		return body != null ? body.message : null;
    }
	
	
	
}
