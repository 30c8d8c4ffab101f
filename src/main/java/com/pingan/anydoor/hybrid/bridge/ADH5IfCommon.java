/*
 * Miscellaneous JS bridge handlers. Each public method takes the JS callback handle and does its
 * work by posting BusEvents on EventBus or by reading SDK state and preferences. It answers
 * through ADH5IfManager, mostly with 1001 for success and 1002 for failure. The static
 * sLoadingControlListener is set by setLoadingControlListener and read by loadingControl. Location
 * is asynchronous: getCurrentPosition installs a callback and requests an update, and the result
 * later reaches JS through sendLocationToJs.
 */
package com.pingan.anydoor.hybrid.bridge;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hfhybird.HFJsCallbackParam;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.ADCallBacks;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.model.AnydoorBaseCallback;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.model.LoginInfo;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.JsonUtils;
import com.pingan.anydoor.common.utils.PAAppId;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.hybrid.activity.ProtocolWebViewActivity;
import com.pingan.anydoor.hybrid.model.H5ConfigModel;
import com.pingan.anydoor.hybrid.view.loadingAnimation.LoadingTalkDataReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 杂项
 */
public class ADH5IfCommon {

	private static final String TAG = "ADH5IfCommon";
	private static final String LOCTION_FAIL = "4.9E-324";
	/**
	 * Only one listener is held, and the last one registered wins; while it is null,
	 * loadingControl still acknowledges but forwards nothing.
	 */
	public static LoadingControlListener sLoadingControlListener;

	public interface LoadingControlListener{
		void onLoadingControl(String data);
	}


	/**
	 * callParam is ignored; the reply uses the Object form, so JS receives the bare text success
	 * inside parentheses.
	 */
	public static void closeNativeWebview(HFJsCallbackParam callbackFun,
			String callParam){

		EventBus.getDefault().post(new BusEvent(2, ""));
		ADH5IfManager.postEventObject(callbackFun, 1001, "success");
	}

	/**
	 * locationJsonStr must be non-null because equals is called on it; the sentinel "erro" becomes
	 * a 1002 reply and any other text is passed on as JSON.
	 */
	static void sendLocationToJs(HFJsCallbackParam callbackFun,String locationJsonStr){
		if (locationJsonStr.equals("erro")) {
			ADH5IfManager.postEventJson(callbackFun, 1002, "error");
		}else {
			ADH5IfManager.postEventJson(callbackFun, 1001, locationJsonStr);
		}
	}

	/**
	 * The update callback is installed before requestLocation so the result has somewhere to go;
	 * without a host request listener the call fails at once with 1002.
	 */
	public static void getCurrentPosition(HFJsCallbackParam callbackFun){
		if(PAAnydoor.getInstance().getRequestLocationUpdatesListener() != null){
			PAAnydoor.getInstance().setUpdateLocationListener(new ADCallBacks.UpdateLocationListener() {

				@Override
				public void updateLocation(String locationJsonStr) {
					sendLocationToJs(callbackFun, locationJsonStr);
				}

			});

			PAAnydoor.getInstance().getRequestLocationUpdatesListener().requestLocation();
		}else {
			ADH5IfManager.postEventJson(callbackFun, 1002, "error");
		}
	}

	/**
	 * Returns false and reports an error for step 0. Otherwise API 19 and above get a script
	 * event, e.g. step -1 gives "javascript:history.go(-1);", while older builds get BusEvent 50
	 * carrying the Integer step. Success is reported when navigation is requested, not when it
	 * completes.
	 */
	public static boolean goBackOrForward(HFJsCallbackParam callbackFun,int step){
		boolean isFinish = true;
		if(step != 0){

			int sdk = Build.VERSION.SDK_INT;
			if (sdk >= 19) {
				EventBus.getDefault().post(new BusEvent(23, "javascript:history.go(" + step + ");"));
			}else{
				EventBus.getDefault().post(new BusEvent(50, Integer.valueOf(step)));
			}
			ADH5IfManager.postEventJson(callbackFun, 1001,
					"{\"result\":\"true\"}");
		}else {
			isFinish = false;
			ADH5IfManager.postEventJson(callbackFun, 1002,
					"{\"error\":\"index=0\"}");
		}
		return isFinish;
	}


