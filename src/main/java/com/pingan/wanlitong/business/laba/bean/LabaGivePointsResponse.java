/*
 * Wraps a points-giving reply that has two separate success signals: getIsSuccess reads the
 * result's isSuccess flag, while isResultSuccess asks the body. Both give false when the part they
 * need is missing, and getAvaliblePoints then gives null. getHeadRspCode passes through the
 * inherited rsp code.
 */
package com.pingan.wanlitong.business.laba.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;

public class LabaGivePointsResponse extends CommonBean{
	
	private GivePointsBody body;
	public String getHeadRspCode(){
		return super.getRspCode();
	}
	public boolean getIsSuccess(){
		return body != null && body.result != null ? body.result.isSuccess : false;
	}
	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}
	
	public String getAvaliblePoints(){
		return body!=null&&body.result!=null?body.result.avaliblePoints:null;
	}
	
	public static class GivePointsBody extends CommonCmsBodyBean{
		String compress;
		String encrypt;
		GivePointsBodyResult result;
	}
	
	public static class GivePointsBodyResult implements Serializable{
		private static final long serialVersionUID = 1L;
		boolean isSuccess;
		String avaliblePoints;
	}

}
