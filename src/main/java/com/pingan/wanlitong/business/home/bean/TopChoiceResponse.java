/*
 * Response wrapper for a top-choice payload: a body holding one result with four lists (banners,
 * modules, app icons and maia entries). The outer getters unwrap body and result in a single step,
 * so callers never touch the nested types. Each getter returns null when either level is missing.
 */
package com.pingan.wanlitong.business.home.bean;

import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

public class TopChoiceResponse extends CommonBean {

	private TopChoiceBody body;

	public boolean isResultSuccess() {
		// Returns false without asking the body's own flag when result is null, so a body that
		// reports success but carries no result still counts as a failure.
		return body != null && body.result != null ? body.isResultSuccess() : false;
	}

	public List<BannerBean> getBanners() {
		return body != null && body.result != null ? body.result.banners : null;
	}

	public List<TopChoiceBean> getModules() {
		return body != null && body.result != null ? body.result.modules : null;
	}

	public List<TopChoiceAppBean> getApp_icons() {
		return body != null && body.result != null ? body.result.app_icons : null;
	}

	public List<TopChoiceMaiahBean> getMaia() {
		return body != null && body.result != null ? body.result.maia : null;
	}

	public static class TopChoiceBody extends CommonCmsBodyBean {
		private TopChoiceResult result;
	}

	/**
	 * Plain holder for the four lists; its setters let code fill a result directly, which the
	 * outer class does not offer.
	 */
	public static class TopChoiceResult {
		private List<BannerBean> banners;
		private List<TopChoiceBean> modules;
		private List<TopChoiceAppBean> app_icons;
		private List<TopChoiceMaiahBean> maia;

		public List<BannerBean> getBanners() {
			return banners;
		}

		public void setBanners(List<BannerBean> banners) {
			this.banners = banners;
		}

		public List<TopChoiceBean> getModules() {
			return modules;
		}

		public void setModules(List<TopChoiceBean> modules) {
			this.modules = modules;
		}

		public List<TopChoiceAppBean> getApp_icons() {
			return app_icons;
		}

		public void setApp_icons(List<TopChoiceAppBean> app_icons) {
			this.app_icons = app_icons;
		}

		public List<TopChoiceMaiahBean> getMaia() {
			return maia;
		}

		public void setMaia(List<TopChoiceMaiahBean> maia) {
			this.maia = maia;
		}

	}

}
