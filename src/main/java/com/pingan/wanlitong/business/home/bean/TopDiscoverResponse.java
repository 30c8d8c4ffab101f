/*
 * Built by JsonUtil.fromJson in HomeDiscoverFragment, with a body whose result holds an
 * announcement and a three-level list: rows, then column lists, then discover beans. The getters
 * unwrap both levels and return null when either is missing.
 */
package com.pingan.wanlitong.business.home.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

public class TopDiscoverResponse extends CommonBean {

	private TopDiscoverBody body;

	public boolean isResultSuccess() {
		// Checks only body, not result, so this can be true while getDetail and getAnnounceBean
		// return null.
		return body != null ? body.isResultSuccess() : false;
	}

	public TopDiscoverAnnounceBean getAnnounceBean() {
		return body != null && body.result != null ? body.result.announce : null;
	}

	public List<List<List<TopDiscoverBean>>> getDetail() {
		return body != null && body.result != null ? body.result.detail : null;
	}

	public static class TopDiscoverBody extends CommonCmsBodyBean {
		private TopDiscoverResult result;
	}

	public static class TopDiscoverResult {

		private TopDiscoverAnnounceBean announce;
		private List<List<List<TopDiscoverBean>>> detail;

	}

}
