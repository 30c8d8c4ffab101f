/*
 * Wraps a top-five reply whose body result is a list of LabaTopFiveBean rows.
 */
package com.pingan.wanlitong.business.laba.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.ArrayList;
import java.util.List;

public class LabaTopFiveResponse extends CommonBean {

	private LabaTopFiveBody body;

	/**
	 * Never returns null. A missing or empty result yields a fresh empty list; otherwise the
	 * body's own list is returned, so changes to it reach the response.
	 */
	public List<LabaTopFiveBean> getTopList() {
		List<LabaTopFiveBean> list = new ArrayList<LabaTopFiveBean>();
		if (body != null && body.result != null && body.result.size() > 0) {
			list = body.result;
		}
		return list;
	}

	public boolean isResultChanged() {
		return body != null ? body.isResultChanged() : true;
	}

	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public static class LabaTopFiveBody extends CommonCmsBodyBean {
		ArrayList<LabaTopFiveBean> result;
	}

}
