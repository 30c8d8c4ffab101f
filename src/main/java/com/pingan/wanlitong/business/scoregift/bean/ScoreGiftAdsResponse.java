/*
 * Wraps a banner-list response in which body holds a result whose detail list carries BannerBean
 * entries. Each outer accessor walks body, then result, and returns null or false when a level is
 * missing, so callers need no null checks along the chain.
 */
package com.pingan.wanlitong.business.scoregift.bean;

import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScoreGiftAdsResponse extends CommonBean {
	private ScoreGiftAdsBody body;
	
	
	public static class ScoreGiftAdsResult implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * Package-private so the outer getBannerList can read it directly; the nested getter
		 * returns the same list.
		 */
		ArrayList<BannerBean> detail;

		public ArrayList<BannerBean> getBannerList() {
			return detail;
		}
		
	}
	
	public static class ScoreGiftAdsBody extends CommonCmsBodyBean {
		ScoreGiftAdsResult result;
	}


	public List<BannerBean> getBannerList() {
		return body != null && body.result != null ? body.result.detail : null;
	}
		
	public ScoreGiftAdsResult getResult() {
		return body != null && body.result != null ? body.result : null;
	}
	
	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}
	
	public String getMessage() {
		return body != null ? body.message : null;
	}

}
