/*
 * Wraps a CMS list reply whose result holds an allow_list of LabaCMSListBean and an ads entry, of
 * which only the allow list is exposed. Without a body, isResultChanged reports true and
 * isResultSuccess reports false, so a missing body counts as changed but unsuccessful.
 */
package com.pingan.wanlitong.business.laba.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.ArrayList;

public class LabaCMSListResponse extends CommonBean {

	private LabaCMSListBody body;

	public ArrayList<LabaCMSListBean> getAllowList() {
		return body != null && body.result != null ? body.result.allow_list : null;
	}

	public boolean isResultChanged() {
		return body != null ? body.isResultChanged() : true ;
	}

	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public static class LabaCMSListBody extends CommonCmsBodyBean {
		LabaCMSListResult result;
	}

	public static class LabaCMSListResult implements Serializable {
		private static final long serialVersionUID = 1L;
		LabaCMSListAds ads;
		ArrayList<LabaCMSListBean> allow_list;
	}
	
	/**
	 * Ad entry carrying a name and two image sources, src and cdn_src.
	 */
	public static class LabaCMSListAds implements Serializable {
		private static final long serialVersionUID = 1L;
		  String name;
	      String src;
	      String cdn_src;
	}

}
