/*
 * Wraps the reply carrying the member's identity details: name, masked document number, document
 * type, sex and birthday. Beside the shared success flag, status code and message, each field
 * getter returns an empty string when the body or result is missing.
 */
package com.pingan.wanlitong.business.securitycenter.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

/**
 * 安全中心：查询会员证件信息 Response封装类
 *
 */
public class SecurityMemberInfoResponse extends CommonBean {
	
	public static class SecurityMemberInfoResult{
		public String memberName; //会员姓名
		public String attribNo; //会员证件号，密文显示，示例：3****************X
		public String attribType; //会员证件类型,0-身份证
		public String sex;
		public String birthDay;
	}
	
	public static class SecurityMemberInfoBody extends  SecurityCommonBean<SecurityMemberInfoResult> {

	}
	
	private SecurityMemberInfoBody body;
	
	public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }
	
	public String getResultStatusCode(){
		return body != null ? body.getStatusCode() : null;
	}
	
	public String getMessage() {
		return body != null ? body.message : null;
	}

	public String getMemberName()
	{
		return body !=null && body.getResult()!=null ? body.getResult().memberName : "";
	}

	public String getAttribType()
	{
		// The type comes back as raw text, for example "0" for an identity card per the field
		// note; no mapping to a name is done here.
		return body !=null && body.getResult()!=null ? body.getResult().attribType : "";
	}

	public String getAttribNo()
	{
		return body !=null && body.getResult()!=null ? body.getResult().attribNo : "";
	}

	public String getSex()
	{
		return body !=null && body.getResult()!=null ? body.getResult().sex : "";
	}

	public String getBirthDay()
	{
		return body !=null && body.getResult()!=null ? body.getResult().birthDay : "";
	}
	
}
