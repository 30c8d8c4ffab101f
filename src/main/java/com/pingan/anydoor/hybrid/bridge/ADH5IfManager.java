/*
 * Registers the six bridge classes with HFNativeFunManager and turns handler results into
 * HFHybridEvents posted on EventBus. The Json form quotes and escapes the message, while the
 * Object form passes it through raw.
 */
package com.pingan.anydoor.hybrid.bridge;

import android.text.TextUtils;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hfhybird.HFHybridEvent;
import com.garnonia.hyperion.core.hfhybird.HFJsCallbackParam;
import com.garnonia.hyperion.core.hfhybird.HFNativeFunManager;

public class ADH5IfManager {
	
	// 标记返回类型为JSON
	public static final String RETURN_TYPE_JSON = "Json";
	// 标记返回类型为OBJECT
	public static final String RETURN_TYPE_OBJECT = "Object";

	
	public static void initNativeFun(){
		HFNativeFunManager.initNativeFun(ADH5IfCommon.class);
		HFNativeFunManager.initNativeFun(ADH5IfApp.class);
		HFNativeFunManager.initNativeFun(ADH5IfShare.class);
		HFNativeFunManager.initNativeFun(ADH5IfMsgcenter.class);
		HFNativeFunManager.initNativeFun(ADH5IfLogin.class);
		HFNativeFunManager.initNativeFun(ADH5IfVoice.class);
	}


	/**
	 * 通过接口，获取返回结果，根据类型，添加相应的回调函数
	 */
	public static void postEvent(HFJsCallbackParam callbackFun,int eventCode,String msg,String type){
		// Null callback or message posts nothing. The type match is case-sensitive, and a type
		// other than "Json" or "Object" (e.g. "json") also posts nothing.
		if(callbackFun != null && msg != null){
			if(TextUtils.isEmpty(type)){
				//默认为json类型
				type = RETURN_TYPE_JSON;
			}
			if(RETURN_TYPE_OBJECT.equals(type)){
				postEventObject(callbackFun, eventCode, msg);
			}else if(RETURN_TYPE_JSON.equals(type)){
				postEventJson(callbackFun, eventCode, msg);
			}
		}

	}

	/**
	 * JSON回调
	 * @param callbackFun
	 * @param eventCode
	 * @param msg
	 */
	public static void postEventJson(HFJsCallbackParam callbackFun,int eventCode,String msg){
		if(callbackFun != null && msg != null ){
			// Backslashes are doubled before quotes are escaped, so the added backslashes are not
			// doubled again; for example, it's becomes ('it\'s').
			msg = "('" + msg.replace("\\", "\\\\").replace("'", "\\'") + "')";
			HFHybridEvent event = null;
			// Any code other than 1001 is sent as 1002.
			if (eventCode == 1001) {
				event = new HFHybridEvent(callbackFun, 1001, msg);
			}else {
				event = new HFHybridEvent(callbackFun, 1002, msg);
			}
			EventBus.getDefault().post(event);
		}
	}

	/**
	 * OBJECT回调
	 * @param callbackFun
	 * @param eventCode
	 * @param msg
	 */
	public static void postEventObject(HFJsCallbackParam callbackFun,int eventCode,String msg){

		if(callbackFun != null && msg != null ){
			// The message is inserted unescaped, so it must be a valid JS expression, e.g. {"a":1}
			// becomes ({"a":1}).
			msg = "(" + msg + ")";
			HFHybridEvent event = null;
			if (eventCode == 1001) {
				event = new HFHybridEvent(callbackFun, 1001, msg);
			}else {
				event = new HFHybridEvent(callbackFun, 1002, msg);
			}
			EventBus.getDefault().post(event);
		}

	}


}
