/*
 * Launches the WiFi screen from the host. A singleton, created on first use, sets up the WiFi
 * library once, covering event forwarding and environment. It then builds a PluginInfo from the
 * currently selected plugin uid and starts LoadingActivity with the SSO ticket, app id, signed
 * hash, timestamp and the URL stored under WIFI_KEY in the config map. The anonymous
 * AnydoorAppLogin set on LoadingActivity turns the library's login, phone-number and device-id
 * requests into PluginLauncher calls against the mPlugin set by the latest openWIFI() call.
 * Callers enter through openWIFI() or openPcenterWIFI(), which run the private steps in the needed
 * order.
 */
package com.pingan.anydoor.module.wifi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garnonia.hyperion.core.hflog.HFLogger;
import com.garnonia.hyperion.core.hfstatistics.HFStatistics;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.model.LoginInfo;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.module.plugin.PluginLauncher;
import com.pingan.anydoor.module.plugin.PluginManager;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.pinganwifi.AppGlobal;
import com.pingan.pinganwifi.loading.LoadingActivity;
import com.pingan.pinganwifi.rym.AnydoorAppLogin;

import java.util.HashMap;
import java.util.Map;

public class ADWIFIManager{
	
	private static ADWIFIManager mInstance = null;
	
	private final String TAG = "ADWIFIManager";
	
	private final String appId = "10167";
	
    private final String WIFI_KEY = "WIFI_KEY";
    
    private final String P_WIFI_KEY = "WIFI_KEY";
    
    private boolean isInit = false;
    
    /**
     * Replaced on every openWIFI() call; the login callbacks below do nothing while it is still
     * null, that is, before the first open.
     */
    PluginInfo mPlugin;

	private ADWIFIManager() {
	}
	
	private AnydoorAppLogin mAnydoorAppLogin = new AnydoorAppLogin() {

			@Override
			public final void yztLogin(HashMap<String, String> params) {
				if (null != mPlugin) {
					
					HFLogger.i(TAG, "yztLogin====>");
					PluginLauncher.getInstance().openLoginPageWithParams(mPlugin,params);
				}
			}

			@Override
			public final void anyDoorAppLogin() {
				if (null != mPlugin) {
					
					HFLogger.i(TAG, "anyDoorAppLogin====>");
					PluginLauncher.getInstance().requestSsoLogin(mPlugin);
				}
			}

			@Override
			public final void fillPhoneNumber(String phoneNumber, String source) {
				if (null != mPlugin) {
					
					HFLogger.e(TAG, "fillPhoneNumber===>");
				// The upgrade page gets the fixed appId and the same redirect URL that getPlugin
				// puts on the plugin, so the user comes back to the WiFi entry.
				PluginLauncher.getInstance().openUpgradePage(appId, mPlugin.getPluginUid(), phoneNumber, source, "redirecttosdknativeplugin://wifi");
				}
			}
			
			@Override
			public final String getDeviceId(){
				
				Context context = PAAnydoor.getInstance().getContext();
				if (context != null) {
					return HFStatistics.getDeviceId(context);
				}
				
				// Returns an empty string, not null, when the host has no context yet.
				return "";
			}
		};
	
	public static ADWIFIManager getInstance() {

		// Created on the first call and reused afterwards, so isInit and mPlugin persist across
		// opens.
		if (mInstance == null) {
			mInstance = new ADWIFIManager();
		}
		return mInstance;
	}
	
	private PluginInfo getPlugin(){
		PluginInfo pluginInfo = new PluginInfo();
		// Only the uid comes from the plugin manager; the url is always the fixed WiFi redirect
		// scheme.
		String mPluginUid = PluginManager.getInstance().getSelectedPluginUid();
		pluginInfo.pluginUid = mPluginUid;
		pluginInfo.url = "redirecttosdknativeplugin://wifi";
		return pluginInfo;
	}
	
	private void initWIFI(){
		 
		Context context = PAAnydoor.getInstance().getContext();
		if (context != null) {
			AppGlobal.getInstance().setTalkingDataAgent(new AppGlobal.TalkingDataAgent() {
				
				@Override
				public void onEvent(Context context, String eventID, String label, Map<String, String> map) {
					
					// Events missing a context, an event id or a label are dropped instead of
					// recorded.
					if (null != context && !TextUtils.isEmpty(eventID) && !TextUtils.isEmpty(label)) {
						AnydoorTools.recordEvent(context, eventID, label, map);
					}
					
				}
			});

			// Stays "" when the config manager or its map is missing or empty; a non-empty map
			// without "environment" makes get return null instead.
			String environment = "";
			ADConfigManager configManager = ADConfigManager.getInstance();
			if (configManager != null) {
				HashMap<String, String> configMap = configManager.getConfigMap();
				if (configMap != null && !configMap.isEmpty()) {
					environment = configMap.get("environment");
				}
			}
			
			AppGlobal.getInstance().init(context, environment);
		}
		
	}
	
	private void openWIFI(String key, String pluginUid){
		
		Activity activity = PAAnydoor.getInstance().getActivity();
		ADConfigManager configManager = ADConfigManager.getInstance();
		LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
		// Does nothing unless activity, config manager and login info exist, key and uid are
		// non-empty and the config map holds the key, whose value becomes the URL.
		if(activity != null && configManager != null && loginInfo != null) {
			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(pluginUid)) {
				HashMap<String, String> configMap = configManager.getConfigMap();
				if (configMap != null && configMap.containsKey(key)) {
					
					String mSsoAccount = loginInfo.getMamc_sso_ticket();
					String mAppId = PAAnydoor.getInstance().getAnydoorInfo().appId;
					String mUrl = configMap.get(key);
					String mAmcId = loginInfo.getmAMCID();
					HashMap<String, String> map = PAAnydoor.getInstance().getSSOSHA1(loginInfo.getMamc_sso_ticket(), loginInfo.getKey());
					// The map is expected to carry "SHA1Value" and "timestamp"; when it is null or
					// empty the activity is not started, yet the listener is still registered
					// below.
					if (null != map && !map.isEmpty()) {

						LoadingActivity.actionStart(activity, mSsoAccount, mAppId, pluginUid, map.get("SHA1Value"), map.get("timestamp"), mUrl, mAmcId);
					}

					LoadingActivity.setAnydoorAppLoginListener(mAnydoorAppLogin);
				}
			}
		}

	}
	
	public void openPcenterWIFI() {
		openWIFI();
	}
	
	public void openWIFI() {
		
		// The flag is set before initWIFI, so initialization is attempted only once; if no context
		// existed then, later calls do not retry it.
		if (!isInit) {
			//第一次加载先初始化wifi
			isInit = true;
			initWIFI();
		}
		mPlugin = getPlugin();
		if (null != mPlugin) {

			openWIFI(WIFI_KEY, mPlugin.getPluginUid());
		}

	}

}
