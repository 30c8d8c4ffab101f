/*
 * Wraps an upload reply whose body declares no fields; success comes from the body's inherited
 * check, and is false without a body.
 */
package com.pingan.wanlitong.business.laba.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

public class UploadLabaResultResponse extends CommonBean {

	private UploadLabaResultBody body;

	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	private static class UploadLabaResultBody extends CommonWltBodyBean {

	}

}
