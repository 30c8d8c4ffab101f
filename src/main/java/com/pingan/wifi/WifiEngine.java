/*
 * Process-wide singleton that wraps WifiManager to scan for, classify and join open hotspots. init
 * must run first; until then wifiManager is null and most methods log and return false, null, 0 or
 * Integer.MAX_VALUE. updateWifiScan rebuilds the shared wifiList and scannedSsids, and
 * getCurrentWifiType reads scannedSsids, so its answer depends on the last scan.
 * connectWithCallback drives connectWifi, which replaces any saved profile for the SSID with a new
 * open one. The ids returned by disableAllConfigs can be passed back to enableConfigs to enable
 * those profiles again.
 */
package com.pingan.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.pingan.pinganwificore.wifi.SupplierConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * APP WiFi 引擎管理器
 */
public final class WifiEngine {
	
	public static String emptyText = "";
	/**
	 * Updated as a side effect of every getCurrentSsid call that finds connection info.
	 */
	public static String lastBssid = "";
	/**
	 * Created on the first getInstance call and then kept for the life of the process.
	 */
	public static WifiEngine instance = null;

	private Context context;
	private WifiManager wifiManager;
 	/**
 	 * Open, supported hotspots from the last updateWifiScan, sorted by SignalLevelComparator. It
 	 * is cleared at the start of each update, and getWifiList returns this same list object.
 	 */
 	private List<WifiScanItem> wifiList = new ArrayList<WifiScanItem>();
 	/**
 	 * Every SSID from the last non-null scan, used to confirm the identifier SSID of EXANDS-type
 	 * networks.
 	 */
 	private HashSet<String> scannedSsids = new HashSet<String>();
    
 	private WifiEngine() {}
 	
	public static WifiEngine getInstance() {
		if (instance == null) instance = new WifiEngine();
		return instance;
	}
	
	/**
	 * 初始化
	 * @param context
	 */
	public final void init(Context context) {
		// Only stores the context and fetches the service; every other method relies on
		// wifiManager set here.
		this.context = context;
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}
	
	/**
	 * 启用所有配置
	 * @param ids 禁用前所有配置ID列表
	 */
	public final void enableConfigs(List<Integer> ids) {
		// Each id is enabled without disabling the others (second argument false), and a failure
		// on one id is logged while the rest continue.
		for (Integer id : ids) {
			try {
				wifiManager.enableNetwork(id, false);
			} catch (Throwable t) {
				WifiLogger.logErrorThrowable("enableConfig error", t);
			}
		}
	}

	/**
	 * 连接WiFi
	 * @param ssid
	 * @return
	 */
	private boolean connectWifi(String ssid) {
		// Adds and joins an open profile (key management NONE) for ssid, after first removing
		// every saved profile whose quote-stripped SSID equals ssid. It returns false if
		// addNetwork rejects the profile. Otherwise it returns the result of reconnect, which
		// tells whether the request was accepted, not whether the link is up.
		if (!isWifiManagerAvailable()) return false;
		if (StringUtil.isBlank(ssid)) return false;

		final String SIGN = "WifiSdk";

		List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
		if (configuredNetworks != null) {
			for (WifiConfiguration config : configuredNetworks) {
				String currSsid = config.SSID;
				if (!StringUtil.isBlank(currSsid)) {
					// Saved SSIDs carry surrounding quotes, so all quotes are removed before
					// comparing with the plain name.
					currSsid = currSsid.replaceAll("\"", "");
				}
				if (ssid.equals(currSsid)) {
					WifiLogger.logDebugTagged(SIGN, "removeNetwork " + ssid);
					wifiManager.removeNetwork(config.networkId);
				}
			}
		}

		int netId = -1;    // connect ssid
		WifiConfiguration config = new WifiConfiguration();
		// The platform expects a plain-text SSID enclosed in double quotes here.
		config.SSID = "\"" + ssid + "\"";
		config.allowedAuthAlgorithms.clear();
		config.allowedGroupCiphers.clear();
		config.allowedKeyManagement.clear();
		config.allowedPairwiseCiphers.clear();
		config.allowedProtocols.clear();
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);  // 不需要任何加密
		WifiLogger.logDebugTagged(SIGN, "addNetwork " + ssid);
		netId = wifiManager.addNetwork(config);  // 添加新网络
		if (netId == -1) return false;

