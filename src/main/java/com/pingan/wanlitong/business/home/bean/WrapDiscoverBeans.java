/*
 * Serializable row model with a left and a right banner list; HomeDiscoverFragment.updateList
 * builds one per discover row from that row's first and second column and hands the rows to
 * DiscoverAdapter.
 */
package com.pingan.wanlitong.business.home.bean;

import com.pingan.wanlitong.newbean.BannerBean;

import java.io.Serializable;
import java.util.List;

public class WrapDiscoverBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private List<BannerBean> leftBannerBeans;
	private List<BannerBean> rightBannerBeans;
	
	public List<BannerBean> getLeftBannerBeans() {
		return leftBannerBeans;
	}
	public void setLeftBannerBeans(List<BannerBean> leftBannerBeans) {
		this.leftBannerBeans = leftBannerBeans;
	}
	public List<BannerBean> getRightBannerBeans() {
		return rightBannerBeans;
	}
	public void setRightBannerBeans(List<BannerBean> rightBannerBeans) {
		this.rightBannerBeans = rightBannerBeans;
	}
}
