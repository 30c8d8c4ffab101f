/*
 * Wraps a CMS response whose body carries lists of app-center icon ids to mark as new, to mark as
 * hot, or to hide. The outer getters reach through body, so callers need not check it for null
 * themselves.
 */
package com.pingan.wanlitong.business.appcenter.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @describe 应用中心icon新增cms接口返回实体类
 */
public class AppstoreIconFlagResponse extends CommonBean {
	private AppstoreIconFlagBody body;

	public AppstoreIconFlagResult getResult() {
		// Returns null when the body or its result is absent. Each of the three lists inside a
		// result may also be null.
		return body != null && body.result != null ? body.result : null;
	}

	/**
	 * 封装了body.isResultSuccess()
	 */
	public boolean isResultSuccess() {
		// A missing body counts as failure instead of throwing.
		return body != null ? body.isResultSuccess() : false;
	}

	/**
	 * 封装了body.message
	 */
	public String getMessage() {
		return body != null ? body.message : null;
	}

	public static class AppstoreIconFlagBody extends CommonCmsBodyBean {
		private AppstoreIconFlagResult result;
	}

	public static class AppstoreIconFlagResult implements Serializable {
		private static final long serialVersionUID = 1L;
		// 应用中心icon新标id
		private ArrayList<String> new_flag;
		// 应用中心icon热标id
		private ArrayList<String> hot_flag;
		// 应用中心要隐藏的离线icon
		private ArrayList<String> hide_flag;

		public ArrayList<String> getNew_flag() {
			return new_flag;
		}

		public ArrayList<String> getHot_flag() {
			return hot_flag;
		}

		public ArrayList<String> getHide_flag() {
			return hide_flag;
		}
	}
}
