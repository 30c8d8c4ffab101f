/*
 * Reply bean for home page content. Its result groups ad images with size, icons, focus banners
 * and left/right banner pairs. All nested result types are Serializable. HomePrefs stores a
 * Home50Result as an object under the key "Home50Result" and reads it back.
 */
package com.pingan.wanlitong.business.home.bean;

import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Home50Response extends CommonBean {

	private Home50Body body;

	public boolean isResultSuccess() {
		// False when no body was parsed; otherwise the CMS body's own check decides.
		return body != null ? body.isResultSuccess() : false;
	}

	public Home50Result getResult() {
		// Null when no body was parsed. Each list getter on the result can also return null when
		// that list was absent from the reply.
		return body != null ? body.result : null;
	}

	public static class Icon implements Serializable {
		private static final long serialVersionUID = 1L;
		public String name;
		public String pic;
		public String link;
	}

	public static class Ad implements Serializable {
		private static final long serialVersionUID = 1L;
		public int width;
		public int height;
		public String pic; // 图片URL
		public String link; // h5链接地址
	}

	/**
	 * One row of two banners; either side is null if the reply left it out.
	 */
	public static class Ads2 implements Serializable {
		private static final long serialVersionUID = 1L;
		private BannerBean left;
		private BannerBean right;

		public BannerBean getLeftAd() {
			return left;
		}

		public BannerBean getRightAd() {
			return right;
		}
	}

	public static class Home50Result implements Serializable {
		private static final long serialVersionUID = 1L;
		private ArrayList<Ad> ads;
		private ArrayList<Icon> icons;
		private List<BannerBean> focus;
		private List<Ads2> ads2;

		public ArrayList<Ad> getAds() {
			return ads;
		}

		public ArrayList<Icon> getIcons() {
			return icons;
		}

		public List<BannerBean> getFocus() {
			return focus;
		}

		public List<Ads2> getAds2() {
			return ads2;
		}
	}

	public static class Home50Body extends CommonCmsBodyBean {
		private Home50Result result;
	}

}
