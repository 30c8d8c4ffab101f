/*
 * Wraps an ad-banner reply whose body result carries a list of BannerBean. The accessors return
 * null or false when the body or result is absent, and success and message come from the body
 * itself.
 */
package com.pingan.wanlitong.business.laba.bean;

import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告栏 图片
 *
 */
public class LabaAdsResponse extends CommonBean{
  
	private ScoreGiftAdsBody body;
	
	public List<BannerBean> getBannerList() {
		return body != null && body.result != null ? body.result.detail : null;
	}

	public ScoreGiftAdsResult getResult() {
		return body != null && body.result != null ? body.result : null;
	}

	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false ;
	}

	public String getMessage() {
		return body != null ? body.message : null;
	}

	public static class ScoreGiftAdsBody extends CommonCmsBodyBean {
		 ScoreGiftAdsResult result;
	}

	public static class ScoreGiftAdsResult implements Serializable {
		private static final long serialVersionUID = 1L;
		ArrayList<BannerBean> detail;
        
        /**
         * Returns the same list as the outer getBannerList, for callers holding only the result
         * object.
         */
        public ArrayList<BannerBean> getBannerList() {
        	return detail;
        }
    }
}
