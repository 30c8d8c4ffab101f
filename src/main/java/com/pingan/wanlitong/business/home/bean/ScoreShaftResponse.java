/*
 * Response whose nested body carries a list of ScoreShaftBean; getResult unwraps that list and
 * returns null when the body is absent.
 */
package com.pingan.wanlitong.business.home.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.ArrayList;

public class ScoreShaftResponse extends CommonBean {
	private ScoreShaftResponseBody body;

	public ArrayList<ScoreShaftBean> getResult() {
		return body != null ? body.result : null;
	}
	
	public static class ScoreShaftResponseBody extends CommonCmsBodyBean {
		ArrayList<ScoreShaftBean> result;
	}
}