	/**
	 * callParam is a JSON array whose first element names the request. Empty input posts an error
	 * but does not return; parsing then throws and is logged, type stays "", and nothing further
	 * is posted. getWLTPoints, getTXTUserData and unknown types get no reply from this method.
	 */
	public static void sendMessage(HFJsCallbackParam callbackFun,String callParam){

		if (TextUtils.isEmpty(callParam)) {
			ADH5IfManager.postEventJson(callbackFun, 1002, "" );
		}
		String type="";
		try {
			JSONArray json=new JSONArray(callParam);
			if (json.get(0)!=null) {
				type=json.get(0).toString();
				HFLogger.i(TAG, "----------------->type:" + type);
			}
		} catch (JSONException e) {
			HFLogger.e(TAG,e);
		}
		if (type.equals("getWLTPoints")||type.equals("getTXTUserData")) {
			// 这两种类型不做本地处理
		}else if (type.equals("getDeviceInfo")) {
			getDeviceInfo(callbackFun);
		}else if (type.equals("getSSOTicket")) {
			getSSOTicket(callbackFun);
		}
	}
	/**
	 * The host's appDevicedId is used only when appId equals PAWLT_APP_ID and that id is non-null;
	 * otherwise devicedId is sent. A put failure is only logged, and the partly built object is
	 * still sent with 1001.
	 */
	private static void getDeviceInfo(HFJsCallbackParam callbackFun){
		AnydoorInfo info=PAAnydoor.getInstance().getAnydoorInfo();
		JSONObject deviceInfoObj = new JSONObject();
		try {
			if (info.appId != null
					&& info.appId.equals(PAAppId.PAWLT_APP_ID)
					&& info.appDevicedId != null) {
				deviceInfoObj.put("deviceId", info.appDevicedId);
			}else{
				deviceInfoObj.put("deviceId", info.devicedId);
			}
			deviceInfoObj.put("deviceType", info.deviceType);
			deviceInfoObj.put("osVersion", info.osVersion);
			deviceInfoObj.put("anyDoorSdkVersion", info.sdkVersion);
			deviceInfoObj.put("appVersion", info.appVersion);
			deviceInfoObj.put("appId", info.appId);
		} catch (JSONException e) {
			HFLogger.e(TAG,e.toString());
		}
		HFLogger.i(TAG,"---------->getDeviceInfo:" + deviceInfoObj.toString());
		ADH5IfManager.postEventJson(callbackFun, 1001,
				deviceInfoObj.toString());
	}
	
	/**
	 * 获取SSO票据及签名
	 * @param callbackFun
	 */
	private static void getSSOTicket(HFJsCallbackParam callbackFun){
		// A null LoginInfo is answered with an error. Otherwise the reply holds SSOTicket, plus
		// timestamp and signature taken from the map keys "timestamp" and "SHA1Value". When the
		// map is null, only the ticket is sent, still with 1001.
		JSONObject sendJson=new JSONObject();
		HFLogger.i("notifyLogin", "getSSOTicket==>");
		try {
			LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
			if (loginInfo == null) {
				ADH5IfManager.postEventJson(callbackFun, 1002, "error");
				return;
			}
			HashMap<String, String> SHA1Map = PAAnydoor.getInstance().getSSOSHA1(loginInfo.getMamc_sso_ticket(),loginInfo.getKey());
			sendJson.put("SSOTicket", loginInfo.getMamc_sso_ticket());
			if (SHA1Map != null) {
				sendJson.put("timestamp", SHA1Map.get("timestamp"));
				sendJson.put("signature", SHA1Map.get("SHA1Value"));
				HFLogger.i("notifyLogin", "getSSOTicket==>"+SHA1Map.toString());
			}
		} catch (JSONException e) {
			HFLogger.e(TAG, e);
		}
		HFLogger.d(TAG,"------------>getSSOTicket  = " + sendJson.toString());
		ADH5IfManager.postEventJson(callbackFun, 1001,
				sendJson.toString());
	}


