/*
 * Reads statusCode, message and the registration address into public fields. The address is the
 * top-level result value, taken as a string. parse returns null, so callers read registerUrl
 * afterwards.
 */
package com.pingan.wanlitong.parser;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取平安钱包的注册url地址
 *
 */
public class GetRegisterUrlParser implements DefaultJSONData{
	
	/**成功标记*/
	public String result;
	
	/**失败原因*/
	public String message;
	
	/**注册地址*/
	public String registerUrl;
	
	
	@Override
	public Object parse(String data) {
		   // Null or empty input leaves all three fields untouched.
		   if(data != null && !"".equals(data)){
			   try {
				   JSONObject object=new JSONObject(data);
				   //返回码
				   result=object.optString("statusCode");
				   //失败原因
				   message=object.optString("message");
				   
				   registerUrl = object.optString("result");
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
