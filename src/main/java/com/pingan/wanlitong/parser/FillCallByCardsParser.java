/*
 * Parses a card-reissue response into public fields that callers read after parse returns null.
 * statusCode and message come from the top level. Order, member, points and validity fields come
 * from the nested result object. yqbPoints is read from the top level rather than from result and
 * falls back to "0".
 */
package com.pingan.wanlitong.parser;

import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补卡业务解析响应
 *
 */
public class FillCallByCardsParser implements DefaultJSONData{
	
	/**成功标记*/
	public String result;
	
	/**失败原因*/
	public String message;
	
	/**会员ID*/
	public String memberId;
	
	/**创建时间*/
	public String orderTime;
	
	/**返回积分*/
	public String points;
	
	/**流水号*/
	public String orderId;
	public String tarMemberCode;
	/**可用积分*/
	public String availPoints = "0";
	/**易钱包积分*/
	public String yqbPoints = "0";
	
	public String validTime;
	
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
				   // keep their defaults or the values from an earlier call.
				   if (tmp != null) {
					   //创建时间
					   orderTime = tmp.optString("orderTime");
					   
					   //请求流水号
					   orderId = tmp.optString("orderNum");
					   memberId = tmp.optString("memberId");
					   tarMemberCode = tmp.optString("tarMemberCode");
					   
					   //返回积分					   
					   points=tmp.optString("points");
					   validTime = tmp.optString("validTime");
					   //可用总积分
					   availPoints = tmp.optString("availPoints");
					  
					   //易钱包积分取自外层数据，缺省为0
					   yqbPoints = object.optString("yqbPoints");
					   // optString returns an empty string for an absent top-level yqbPoints, and
					   // this resets it to "0".
					   if (TextUtils.isEmpty(yqbPoints)) {
						   yqbPoints = "0";
					   }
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
