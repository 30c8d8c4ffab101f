/*
 * Wraps a response whose body carries a list of ScoreShaftBean. getResult returns null when no
 * body is set, so callers must tell null apart from an empty list.
 */
package com.pingan.wanlitong.business.scoreshaft.bean;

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
