/*
 * Answers JS bridge requests about other apps on the device: getAppInstalled reports whether a
 * package is installed, and openApp launches a package only after a chain of checks. Each method
 * parses a request JSON and a second JSON holding returnType, then answers through
 * ADH5IfManager.postEvent with 1001 for success or 1002 for failure. Parse failures are answered
 * in the Object form, because returnType may not have been read yet.
 */
package com.pingan.anydoor.hybrid.bridge;

import android.text.TextUtils;

import com.garnonia.hyperion.core.hfhybird.HFJsCallbackParam;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.InitialConfigManager;
import com.pingan.anydoor.common.db.AnydoorDatabase;
import com.pingan.anydoor.module.app.ADAppManager;
import com.pingan.anydoor.module.app.AppDownloader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用相关接口
 */
public class ADH5IfApp{
	/**
	 * Reads deviceType and package from httpString and returnType from returnTypeStr; getString
	 * throws when a key is missing, which lands in the catch. Returns true only when an Android
	 * package is found installed. The second if has no else, but for "ANDROID" its test is false,
	 * so exactly one event is posted. An empty deviceType fails the first test and passes the
	 * second, so it is reported as an OS mismatch.
	 */
	public static boolean getAppInstalled(HFJsCallbackParam callbackFun, String httpString, String returnTypeStr) {
		try{
			JSONObject httpJsonObj = new JSONObject(httpString);
			String xString = httpJsonObj.getString("deviceType");
			String yString =httpJsonObj.getString("package");

			JSONObject returnTypeJsonObj = new JSONObject(returnTypeStr);
			// The parameter is overwritten with the extracted value, e.g. {"returnType":"Json"}
			// becomes "Json", which postEvent uses to choose the reply form.
			returnTypeStr = returnTypeJsonObj.getString("returnType");


			if(returnTypeStr != null){
				if(!TextUtils.isEmpty(xString) && xString.equalsIgnoreCase("ANDROID")){


					boolean isInstalled = 	AnydoorDatabase.
							IconTable.isPackageInstalled(PAAnydoor.getInstance().getContext().getApplicationContext(), yString);

					if(isInstalled){
						ADH5IfManager.postEvent(callbackFun,1001,"{\"result\":\"true\"}",returnTypeStr);
						return true;

					}else{
						ADH5IfManager.postEvent(callbackFun,1001,"{\"result\":\"false\"}",returnTypeStr);
					}


				}if(xString !=null && !xString.equalsIgnoreCase("ANDROID")){

					ADH5IfManager.postEvent(callbackFun,1002,"{\"error\":\"当前操作系统不匹配\"}",returnTypeStr);
				}

			}

		}catch(JSONException e){

			ADH5IfManager.postEvent(callbackFun,1002,"{\"error\":\"" + e.getMessage() + "\"}",
					ADH5IfManager.RETURN_TYPE_OBJECT);
		}

		return false;
	}

	/**
	 * A null httpString posts nothing at all. Otherwise the checks run in order and each failure
	 * posts one 1002 event and returns: empty package (code 4), not installed (code 7), no app id
	 * known (code 2), signature mismatch (code 6).
	 */
	public static void openApp(HFJsCallbackParam callbackFun, String httpString, String returnTypeStr) {
		try{
			if(httpString != null){
				HFLogger.i("openAppTrace", "openApp jsonString :" + httpString);

				JSONObject httpJsonObj = new JSONObject(httpString);
				String yStringPackageName =httpJsonObj.getString("package");

				JSONObject returnTypeJsonObj = new JSONObject(returnTypeStr);
				returnTypeStr = returnTypeJsonObj.getString("returnType");

				if(returnTypeStr != null){

					HFLogger.i("openAppTrace" , "returnTypeStr:" + returnTypeStr);

					if(TextUtils.isEmpty(yStringPackageName)){
						ADH5IfManager.postEvent(callbackFun,1002,"{\"code 4\" : \"package为空\"}",
								returnTypeStr);
						return;
					}


					if(!ADAppManager.getInstance().isPackageInstalled(yStringPackageName)){
						ADH5IfManager.postEvent(callbackFun,1002,"{\"code 7 \":\" app未安装\"}",
								returnTypeStr);
						return;
					}

					String xStringAppId = ADAppManager.getInstance().getAppId(yStringPackageName);
					if(TextUtils.isEmpty(xStringAppId)){
						ADH5IfManager.postEvent(callbackFun,1002,"{\"code 2 \":\" sdk下载列表里无此app\"}",
								returnTypeStr);
						return;
					}

					String nativeAppMD5 = ADAppManager.getInstance().getSignMd5(yStringPackageName);

					// The server signature is looked up by app id, which is why the id must be
					// resolved before this step.
					String remoteAppMD5 = InitialConfigManager.getInstance().getAppSign(xStringAppId);
					// 本地签名与服务端签名一致时才打开
					if(!TextUtils.isEmpty(nativeAppMD5) && !TextUtils.isEmpty(remoteAppMD5)
							&& nativeAppMD5.trim().equals(remoteAppMD5.trim())){

						HFLogger.i("openAppTrace", "nativeAppMD5 :" + nativeAppMD5);
						HFLogger.i("openAppTrace", "remoteAppMD5:" + remoteAppMD5);


						// Launch happens before the success event, so if launchApp throws, the
						// catch reports an error instead of success.
						AppDownloader.getInstance().launchApp(yStringPackageName);

						ADH5IfManager.postEvent(callbackFun,1001,"{\"code 0 \": \"打开app成功\"}",
								returnTypeStr);

					}else{
						ADH5IfManager.postEvent(callbackFun,1002,"{\"code 6 \":\" app签名验证失败\"}",
								returnTypeStr);
					}
				}
			}


		}catch(Exception e){

			ADH5IfManager.postEvent(callbackFun,1002,"{\"error\":\"" + e.getMessage() + "\"}",
					ADH5IfManager.RETURN_TYPE_OBJECT);
		}

	}
}
