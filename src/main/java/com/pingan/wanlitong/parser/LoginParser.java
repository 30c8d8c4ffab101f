/*
 * Parses login-related responses into beans. parse reads the flat format into the public fields
 * result and message and a new UserBean. The protocol-2.0 methods each build a LoginDataBean
 * result, pass the top-level head object to setHead and copy fields from body. parse and
 * parseLogin share the same user mapping, including wltScore set to available points minus wallet
 * points when bindingState is "00".
 */
package com.pingan.wanlitong.parser;

import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.login.bean.LoginDataBean;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/*****************************************************
 *功能名称：登录模块JSON数据解析类
 *******************************************************/
public class LoginParser extends DefaultJSONDataHelper {
	/**返回状态标志*/
	public String result;

	/**失败原因*/
	public String message;

	/**用户相关信息*/
	public UserBean userInfos;

	/**
	 * Returns the filled UserBean only when the response has a result object, and returns null
	 * otherwise. result and message are still set whenever the JSON parses.
	 */
	@Override
	public Object parse(String data) {
		if (data != null && !"".equals(data)) {
			JSONObject object;
			try {
				object = new JSONObject(data);
				//返回码
				result =object.optString("statusCode");
				//失败原因
				message = object.optString("message");
				//用户信息数据
				JSONObject tempObj = object.optJSONObject("result");
				if( tempObj!= null){
					// Each call that finds a result object replaces userInfos with a new bean, so
					// nothing from an earlier user is merged in.
					userInfos = new UserBean();

					//1.用户名
					userInfos.loginId = tempObj.optString("loginId");
					//2.会员ID
					userInfos.memberId = tempObj.optString("memberId");
					//3.用户手机号码
					userInfos.userMobile = tempObj.optString("userMobile");
					//4.用户邮箱
					userInfos.userEmail = tempObj.optString("userEmail");
					//5.可用总积分
					userInfos.setAvailPoints(tempObj.optString("availPoints"));
					//6.首次登陆
					userInfos.firstLoginFlag = tempObj.optString("firstLoginFlg");
					//7.累计积分
					userInfos.setPoints(tempObj.optString("points"));
					// If bindingState is not "00" or the subtraction below fails, this starting
					// value is what wltScore keeps.
					userInfos.setWltScore(userInfos.getAvailPoints());//先将平安币设置为可用积分，即所有积分，再减去易钱包过去的积分

					userInfos.setYqbPoints("0");//初始化易钱包积分为0
					userInfos.token = tempObj.optString("token");

					//已绑定易钱包时读取易钱包积分
					String yiqianbaoBindStatus = tempObj.optString("bindingState");
					// Example: if getAvailPointsDouble gives 1000.0 and yqbPoints is "200",
					// wltScore becomes "800.0", with Double.toString adding the decimal part. If
					// yqbPoints is missing, optString gives an empty string, which
					// Double.parseDouble rejects with NumberFormatException. In that case wltScore
					// stays at available points, while setYqbPoints has already been given the
					// empty string.
					if("00".equals(yiqianbaoBindStatus)){
						String yqbPoints = tempObj.optString("yqbPoints");
						userInfos.setYqbPoints(yqbPoints);

						try {
							Double tempPA = userInfos.getAvailPointsDouble() - Double.parseDouble(yqbPoints);
							userInfos.setWltScore(Double.toString(tempPA));//平安币积分需减去易钱包积分
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}

					return userInfos;

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public Object parse(File jsonFile) {
		return null;
	}

	/**
	 * http protocol2.0 解析
	 * 功能描述:核验用户获取信息
	 * @param jsonData
	 * @return
	 */
	public Object parseCheckInfoCommonResult(String jsonData){

		// This method always returns a bean and never null. Malformed JSON is only logged and
		// leaves the bean as constructed, so callers must check its status code.
		LoginDataBean.CheckInfoCommonResult checkInfo = new LoginDataBean.CheckInfoCommonResult();

		JSONObject jsonObject=null;

        try {
			jsonObject = new JSONObject(jsonData);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (jsonObject != null) {
			//解析head  common
			JSONObject headObject = jsonObject.optJSONObject("head");
			// If head is missing, setHead returns early and leaves the head bean as constructed.
			this.setHead(checkInfo.head, headObject);

			//body
			JSONObject bodyObj = jsonObject.optJSONObject("body");
			if (bodyObj != null) {
				checkInfo.setStatusCode(bodyObj.optString("statusCode"));
				checkInfo.setMessage(bodyObj.optString("message"));
				checkInfo.setResult(bodyObj.optString("result"));
			}
		}

		return checkInfo;
	}

	/**
	 * http protocol2.0 解析
	 * 功能描述:发送短信验证码
	 * @param jsonData
	 * @return
	 */
	public Object parseValidatCode(String jsonData){
		LoginDataBean.ValidatCodeResult validatCode = new LoginDataBean.ValidatCodeResult();

		JSONObject jsonObject=null;

		try {
			jsonObject = new JSONObject(jsonData);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Unlike the other protocol-2.0 methods, this one reads statusCode, resultMessage,
		// resultCode and result straight from the top level, with no body object. head still comes
		// from the top-level head key.
		if (jsonObject != null) {//解析head
			JSONObject headObject = jsonObject.optJSONObject("head");
			this.setHead(validatCode.head, headObject);
			//status
			validatCode.setStatusCode(jsonObject.optString("statusCode"));
			validatCode.setMessage(jsonObject.optString("resultMessage"));
			validatCode.setResultCode(jsonObject.optString("resultCode"));

			JSONObject resultObj = jsonObject.optJSONObject("result");
			if (resultObj != null) {
				//result
				validatCode.setSendOTPTime(resultObj.optString("sendOTPTime"));
			}
		}

		return validatCode;

	}
	/**
	 * http protocol2.0 解析
	 * 功能描述:验证易钱包手机号
	 * @return
	 */
	public Object parseCheckCreditLoginMobile(String jsonData){
		// Returns a bean even when parsing fails. With no body object, only the head fields are
		// filled.
		LoginDataBean.CheckCreditLoginMobile checkCreditMobile = new LoginDataBean.CheckCreditLoginMobile();
		JSONObject jsonObject=null;

		try {
			jsonObject = new JSONObject(jsonData);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (jsonObject != null) {//解析head
			JSONObject headObject = jsonObject.optJSONObject("head");
			this.setHead(checkCreditMobile.head, headObject);
			//body
			JSONObject bodyObj = jsonObject.optJSONObject("body");
			if (bodyObj != null) {
				//1.status
				checkCreditMobile.setStatusCode(bodyObj.optString("statusCode"));
				//2.信息
				checkCreditMobile.setMessage(bodyObj.optString("message"));
				//3.用户名
				checkCreditMobile.setUserName(bodyObj.optString("userName"));
				//4.memberId
				checkCreditMobile.setMemberId(bodyObj.optString("memberId"));
				//5.手机号
				checkCreditMobile.setUserMobile(bodyObj.optString("userMobile"));
			}
		}

		return checkCreditMobile;
	}
	/**
	 * 功能描述:解析body及result中的用户名
	 * @return
	 */
	public Object CheckCreditLogin5Datas(String jsonData){
		LoginDataBean.CheckCreditLogin5Datas checkCredit = new LoginDataBean.CheckCreditLogin5Datas();
		JSONObject jsonObject=null;

		try {
			jsonObject = new JSONObject(jsonData);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (jsonObject != null) {//解析head
			JSONObject headObject = jsonObject.optJSONObject("head");
			this.setHead(checkCredit.head, headObject);
			//body
			JSONObject bodyObj = jsonObject.optJSONObject("body");
			if (bodyObj != null) {
				//1.status
				checkCredit.setStatusCode(bodyObj.optString("statusCode"));
				//2.信息
				checkCredit.setMessage(bodyObj.optString("message"));
				//result
				JSONObject resultObj = bodyObj.optJSONObject("result");
				// userName comes from result nested inside body, not from body itself as in
				// parseCheckCreditLoginMobile.
				if (resultObj != null) {
					//3.用户名
					checkCredit.setUserName(resultObj.optString("userName"));
				}
			}
		}

		return checkCredit;
	}



	/**
	 * Maps body.result into a new UserBean using the same rules as parse. It then stores that bean
	 * and loginProcessFlag on the LoginResult, which is returned even when parsing fails.
	 */
	public Object parseLogin(String jsonData){
		LoginDataBean.LoginResult login = new LoginDataBean.LoginResult();
		JSONObject jsonObject=null;

		try {
			jsonObject = new JSONObject(jsonData);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (jsonObject != null) {
			//解析head
			JSONObject headObject = jsonObject.optJSONObject("head");
			this.setHead(login.head, headObject);
			//body
			JSONObject bodyObj = jsonObject.optJSONObject("body");
			if (bodyObj != null) {
				//status
				login.setStatusCode(bodyObj.optString("statusCode"));
				//信息
				login.setMessage(bodyObj.optString("message"));

				JSONObject tempObj = bodyObj.optJSONObject("result");
				if( tempObj!= null){
					UserBean userInfos = new UserBean();

					//1.用户名
					userInfos.loginId = tempObj.optString("loginId");
					//2.会员ID
					userInfos.memberId = tempObj.optString("memberId");
					//3.用户手机号码
					userInfos.userMobile = tempObj.optString("userMobile");
					//4.用户邮箱
					userInfos.userEmail = tempObj.optString("userEmail");
					//5.可用总积分
					userInfos.setAvailPoints(tempObj.optString("availPoints"));
					//6.首次登陆
					userInfos.firstLoginFlag = tempObj.optString("firstLoginFlg");
					//7.累计积分
					userInfos.setPoints(tempObj.optString("points"));
					userInfos.setWltScore(userInfos.getAvailPoints());//先将平安币设置为可用积分，即所有积分，再减去易钱包过去的积分

					userInfos.setYqbPoints("0");//初始化易钱包积分为0
					userInfos.token = tempObj.optString("token");

					//已绑定易钱包时读取易钱包积分
					String yiqianbaoBindStatus = tempObj.optString("bindingState");//易钱包绑定状态，"00"为已绑定
					// Any bindingState other than "00", including a missing one read as an empty
					// string, keeps wallet points at "0" and wltScore equal to available points.
					if("00".equals(yiqianbaoBindStatus)){
						String yqbPoints = tempObj.optString("yqbPoints");//易钱包积分
						userInfos.setYqbPoints(yqbPoints);

						try {
							Double tempPA = userInfos.getAvailPointsDouble() - Double.parseDouble(yqbPoints);
							userInfos.setWltScore(Double.toString(tempPA));//平安币积分需减去易钱包积分
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}

					// When body has no result object, userInfos and loginProcessFlag stay unset on
					// the returned result.
					login.setUserInfos(userInfos);
					login.setLoginProcessFlag(tempObj.optString("loginProcessFlag"));
				}
			}

		}

		return login;
	}
}
