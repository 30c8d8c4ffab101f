/*
 * Removes the saved network configuration of the last connected SSID once Wi-Fi reports a full
 * disconnect, so the configuration does not outlive its session. Only NETWORK_STATE_CHANGED_ACTION
 * broadcasts are handled, and the SSID is read from and cleared in CacheStore under
 * LastConnectSsidKey.
 */
package com.pingan.pinganwificore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.pingan.wifi.CacheStore;
import com.pingan.wifi.StringUtil;
import com.pingan.wifi.WifiEngine;
import com.pingan.wifi.WifiLogger;

public class WifiBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(context==null)return;
		String action = intent.getAction();
		if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
		    return;
		}		
		Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);  
		if (null != parcelableExtra) {  
		    NetworkInfo networkInfo = (NetworkInfo)parcelableExtra;  
		    State state2 = networkInfo.getState();
		    DetailedState detailedState = networkInfo.getDetailedState();
		    
		    // Both the coarse and the detailed state must be DISCONNECTED; intermediate states
		    // such as disconnecting pass through without action.
		    if(state2 == State.DISCONNECTED && detailedState == DetailedState.DISCONNECTED){
		    	// CacheStore needs a context before loadObject and save. The first one set is kept.
		    	if(CacheStore.appContext==null){
		    		CacheStore.appContext = context;
		    	}
		    	String ssid =(String) CacheStore.loadObject("LastConnectSsidKey");
		    	WifiEngine wifiEngine = WifiEngine.getInstance();
		    	wifiEngine.init(context);
		    	WifiLogger.logDebugTagged("WifiSdk", "receive wifi [" + wifiEngine.getCurrentSsid() + "] state change, state=" + state2 + ", detailState=" + detailedState + ", LastConnectSsid: " + ssid);
		    	if(!StringUtil.isBlank(ssid)){
		    		// The key is cleared before removal so that a repeated disconnect broadcast
		    		// finds a blank SSID and does nothing.
		    		CacheStore.save("LastConnectSsidKey", "");
		    		wifiEngine.removeConfigNetworkBySsid(ssid);
		    	}
		    }
		}
	}        
}
