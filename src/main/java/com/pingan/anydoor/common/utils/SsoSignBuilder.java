package com.pingan.anydoor.common.utils;

import android.text.TextUtils;

import com.garnonia.hyperion.core.hfendecrypt.SHACoder;
import com.garnonia.hyperion.core.hflog.HFLogger;

import java.util.HashMap;

/**
 * SSO 签名构建器
 */

public final class SsoSignBuilder {

	/**
	 * 前一次产生签名串时，所携带的时间戳，目的是为了保证SHA1与时间戳的唯一性
	 */
	private static long lastTimestamp = 0;
	
	/**
	 * 
	 * 构建AccessSign认证的签名参数
	 * @param appName
	 * @param strDes
	 * @param secret
	 * @return
	 */
	private static HashMap<String, String> buildAccessSignParams(String appName,String strDes,String secret){
		HashMap<String, String> params = new HashMap<>();
		
		appName = appName == null ? "" : appName;
		secret = secret == null ? "" : secret;
		strDes = strDes == null ? "" : strDes;
		
		if(TextUtils.isEmpty(secret)){
			params.put("accessSign", "");
			params.put("appName", appName);
		}else{
			String accessSign = SHACoder.encodeHmacSHA1toString(appName+ "," + strDes, secret);
			HFLogger.i("userSys", "getsecurityKey -----  SHA1Key,strDes = " + accessSign);
			params.put("accessSign", accessSign);
			params.put("appName", appName);
		}
		return params;
	}

	/**
	 * 构建SSO票据的SHA1签名参数
	 * @param ticket
	 * @param securityKey
	 * @return
	 */
	public static HashMap<String, String> getSSOSHA1(String ticket, String securityKey) {
		HashMap<String, String> params = new HashMap<String, String>();
		ticket = ticket == null ? "" : ticket;
		securityKey = securityKey == null ? "" : securityKey;
		long timestamp =  System.currentTimeMillis();

		// Two calls in the same millisecond would sign the same string. Moving past the previous
		// value keeps consecutive timestamps, and so their signatures, distinct. Only the
		// immediately previous value is compared.
		if(timestamp <= lastTimestamp){
			timestamp = lastTimestamp + 1;
		}
		lastTimestamp = timestamp;
		//当密钥为空的时候，不计算签名，只记录时间戳
		if(TextUtils.isEmpty(securityKey)){
			params.put("SHA1Value", ""); 
			params.put("timestamp", String.valueOf(timestamp));
			params.put("ssoTicket", ticket);
		}  else{
			String strBeforeSHA1Value = ticket + timestamp;
			String SHA1Value = SHACoder.encodeHmacSHA1toString(strBeforeSHA1Value,securityKey);
			HFLogger.i("userSys", "getSHA1Key -----  SHA1Key,strDes = " + SHA1Value);
			params.put("SHA1Value", SHA1Value);
			params.put("timestamp", String.valueOf(timestamp));
			params.put("ssoTicket", ticket);
		}
		return params;
	}
}
