/*
 * Reply bean with a single check, isResultSuccess. It returns false when no body was parsed and
 * otherwise uses the CMS body's own result check.
 */
package com.pingan.wanlitong.business.home.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

public class AddUserResponse extends CommonBean {
	private AddUserBody body;

	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public static class AddUserBody extends CommonCmsBodyBean {
	}
}
