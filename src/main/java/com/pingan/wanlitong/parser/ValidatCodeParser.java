/*
 * Reads statusCode and message, then the OTP send time, points, order number, order time and phone
 * from the nested result object, into public fields. parse returns null, so callers read the
 * fields afterwards.
 */
package com.pingan.wanlitong.parser;

import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码请求业务解析响应
 * 
 *
 */
public class ValidatCodeParser implements DefaultJSONData{
	
	/**成功标记*/
	public String result;
	
	/**失败原因*/
	public String message;
	
	/** 短信验证码发送时间*/
	public String sendOTPTime;
	
	/**可用积分*/
	public String availPoints;
	/**易钱包积分*/
	public String yqbPoints = "0";
	
	public String orderTime;
	public String orderNum;//流水号
	/**手机*/
	public String tel;
	
	@Override
	public Object parse(String data) {
		   if(data != null && !"".equals(data)){
			   try {
				   JSONObject object=new JSONObject(data);
				   //返回码
				   result=object.optString("statusCode");
				   //失败原因
				   message=object.optString("message");
				   JSONObject tmp = object.optJSONObject("result");
				   // Without a result object only result and message change, and the other fields
				   // keep their earlier values.
				   if (tmp != null) {
					   
					   //短信验证码发送时间
					   sendOTPTime = tmp.optString("sendOTPTime");
					   availPoints = tmp.optString("availPoints");
					   yqbPoints = tmp.optString("yqbPoints");
					   
					   // A missing yqbPoints is reset to "0". An absent availPoints, by contrast,
					   // stays an empty string.
					   if (TextUtils.isEmpty(yqbPoints)) {
						   yqbPoints = "0";
					}
					   
					   orderNum = tmp.optString("orderNum");
					   orderTime = tmp.optString("orderTime");
					   // The phone number is taken from the regMobilePhoneNo key.
					   tel = tmp.optString("regMobilePhoneNo");
					   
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

}
