/*
 * Maintains a generic initial configuration fetched from the server and stored encrypted as a
 * single row of t_initial_config. refreshConfigIfNeeded uses the network type plus stored and
 * in-memory request times to decide whether to post requestConfig. A successful response is saved
 * to the database, reloaded into config by loadConfigFromDb, and announced through the event bus.
 * The getters read config and apply defaults, clamps and derived values such as the mask color and
 * the app signature map.
 */
package com.pingan.anydoor.common;

import android.content.ContentValues;
import android.graphics.Color;
import android.text.TextUtils;

import com.garnonia.hyperion.core.hfasynchttp.http.RequestParams;
import com.garnonia.hyperion.core.hfdatabase.HFDBResultSet;
import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hfjson.HFJson;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.db.AnydoorDatabase.IconTable;
import com.pingan.anydoor.common.db.AnydoorDatabase.OprMsgTable;
import com.pingan.anydoor.common.db.DBManager;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.http.HttpManager;
import com.pingan.anydoor.common.http.HttpResponseCallback;
import com.pingan.anydoor.common.model.InitialConfigData;
import com.pingan.anydoor.common.model.InitilCofigContent;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.module.pcenter.PersonalCenterManager;
import com.pingan.anydoor.module.pcenter.model.UrlData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InitialConfigManager {
	private static final String TAG = "InitialConfig";
	/**
	 * Sent as the command parameter, and also the preferences key for the time of the last
	 * successful request.
	 */
	private static final String CONFIG_KEY = "initialConfig";
	private static final String COMMAND_KEY = "command";
	private static InitialConfigManager instance = null;
	private long lastRequestTimeMillis;
	/**
	 * Returned when config is missing or the mask inputs are empty. getMaskColorValue overwrites
	 * it with each computed color.
	 */
	private int maskColor =0;
	private static String getConfigQuerySql() {
		return "select * from t_initial_config";
	}

	/**
	 * Reads the initialConfigInfo column of the current result row, decrypts it, and parses it
	 * into config. A parse IOException leaves config unchanged. Each comma-separated name in
	 * personalCfgList then gets the same-named top-level string from the JSON; optString yields ""
	 * if it is absent. The app signature map is rebuilt at the end.
	 */
	final void loadConfigFromDb() {
		String jsonStr = null;
		DBManager dbSqlManager = DBManager.getInstance();
		dbSqlManager.openDatabase();
		HFDBResultSet rs = DBManager.getInstance().execQuery(getConfigQuerySql());
		if (rs != null) {
			if (rs.getRowCount() > 0) {
				if (rs == null || TextUtils.isEmpty("initialConfigInfo")) {
					jsonStr = "";
				} else {
					jsonStr = rs.getStringValue(rs
							.getColumnIndexByKey("initialConfigInfo"));
					jsonStr = OprMsgTable.decrypt(jsonStr);
				}
				try {
					config = HFJson.parse(jsonStr, InitialConfigData.class);
				} catch (IOException e) {
					HFLogger.e(TAG, e);
				}
			}
			rs.close();
		}
		dbSqlManager.closeDatabase();
		try {
			if (config != null) {
				HFLogger.i(TAG, "chonggouhou++++" + config.toString());
				JSONObject jsonObj = new JSONObject(jsonStr);
				String personalCfgListStr = config.getPersonalCfgList();
				if (personalCfgListStr != null) {
					String[] personalCfgListArr = personalCfgListStr.split(",");
					HashMap<String, String> initdata = new HashMap<String, String>();
					for (String key : personalCfgListArr) {
						initdata.put(key, jsonObj.optString(key));
					}
					config.setPersonalCfg(initdata);
					HFLogger.i(TAG, "initdata" + initdata.toString());
				}

			}
		} catch (JSONException e) {
			HFLogger.e(TAG, e);
		}
		parseAppSignMap();
	}

	/**
	 * Reloads personal centre URLs, then posts event 21 carrying the mask color and event 22
	 * carrying the message centre switch, or "" when config is null.
	 */
	private void notifyConfigChanged() {
		PersonalCenterManager.getInstance().loadUrlConfig();
		EventBus.getDefault().post(new BusEvent(21, getMaskColorValue()));
		EventBus.getDefault().post(new BusEvent(22, config!=null?config.msgCenterSwitch:""));
	}

	InitialConfigData config = null;
	/**
	 * Lower bounds for the getters: a message count of at least 10, and a time limit between 180
	 * and 3600 in the unit of config.messageTimeLimit.
	 */
	private int minMessageCount = 10;
	private long minMessageTimeLimit = 3 * 60;
	private long maxMessageTimeLimit = 60 * 60;
	private InitialConfigManager() {
		try {
			maskColor  = AppResources.getResources().getColor(R.color.rym_center_background);
		} catch (Exception e) {
			HFLogger.e(TAG, e);
			maskColor  = 0XE8F6E9;
		}
		
	}
	/**
	 * In-memory time of the last attempt, success or failure, used for the one-minute retry. It is
	 * separate from the persisted success time.
	 */
	long lastRequestTime = 0;
	/**
	 * Created lazily under the class lock.
	 */
	public static InitialConfigManager getInstance() {
		if (instance == null) {
			synchronized (InitialConfigManager.class) {
				if (instance == null) {
					instance = new InitialConfigManager();
				}
			}
		}
		return instance;
	}
	

	
	/**
	 * Reads the database only when nothing is loaded. It can still return null.
	 */
	private InitialConfigData ensureConfig() {
		if (this.config == null) {
			loadConfigFromDb();
		}
		if (config!=null) {
			HFLogger.i(TAG, "chonggouhou====" + config.toString());
		}

		return this.config;
	}

	

	/**
	 * rgb is "r,g,b" in decimal, and alp is a percentage scaled to 0–255 and truncated. Example:
	 * "255,0,0" with "50" gives a = (int)(0.5*255) = 127, so argb(127,255,0,0). An empty input
	 * returns the current maskColor.
	 */
	private int parseMaskColor(String rgb, String alp) {
		int color = maskColor;
		if (TextUtils.isEmpty(rgb) || TextUtils.isEmpty(alp)) {
			return color;
		}
		String[] arr = rgb.split(",");
		int r = 0, g = 0, b = 0, a = 0;
		try {
			if (arr.length >= 3) {
				r = Integer.parseInt(arr[0]);
				g = Integer.parseInt(arr[1]);
				b = Integer.parseInt(arr[2]);
				a = (int) ((Integer.parseInt(alp)) / 100.0 * 255);
			}
		} catch (Exception e) {
			HFLogger.e(TAG, e);
		}
		// 解析失败时使用已解析出的部分分量
		color = Color.argb(a, r, g, b);
		return color;
	}

	/**
	 * Proceeds only when the response code is "0". The raw response is then re-parsed to extract
	 * the "body" object. That string is encrypted and replaces the table's contents with one row.
	 */
	private static void saveConfigResponse(String response) {
		HFLogger.json(TAG, response);
		InitilCofigContent result = null;
		try {
			result = HFJson.parse(response, InitilCofigContent.class);
		} catch (IOException ex) {
			HFLogger.e(TAG, ex);
		}
		if (result != null&& "0".equals(result.getCode())) {
			JSONObject object;
			String bodyStr = "";
			try {
				object = new JSONObject(response);
				JSONObject bodyObject = object.optJSONObject("body");
				bodyStr = bodyObject.toString();
				HFLogger.d(TAG, bodyStr);
			} catch (JSONException e) {
				HFLogger.e(TAG, e);
			}
			HFLogger.i("appList", "initbody列表--->+++++++" + bodyStr);
			List<ContentValues> contentValuesList = new ArrayList<ContentValues>();
			ContentValues initContentValues = new ContentValues();
			initContentValues.put("initialConfigInfo", OprMsgTable.encrypt(bodyStr));
			contentValuesList.add(initContentValues);
			if (contentValuesList.size() > 0) {
				DBManager.getInstance().replaceAll(
						"t_initial_config", null, contentValuesList,
						1);
			}
			contentValuesList.clear();

		}
	}

	/**
	 * Builds the request from the anydoor info plus command=initialConfig, posted to the
	 * getGenericCfg URL from ADConfigManager. With no such URL nothing is sent or recorded. On
	 * success, saving must come before reloading and notifying, because loadConfigFromDb reads
	 * what was just written.
	 */
	private void requestConfig() {
		RequestParams params = IconTable.buildRequestParams(PAAnydoor.getInstance().getAnydoorInfo());
		params.put(COMMAND_KEY, CONFIG_KEY);
		String reqUrl = ADConfigManager.getInstance().getConfig(AnydoorConfigConstants.OnlineURL.URL_GENERICCFG);
		if (reqUrl != null) {
			HFLogger.i("InitialConfighxqcofig", "request initCofig :" + reqUrl + "?" + params);
			HttpManager.getInstance().post(reqUrl, params, new HttpResponseCallback() {

				@Override
				public void onSuccess(byte[] rawData) {
					String configContent = new String(rawData);
					HFLogger.i("InitialConfighxqcofig", "request initConfig success configContent: " + configContent);
					saveConfigResponse(configContent);
					loadConfigFromDb();
					notifyConfigChanged();
					lastRequestTime = System.currentTimeMillis();
					PreferencesUtils.saveLong(PAAnydoor.getInstance().getContext(), CONFIG_KEY, lastRequestTime);
					PreferencesUtils.saveBoolean(PAAnydoor.getInstance().getContext(),
							"configRequestResult", true);
				}

				@Override
				public void onFailure(Throwable error, byte[] rawData) {
					HFLogger.i("InitialConfighxqcofig", "request initial config failed!");
					PreferencesUtils.saveBoolean(PAAnydoor.getInstance().getContext(),
							"configRequestResult", false);
					lastRequestTime = System.currentTimeMillis();
				}
			});
		}
	}

	/**
	 * Returns null when no config is loaded or no signature map has been built.
	 */
	public final String getAppSign(String packageName) {
		String result = null;
		if (config != null) {

			Map<String, String> appSignMap = config.getAppSignMap();
			if (appSignMap != null) {
				return appSignMap.get(packageName);
			}
		}
		return result;
	}
	/**
	 * Splits "pkg:sig;pkg:sig". Items with fewer than two colon parts are skipped, and extra parts
	 * are ignored. Example: "a.b:X;bad;c.d:Y:Z" gives {a.b:X, c.d:Y}. A repeated package keeps its
	 * last value.
	 */
	private void parseAppSignMap() {
		if (config != null) {
			String str = config.getAppSign();
			HFLogger.i(TAG, "appSignStr:" + str);
			if (str != null) {
				String[] appSignArr = str.split(";");
				String[] arr;
				Map<String, String> appSignMap = new HashMap<String, String>();
				for (String item : appSignArr) {
					arr = item.split(":");
					if (arr.length >= 2) {
						appSignMap.put(arr[0], arr[1]);
					}
				}
				config.setAppSignMap(appSignMap);
			}
		}
	}

	public final String getMsgCenterSwitch() {
		return config != null ? config.msgCenterSwitch : "";
	}

	/**
	 * Recomputes on every call and caches the result in maskColor, so later fallbacks return the
	 * last computed color.
	 */
	public final int getMaskColorValue() {
		if (config != null) {
			maskColor = parseMaskColor(config.getMaskColor(), config.getMaskRatio());
			
		}
		return maskColor;
	}
	public final String getMsgCenterUrl() {
		return config != null ? config.msgCenterUrl : "";
	}
	/**
	 * Example: 5 gives 10, 25 gives 25, and no config gives 10.
	 */
	public final int getMessageCount() {
		return config != null && config.messageCount > minMessageCount ? config.messageCount : minMessageCount;
	}

	/**
	 * The value must be strictly inside the range. Example: 600 stays 600, while 3600 or 100 give
	 * 180.
	 */
	public final long getMessageTimeLimit() {
		return config != null && config.messageTimeLimit > minMessageTimeLimit
				&& config.messageTimeLimit < maxMessageTimeLimit ? config.messageTimeLimit : minMessageTimeLimit;
	}
	
	/**
	 * Loads from the database if needed. It returns an empty UrlData when no config exists.
	 */
	public final UrlData getPersonalConfig(){
		UrlData urlData = new UrlData();
		config = ensureConfig();
		if(config!=null){
			urlData.setCfgList(config.personalCfgList);
			urlData.setCfgMap(config.personalCfg);
			
		}
		return urlData;
	}

	 
	/**
	 * 无网络时不请求；非当天请求过，或上次请求失败且已超过1分钟时，重新请求配置信息
	 */
	public final void refreshConfigIfNeeded() {
		
		if("INVALID".equals(AnydoorTools.getNetworkType2(PAAnydoor.getInstance().getContext()))){
			return;
		}
		// This local shadows the field: it holds the persisted success time, while the field holds
		// the last attempt.
		long lastRequestTime = 0L;
		
		try {
			lastRequestTime = PreferencesUtils.getLongWithDefault(
					PAAnydoor.getInstance().getContext(), CONFIG_KEY, 0L);
		} catch (Exception e) {
			HFLogger.e(TAG, e);
			lastRequestTime = 0L;
			// Resetting the stored value to 0 forces a request on this call.
			PreferencesUtils.saveLong(
					PAAnydoor.getInstance().getContext(), CONFIG_KEY,
					lastRequestTime);
		}

		boolean b = PreferencesUtils.getBooleanWithDefault(
				PAAnydoor.getInstance().getContext(),
				"configRequestResult", false);
		// Forces a retry when the last result was not a success and more than 60 s have passed
		// since the last in-memory attempt. The field starts at 0, so the first call after launch
		// qualifies. abs also covers a clock that moved backwards.
		boolean isForceRequest = (!b && Math.abs(System
				.currentTimeMillis() - this.lastRequestTime) > 60 * 1000);

		// Requests when there has never been a success, when forced, or when the last success was
		// on another day. Otherwise it only makes sure the stored config is loaded.
		if (lastRequestTime == 0 || isForceRequest) {
			requestConfig();
		} else {
			if (!AnydoorTools.isToday(lastRequestTime)) {
				requestConfig();
			} else {
				ensureConfig();
			}
		}
	}

}
