/*
 * Reads the reply that lists which ways of resetting the password are open. The result holds four
 * string flags, and each has its own getter that turns it into a boolean. Every getter starts at
 * false and compares its flag only when both body and body.getResult() are non-null, so a missing
 * body or result reports every mode as unavailable.
 */
package com.pingan.wanlitong.business.login.bean;

import android.text.TextUtils;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

public class GetResetPassModeResponse extends CommonBean {
	public GetResetPassModeBody body;
	public class GetResetPassModeBody extends SecurityCommonBean<GetResetPassModeResult>{
	}
	
	public class GetResetPassModeResult{
		public String checkID;         // 身份证校验
		public String checkPhoneNo;    // 手机号校验
		public String checkSafetyProblem; //安全问题校验
		public String hasCreditCard;  // 信用卡
	}
	
	/**
	 * Calls body.getResult() twice, once for the null test and once for the field. The other three
	 * flag getters follow the same pattern.
	 */
	public boolean getCheckId(){
		boolean checkID =false;
		if(body!=null && body.getResult()!=null){
			checkID = TextUtils.equals("", body.getResult().checkID);
		}
		return checkID;
	}
	
	public boolean getCheckPhoneNo(){
		boolean checkPhoneNo = false;
		if(body!=null && body.getResult()!=null){
			checkPhoneNo = TextUtils.equals("", body.getResult().checkPhoneNo);
		}
		return checkPhoneNo;
	}
	
	public boolean getCheckSafetyProblem(){
		boolean checkSafetyProblem =false;
		if(body!=null && body.getResult()!=null){
			checkSafetyProblem = TextUtils.equals("", body.getResult().checkSafetyProblem);
		}
		return checkSafetyProblem;
	}
	
	public boolean getHasCreditCard(){
		boolean hasCreditCard =false;
		if(body!=null && body.getResult()!=null){
			hasCreditCard=TextUtils.equals("", body.getResult().hasCreditCard);
		}
		return hasCreditCard;
	}
	/**
	 * Returns null when the body is missing, while getStatusCode returns an empty string. A caller
	 * that compares the status with TextUtils.equals gets false in both cases.
	 */
	public String getMessage(){
		return body != null ? body.message : null;
	}
	
	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public String getStatusCode() {
		return body != null ? body.statusCode : "";
	}
}