		WifiLogger.logDebugTagged(SIGN, "disconnect wifi");
		// The order disconnect, then enableNetwork with disableOthers true, then reconnect drops
		// the current link and leaves the new profile as the only enabled one before reconnecting.
		wifiManager.disconnect();
		WifiLogger.logDebugTagged(SIGN, "enableNetwork: " + ssid);
		wifiManager.enableNetwork(netId, true);
		WifiLogger.logDebugTagged(SIGN, "reconnect: " + ssid);
		return wifiManager.reconnect();
	}	
	
	/**
	 * 删除ssid配置
	 * @param ssid
	 * @return
	 */
	public final boolean removeConfigNetworkBySsid(String ssid) {
		// Removes only the first saved profile whose quote-stripped SSID equals ssid and returns
		// removeNetwork's result. It returns false if nothing matches, if Wi-Fi reports no saved
		// list, or if anything throws, such as a profile with a null SSID.
		if (!isWifiManagerAvailable()) return false;
		try {
			List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
			if (configuredNetworks != null) {
				for (WifiConfiguration config : configuredNetworks) {
					String name = config.SSID.replaceAll("\"", "");
					if (name.equals(ssid)) {
						WifiLogger.logDebugTagged("WifiSdk", "remove Network " + config.SSID + "," + config.BSSID);
						return wifiManager.removeNetwork(config.networkId);
					}
				}
			} else {
				WifiLogger.logDebugTagged("WifiSdk", "removeConfigNetworkBySsid fail: wifi 已关闭");
			}
		} catch (Throwable t) {
			WifiLogger.logErrorThrowable("removeConfigNetworkBySsid " + ssid + " error", t);
			t.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 连接指定Wifi
	 * @param ssid
	 * @param connectCallback2
	 * @return
	 */
	public final boolean connectWithCallback(String ssid, ConnectCallback2 connectCallback2) {
		final String SIGN = "WifiSdk";
		boolean result = false;
		
		// With no wifiManager or a blank ssid, no callback runs and false is returned. Every other
		// path calls exactly one callback method, so connectCallback2 must not be null.
		if (isWifiManagerAvailable()) {
			if (!StringUtil.isBlank(ssid)) {
				// 如果当前已经连接指定网络，则直接回调
				if (ssid.equals(getCurrentSsid()) && (getIpAddress() != 0)) {
					WifiLogger.logDebugTagged(SIGN, "网络已连接:" + ssid );
					connectCallback2.onConnectResult(false);
					return true;
				}
				if (!wifiManager.isWifiEnabled()) {
					connectCallback2.onConnectFailed();
					return false;
				} 
				if (connectWifi(ssid))
				{
					connectCallback2.onConnectResult(true);
					result = true;
				} else {
					connectCallback2.onConnectFailed();
				}
			}
		}
		return result;
	}
	
	/**
	 * Wifi开启
	 * @return
	 */
	public final boolean isWifiEnabled() {
		if (!isWifiManagerAvailable()) return false;
		return wifiManager.isWifiEnabled();
	}

	/**
	 * Wifi是否连接
	 * @return
	 */
	public final boolean isApConnected() {
		WifiLogger.logDebugTagged("WifiSdk", "wifiEngine.isApConnected()");
		
		if (isWifiManagerAvailable()) {
			WifiInfo connectInfo = wifiManager.getConnectionInfo();
			// A network id of -1 means no saved network is associated, so any non-negative id
			// counts as connected.
			return (connectInfo != null) && (connectInfo.getNetworkId() >= 0);
		}
		return false;
	}
	
	/**
	 * 开启WiFi
	 * @return
	 */
	public final boolean openWifi() {
		WifiLogger.logDebugTagged("WifiSdk", "wifiEngine.openWifi()");
		// Also returns false when Wi-Fi is already on, so false alone does not mean the request
		// failed.
		if (isWifiManagerAvailable() && (!wifiManager.isWifiEnabled())) return wifiManager.setWifiEnabled(true);		
		return false;
	}
 	
 	/**
 	 * 更新WiFi扫描
 	 */
 	public final void updateWifiScan()
 	{
 		// The list is cleared before the availability check, so a missing manager or a null scan
 		// leaves it empty. scannedSsids keeps its previous contents in those cases.
 		wifiList.clear();
 		
 		if (!isWifiManagerAvailable()) return;
 		
		// 取得扫描到的AP列表
		List<ScanResult> scanList = wifiManager.getScanResults();
		if (scanList != null) {
			WifiLogger.logDebugTagged("WifiSdk", "wifiEngine.updateWifiScan(), scanList.size=" + scanList.size());
			
 			// Filled from the whole scan before any filtering, so the EXANDS check below sees
 			// every SSID in range, including weak ones.
 			scannedSsids.clear();
			for (ScanResult result : scanList) {
				if (!scannedSsids.contains(result.SSID)) scannedSsids.add(result.SSID);
			}
			
 			// 搜索与运营商匹配的ssid列表
			String CHECK_SSID;
			WifiOperator mWifiType_CHECK_SSID;
			Set<String> checkedSsid = new HashSet<String>();
			WifiOperator currentOprator = WifiOperator.NO;

			// A result is kept only if four conditions hold. Its level must reach AppConfig2's
			// minimum, and SupplierConfig must map its SSID to an operator other than NO or OTHER.
			// For EXANDS the identifier SSID must also appear in this scan. Its capabilities must
			// name none of WEP, PSK or EAP.
			for (ScanResult scanResult : scanList) {
				// add the supported wifi hot spot to searchList
				if (scanResult.level < AppConfig2.getInstance().getMinSignalLevel()) continue;

				CHECK_SSID = scanResult.SSID;
				mWifiType_CHECK_SSID = SupplierConfig.getWifiTypeBySsid(CHECK_SSID);
				if ((mWifiType_CHECK_SSID == WifiOperator.NO) || (mWifiType_CHECK_SSID == WifiOperator.OTHER)) continue;

				// 扩展型时，要根据 扩展值检测
				if ((mWifiType_CHECK_SSID == WifiOperator.EXANDS)) {
					String identifier = SupplierConfig.getIdentifier(CHECK_SSID);
					if ((identifier == null) || (!scannedSsids.contains(identifier))) {
						continue;
					}
				}

				// 先排除无法连接的 ssid
				if (getSecurityType(scanResult) != "Open") {
					WifiLogger.logToString("需要加密的AP " + scanResult.SSID + ":" + scanResult.capabilities);
					continue;
				}
				currentOprator = mWifiType_CHECK_SSID;
	 			
	 			// 相同SSID与运营商不同时作为两条纪录
	 			String finger = scanResult.SSID + "||||||" + currentOprator.name;
	 			// Only the first passing result for a given SSID and operator is added, in scan
	 			// order. Later duplicates, such as other access points broadcasting the same name,
	 			// are dropped even if they are stronger.
	 			if (!checkedSsid.contains(finger)) {
		 			checkedSsid.add(finger);
	 				WifiScanItem item = new WifiScanItem();
	 				// SSID and BSSID are trimmed here, while scanResult keeps the raw values.
	 				item.ssid = scanResult.SSID.trim();
	 				item.scanResult = scanResult;
	 				item.level = scanResult.level;
	 				item.wifiType = currentOprator;
	 				item.bssid = scanResult.BSSID.trim();
	 				wifiList.add(item);
	 			}
			}
			
			// 根据信号强度排序
			Collections.sort(wifiList, new SignalLevelComparator(this));
			
			WifiLogger.logInfo("updateWifiScan over.");
			for (WifiScanItem item : wifiList) {
				WifiLogger.logDebugTagged("WifiSdk", "add ssid: [" + item.ssid + "], type: " + item.wifiType + ", db=" + item.level + " to searchList");
			}
		} else {
			WifiLogger.logDebugTagged("WifiSdk", "wifiEngine.updateWifiScan(), scanList is null!");
		}
 	}
 	
	/**
	 * Checks EAP, then PSK, then WEP against the capabilities text and returns the first found, or
	 * Open if none; e.g. "[WPA2-PSK-CCMP][ESS]" gives PSK and "[ESS]" gives Open.
	 */
	private static String getSecurityType(ScanResult wifiNetwork) {
		String caps = wifiNetwork.capabilities;
		final String[] securityModes = { "WEP", "PSK", "EAP" };
		for (int i = securityModes.length - 1; i >= 0; i--) {
			if (caps.contains(securityModes[i])) return securityModes[i];
		}
		return "Open";
	}
 	
	/**
	 * 获取扫描列表
	 * @return
	 */
	public final List<WifiScanItem> getWifiList() { return wifiList; }

	/**
	 * 当前wifi
	 * @return
	 */
	public final String getCurrentSsid() {
		String result = null;
		
		if (isWifiManagerAvailable()) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				String ssid = wifiInfo.getSSID();
                // The BSSID is recorded even when the SSID turns out blank.
                lastBssid = wifiInfo.getBSSID();
				if (!StringUtil.isBlank(ssid)) {
					// Removes every quote character, not just the surrounding pair, then trims
					// spaces.
					result = ssid.replaceAll("\"", "");
					result = result.trim();
				}
			} 
		}
		return result;
	}
	
	/**
	 * 当前ip地址
	 * @return
	 */
	public final int getIpAddress() {
		int result = 0;
		
		if (isWifiManagerAvailable()) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				// The address is an int with the first octet in the low byte, as ipToString
				// expects; the result stays 0 when there is no manager or no connection info.
				result = wifiInfo.getIpAddress(); 		
			} 
		}
		return result;
	}
	
	public final int getRssi() {
		// Integer.MAX_VALUE marks "no reading", since real RSSI values are negative dBm.
		int rssi = Integer.MAX_VALUE;
		if (isWifiManagerAvailable()) {
			WifiInfo info = wifiManager.getConnectionInfo();
			if (info != null) rssi =  info.getRssi();
		}
		return rssi;
	}
	
	/**
	 *  转换IP地址
	 * @param ipAddr
	 * @return
	 */
	public static String ipToString(long ipAddr) {
		// The low byte becomes the first octet, e.g. 0x0100A8C0 gives 192.168.0.1. A negative int
		// passed in still yields correct octets, because each shifted value is masked with 0xff.
		StringBuilder builder = new StringBuilder();
		
        builder.append(ipAddr & 0xff).append(".");
        builder.append((ipAddr >> 8) & 0xff).append(".");
        builder.append((ipAddr >> 16) & 0xff).append(".");
        builder.append((ipAddr >> 24) & 0xff);
        
        return builder.toString();    
	}

	/**
	 * 取得当前Wifi类型
	 * @return
	 */
	public final WifiOperator getCurrentWifiType() {
		// A blank current SSID gives NO. An EXANDS network whose identifier SSID was absent from
		// the last scan is downgraded to OTHER, the same rule updateWifiScan applies.
		WifiOperator result = WifiOperator.OTHER;
		String currentSsid = getCurrentSsid();
		if (StringUtil.isBlank(currentSsid)) {
			result = WifiOperator.NO;
		} else {
			result = SupplierConfig.getWifiTypeBySsid(currentSsid);
			// 扩展型时，要根据 扩展值检测
			if (result == WifiOperator.EXANDS) {
				String identifier = SupplierConfig.getIdentifier(currentSsid);
				if ((identifier == null) || (!scannedSsids.contains(identifier))) {
					result = WifiOperator.OTHER;
				}
			}
		}
		return result;
	}

	/**
	 * 断开当前连接
	 * @return
	 */
	public final boolean disconnect() {
		if (!isWifiManagerAvailable()) return false;
		return wifiManager.disconnect();
	}
	
	/**
	 * 禁用所有配置
	 * @return 禁用前所有配置ID列表
	 */
	public final List<Integer> disableAllConfigs() {
		// Disables every saved profile and returns their ids in list order. If a call throws
		// midway, the ids already disabled are still returned. An empty list means Wi-Fi reported
		// no saved list or the first call failed.
		List<Integer> result = new ArrayList<Integer>();
		try {
			List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
			if (configuredNetworks != null) {
				for (WifiConfiguration config : configuredNetworks) {
					wifiManager.disableNetwork(config.networkId);
					result.add(config.networkId);
				}
			} else {
				WifiLogger.logDebugTagged("WifiSdk", "disableAllConfig fail: wifi 已关闭");
			}
		} catch (Throwable t) {
			WifiLogger.logErrorThrowable("disableAllConfig error", t);
		}
		return result;
	}
	
	/**
	 * 启动WiFi扫描
	 * @return
	 */
	public final boolean startScan() {
		// Only asks the platform to begin a scan; updateWifiScan reads the results later.
		if (isWifiManagerAvailable() && (wifiManager != null)) return wifiManager.startScan();
		return false;
	}
	
	/** wifiManager是否可用 */
	private boolean isWifiManagerAvailable() {
		if (wifiManager != null) return true;
		WifiLogger.logInfo("wifiManager is null");
		return false;
	}
}
