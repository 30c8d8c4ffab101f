/*
 * Wraps a server response whose body carries a result holding a single URL string. The success
 * check gives false when there is no body, and getUrl gives null when the body or its result is
 * missing, because the exception is caught.
 */
package com.pingan.wanlitong.business.pingangame.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.io.Serializable;

public class KuaiLeLuUrlResponse extends CommonBean {

	public static class URLBean implements Serializable {
		private static final long serialVersionUID = 1L;

		public String URL;

	}

	private static class KuaiLeLuUrlBody extends SecurityCommonBean<URLBean> {

	}

	private KuaiLeLuUrlBody body;

	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public String getUrl() {
		try {
			URLBean noticeBean = body.getResult();
			return noticeBean.URL;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
