/*
 * Wraps a points-adding reply. Every getter reads through the nested body and its result and falls
 * back when either is missing, so a reply with no body can still be queried. The fallbacks differ
 * by field: useTotalPoints and levelList give null, presentPoints and avaPoints give an empty
 * string, and levelSwitch gives false.
 */
package com.pingan.wanlitong.business.laba.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.List;

public class LabaAddPointsResponse extends CommonBean {

	private LabaAddPointsBody body;

	public String getUseTotalPoints() {
		return body != null && body.result != null ? body.result.useTotalPoints : null;
	}

	public boolean getLevelSwitch() {
		return body != null && body.result != null ? body.result.tiger_level_switch : false;
	}

	public List<Integer> getLevelList() {
		return body != null && body.result != null ? body.result.levelList : null;
	}

	/**
	 * Success means the body's statusCode equals "0000"; with no body this is false, while
	 * getStatusCode returns "" in the same case.
	 */
	public boolean getAddPointsIsSuccess() {
		return body != null ? body.statusCode.equals("0000") : false;
	}

	public String getStatusCode(){
		return body != null ? body.statusCode : "";
	}

	public String getPresentPoints() {
		return body != null && body.result != null ? body.result.presentPoints : "";
	}

	public String getAvaPoints() {
		return body != null && body.result != null ? body.result.avaPoints : "";
	}

	public boolean hasBody() {
		return body != null;
	}

	public String getHeadRspCode() {
		return getRspCode();
	}

	public static class LabaAddPointsBody extends CommonCmsBodyBean {
		String compress;
		String encrypt;
		LabaAddPointsResult result;
	}

	public static class LabaAddPointsResult implements Serializable {
		private static final long serialVersionUID = 1L;
		String avaPoints;
		String presentPoints;
		boolean tiger_level_switch;
		String useTotalPoints;
		List<Integer> levelList;
	}

}
