/*
 * Wraps the security-level reply: the result holds the grade, its score and a set of Y/N flags for
 * which security items are configured. Each getter checks the body and result before reading. The
 * text getters fall back to an empty string and the flag getters to false. Every flag goes through
 * isY, so only an exact "Y" counts.
 */
package com.pingan.wanlitong.business.securitycenter.bean;

import android.text.TextUtils;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

/**
 * 安全中心：查询安全等级 Response封装类
 *
 */
public class SecurityLevelResponse extends CommonBean {
	
	public static class SecurityLevelResult{
		public String safeGrade; //安全等级
		public String safeGradeCredits; //安全等级分数
		public String isSetPhone; //是否已设置手机号,Y-已设置，N-未设置
		public String isSetMemberIDInfo; //是否已设置证件信息,Y-已设置，N-未设置
		public String isSetEmail; //是否已设置邮箱,Y-已设置，N-未设置
		public String isSetLoginPw; //是否已设置登录密码,Y-已设置，N-未设置
		public String isSetSafetyProblem; //是否已设置安全问题,Y-已设置，N-未设置
		public String isSetPayPw; //是否已设置支付密码,Y-已设置，N-未设置
		public String isSetPaySafePolicy; //是否已设置支付安全策略,Y-已设置，N-未设置
		public String isSetConsumeQuota; //是否已设置消费限额,Y-已设置，N-未设置
		public String isSetPayment; //是否在保险产品购买中启用,Y-启用，N-未启用
	}
	
	public static class SecurityLevelBody extends  SecurityCommonBean<SecurityLevelResult> {

	}
	
	private SecurityLevelBody body;
	
	public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }
	
	public String getMessage() {
		return body != null ? body.message : null;
	}

	public String getSecurityLevel()
	{
		// The grade and score stay as text. "" means the body or result was absent, while null
		// means the result lacked the field.
		return body !=null && body.getResult()!=null ? body.getResult().safeGrade : "";
	}

	public String getSecurityLevelScore()
	{
		return body !=null && body.getResult()!=null ? body.getResult().safeGradeCredits : "";
	}

	public boolean isSetMemberIDInfo()
	{
		// All nine flag getters follow this pattern: a missing body or result gives false, and so
		// does a null, a lowercase "y" or an "N".
		return body !=null && body.getResult()!=null ? isY(body.getResult().isSetMemberIDInfo) : false;
	}

	public boolean isSetPhone()
	{
		return body !=null && body.getResult()!=null ? isY(body.getResult().isSetPhone) : false;
	}

	public boolean isSetEmail()
	{
		return body !=null && body.getResult()!=null ? isY(body.getResult().isSetEmail) : false;
	}

	public boolean isSetLoginPw()
	{
		return body !=null && body.getResult()!=null ? isY(body.getResult().isSetLoginPw) : false;
	}

	public boolean isSetSafetyProblem()
	{
		return body !=null && body.getResult()!=null ? isY(body.getResult().isSetSafetyProblem) : false;
	}

	public boolean isSetPayPw()
	{
		return body !=null && body.getResult()!=null ? isY(body.getResult().isSetPayPw) : false;
	}

	public boolean isSetPaySafePolicy()
	{
		return body !=null && body.getResult()!=null ? isY(body.getResult().isSetPaySafePolicy) : false;
	}

	public boolean isSetConsumeQuota()
	{
		return body !=null && body.getResult()!=null ? isY(body.getResult().isSetConsumeQuota) : false;
	}

	public boolean isSetPayment()
	{
		return body !=null && body.getResult()!=null ? isY(body.getResult().isSetPayment) : false;
	}

	public boolean isY(String value)
	{
		// TextUtils.equals handles null, so a null value yields false. The check is
		// case-sensitive, unlike GetResetMobileModeResponse, which also accepts "y".
		return TextUtils.equals("Y",value);
	}
}