	/**
	 * Flattens the nested "map" object into string pairs alongside pluginId. For example,
	 * {"event":"e","map":{"a":1}} records event e with {pluginId:"", a:"1"}. Because pluginId is
	 * put first, a "pluginId" key inside map overwrites it. Errors are only logged, and success is
	 * reported even when parsing or recording fails.
	 */
	public static void saveTalkingData(HFJsCallbackParam callbackFun,String callParam){
		HFLogger.i(TAG, "------------------->saveTalkingData:" + callParam);
		try {
			JSONObject json=new JSONObject(callParam);
			String label=json.optString("label");
			String eventStr=json.optString("event");
			String pluginId=json.optString("pluginId");
			String otherJSON=json.optString("map");
			Map<String, String> map=new HashMap<String, String>();
			map.put("pluginId",pluginId);
			if (!TextUtils.isEmpty(otherJSON)) {
				JSONObject json2=new JSONObject(otherJSON);
				JSONArray array=json2.names();
				if (array!=null&&array.length()>0) {
					int site=array.length();
					for (int i = 0; i < site; i++) {
						String str=array.optString(i);
						map.put(str, json2.optString(str));
					}
				}
			}
			AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext().getApplicationContext(), eventStr,
					label, map);
		} catch (Exception e) {
			HFLogger.e(TAG, "--->JS调用卖点出错");
		}
		ADH5IfManager.postEventJson(callbackFun, 1001,
				"success");
	}



	/**
	 * The defaults are canMove "N", direction "right" and position "0". optString returns its
	 * fallback only for a missing key, so each second assignment also maps a present but empty
	 * value to the default, e.g. {"canMove":""} gives "N".
	 */
	public static void setWebCloseButton(HFJsCallbackParam callbackFun, String callParam){

		try {
			JSONObject json = new JSONObject(callParam);

			H5ConfigModel model = new H5ConfigModel();
			model.canMove = json.optString("canMove", "N");
			model.canMove = TextUtils.isEmpty(model.canMove) ? "N" : json.optString("canMove", "N");
			model.direction = json.optString("direction", "right");
			model.direction = TextUtils.isEmpty(model.direction) ? "right" : json.optString("direction", "right");
			model.position = json.optString("position", "0");
			model.position = TextUtils.isEmpty(model.position) ? "0" : json.optString("position", "0");
			EventBus.getDefault().post(new BusEvent(31, model));
			ADH5IfManager.postEventJson(callbackFun, 1001, "success");
		} catch (JSONException e) {
			ADH5IfManager.postEventJson(callbackFun, 1002, "error");
		}
	}

	/**
	 * web显示和隐藏关闭按钮
	 * @param callbackFun
	 * @param callParam
	 * @param callBackInfo
	 */
	public static void webCloseButtonShowOrHidden(HFJsCallbackParam callbackFun, String callParam, String callBackInfo){
		// returnType must be present in callBackInfo, or the catch replies with an Object-form
		// error. Only the exact value "n" is passed to LoadingTalkDataReporter, but any isShow
		// value, including "", is posted on the bus.
		try {
			JSONObject json = new JSONObject(callParam);
			String isShow = json.optString("isShow");
			JSONObject ret = new JSONObject(callBackInfo);
			String returnType = ret.getString("returnType");
			if(!TextUtils.isEmpty(isShow) && isShow.equals("n")){
				LoadingTalkDataReporter.getInstance().setMode(isShow);
			}

			EventBus.getDefault().post(new BusEvent(55, isShow));
			ADH5IfManager.postEvent(callbackFun, 1001, "{\"result\":\"success\"}", returnType);
		} catch (JSONException e) {
			ADH5IfManager.postEventObject(callbackFun, 1002, "error");
		}

	}

	/**
	 * Stores each top-level pair encrypted under its key. A value that is not a String makes the
	 * cast throw and the reply becomes an error, but entries written before it stay saved.
	 */
	public static void setShareData(HFJsCallbackParam callbackFun, String callParam){
		try {
			Map<String, Object> jsonMap = JsonUtils.jsonStringToMap(callParam);
			Set<Entry<String, Object>> jsonSet = jsonMap.entrySet();
			Iterator<Entry<String, Object>> iterator = jsonSet.iterator();
			Entry<String, Object> jsonEntry =null;
			while (iterator.hasNext()) {
				 jsonEntry = iterator.next();
				 String access_token = jsonEntry.getKey();
				 String key =(String) jsonEntry.getValue();
				 PreferencesUtils.saveEncryptedString(PAAnydoor.getInstance().getContext().getApplicationContext(), access_token, key);
			}
			ADH5IfManager.postEventJson(callbackFun, 1001, "success");

		} catch (Exception e) {
			ADH5IfManager.postEventJson(callbackFun, 1002, "error");
		}
	}

	/**
	 * callParam is a JSON array of keys, and the reply maps each key to its decrypted value, e.g.
	 * ["token"] gives {"token":"..."}. A null value leaves the key out, since JSONObject.put with
	 * null removes it.
	 */
	public static void getShareData(HFJsCallbackParam callbackFun,String callParam){
		JSONObject jsonObj=new JSONObject();
		try {
			JSONArray jsonArray = new JSONArray(callParam);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				String key = jsonArray.getString(i);
				String content = PreferencesUtils.getEncryptedString(PAAnydoor.getInstance().getContext().getApplicationContext(), key);
				jsonObj.put(key, content);
			}
			ADH5IfManager.postEventJson(callbackFun, 1001, jsonObj.toString());
		}catch (JSONException e) {
			ADH5IfManager.postEventJson(callbackFun, 1002, "error");
		}

	}

	/**
	 * 跳转到用户协议页面
	 * @param callbackFun
	 * @param callParam
	 */
	public static void openProtocolView(HFJsCallbackParam callbackFun,String callParam){
		try {
			JSONObject json = new JSONObject(callParam);
			String protocolURL = json.optString("protocolURL");
			// Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK. A
			// missing protocolURL is passed as "".
			Intent intent =new Intent(PAAnydoor.getInstance().getContext().getApplicationContext(), ProtocolWebViewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("url", protocolURL);
			PAAnydoor.getInstance().getContext().getApplicationContext().startActivity(intent);
			ADH5IfManager.postEventJson(callbackFun, 1001, "success");
		} catch (JSONException e) {
			ADH5IfManager.postEventJson(callbackFun, 1002, "{\"error\":\""+e.getMessage()+"\"}");
		}
	}


	public static void loadingControl(HFJsCallbackParam callbackFun,String callParam){

        try {
            JSONObject jsonObject = new JSONObject(callParam);
            HFLogger.i("loadingControl", "json=" + jsonObject.toString());
            // Rejects the request only when both showOrNot and type are absent or null; either one
            // is enough. Success is reported even when no listener is set.
            if(jsonObject.isNull("showOrNot") && jsonObject.isNull("type")){
                ADH5IfManager.postEventJson(callbackFun, 1002, "{\"error\":\"json数据不正确\"}");
            }else{
            	if (sLoadingControlListener != null) {
            		 sLoadingControlListener.onLoadingControl(jsonObject.toString());
				}
                ADH5IfManager.postEventJson(callbackFun, 1001, "success");
            }
        } catch (JSONException e) {
            ADH5IfManager.postEventJson(callbackFun, 1002, "{\"error\":\""+e.getMessage()+"\"}");
        }

	}

	public static void setLoadingControlListener(LoadingControlListener sLoadingControlListener) {
		ADH5IfCommon.sLoadingControlListener = sLoadingControlListener;
	}

	/**
	 * pluginId is only logged. When not opened by the SDK, the reply is the stored exParameterId_F
	 * string, or "" if none is stored.
	 */
	public static void getExtraParamFromHostApp(HFJsCallbackParam callbackFun,String pluginId){

		try {
			if(!AnydoorBaseCallback.OpenBySDK) {
				String r = PreferencesUtils.getStringWithDefault(PAAnydoor.getInstance().getContext(), "exParameterId_F", "");
				HFLogger.d(TAG,"getExtraParamFromHostApp: pluginId="+pluginId+" extraParam="+r);
				ADH5IfManager.postEventJson(callbackFun, 1001, r);
			} else {
				ADH5IfManager.postEventJson(callbackFun, 1002, "fail");
			}
		} catch (Exception e){

			ADH5IfManager.postEventJson(callbackFun, 1002, "fail");
			HFLogger.e(e);
		}



	}
}
