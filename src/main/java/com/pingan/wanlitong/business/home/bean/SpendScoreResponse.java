/*
 * Reply bean for the spend-points page. Its result holds ad entries and a menu block made of a
 * background color and item entries. HomePrefs stores a SpendScoreResult as an object under the
 * key "SpendScoreResult".
 */
package com.pingan.wanlitong.business.home.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.ArrayList;

public class SpendScoreResponse extends CommonBean {

	private SpendScoreBody body;

	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public ArrayList<Ads> getAds() {
		// getAds and getMenus both return null when the body or the result is missing, so check
		// before iterating.
		return body != null && body.result != null ? body.result.ads : null;
	}

	public Menus getMenus() {
		return body != null && body.result != null ? body.result.menus : null;
	}

	public SpendScoreResult getResult() {
		return body != null ? body.result : null;
	}

	public static class Ads implements Serializable {
		private static final long serialVersionUID = 1L;
		public String pic; // 图片url
		public String link; // h5链接地址
	}

	/**
	 * Menu items reuse the Ads shape of a picture URL plus a link.
	 */
	public static class Menus implements Serializable {

		private static final long serialVersionUID = 1L;
		public String bgcolor; // 背景颜色
		public ArrayList<Ads> items;
	}

	public static class SpendScoreResult implements Serializable {
		private static final long serialVersionUID = 1L;
		public ArrayList<Ads> ads;
		public Menus menus;
	}

	public static class SpendScoreBody extends CommonCmsBodyBean {
		private SpendScoreResult result;
	}

}
