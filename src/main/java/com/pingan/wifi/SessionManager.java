/*
 * Runs one automatic Wi-Fi carrier-login session for the whole process. After init wires the Wi-Fi
 * engine, connector manager and cached cards, connect() walks a fixed chain: start a scan, pick
 * the SSID and operator (calcWillConnectWifiType2), make sure portal info and a usable card exist
 * (fetchCardInfo), join the access point (connectToAp), then run either a network check
 * (checkLoginNet2) or a carrier login (loginWifi). Progress lives in sdkState and a set of boolean
 * flags, and is reported through defaultListener. Each waiting stage arms its own timeout Runnable
 * on a main-looper Handler, first cancelling any earlier one of that kind. The static helpers that
 * take a SessionManager let other package classes flip those flags and trigger steps. init must
 * run first, because context, wifiController and connectorManager are only set there.
 */
package com.pingan.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pingan.pinganwificore.NetWorkChangeBroadcastReceiver;
import com.pingan.pinganwificore.connector.ConnectorManager;
import com.pingan.pinganwificore.service.Service;
import com.pingan.pinganwificore.service.ServiceRequest;
import com.pingan.pinganwificore.service.request.CheckNetRequest;
import com.pingan.pinganwificore.service.request.GetCardInfoRequest;
import com.pingan.pinganwificore.service.request.GetPortalInfoRequest;
import com.pingan.pinganwificore.service.request.GetSsidConfigRequest;
import com.pingan.pinganwificore.service.request.MultiRequest;
import com.pingan.pinganwificore.service.request.SupplierConfigRequest;
import com.pingan.pinganwificore.service.request.VerifySafetyRequest;
import com.pingan.pinganwificore.service.response.GetCardResponse;
import com.pingan.pinganwificore.service.response.GetSsidConfigResponse;
import com.pingan.pinganwificore.service.response.SupplierConfigResponse;
import com.pingan.pinganwificore.service.response.VerifySafetyResponse;
import com.pingan.pinganwificore.service.service.CheckNetService;
import com.pingan.pinganwificore.service.service.VerifySafetyService;
import com.pingan.pinganwificore.wifi.SupplierConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Holds every piece of session state as instance fields; only init and the network-listener
 * start/stop methods are synchronized, and everything else reads and writes the fields without
 * locking.
 */
@SuppressLint("SimpleDateFormat")
public class SessionManager {

    // auto wifi connect manager

    Context context;
    /**
     * Assigned in init. Until then it is null, so any method that touches it before init throws a
     * NullPointerException.
     */
    WifiEngine wifiController;
    /**
     * Built in init around connectorCallback; looked up by willConnectWifiType to get the
     * Connector for an operator.
     */
    ConnectorManager connectorManager;
    /**
     * Set by loginWifi to the connector it logs in with, after first being reset to null there.
     * disconnect and connectToAp use it to log out of the operator that is currently in use.
     */
    Connector currentConnector;

    /**
     * Cards grouped by operator type. It is null until init loads the secure cache, and
     * updateCardInfo replaces it as a whole; connect only enters the card flow when this is
     * non-null and non-empty.
     */
    List<CardGroup> cardGroups;
    /**
     * Bound to the main looper, so every timeout Runnable posted here runs on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Non-null exactly while the receiver is registered; startNetworkListener and
     * stopNetworkListener use it as the registration guard.
     */
    private NetWorkChangeBroadcastReceiver networkReceiver;

    /**
     * These three handlers are built with this during field initialisation, so they exist before
     * init has set context or the engine.
     */
    private NetworkListener networkListener = new NetworkChangeHandler(this);
    private ConnectorCallback connectorCallback = new ConnectorEventHandler(this);
    SdkListener defaultListener = new DefaultSdkListener(this);

    /**
     * 网络上网验证成功标记
     */
    boolean apConnectDone = false, netCheckDone = false, loginDone = false;

    /**
     * 搜索wifi 标记
     */
    boolean searching = false;

    /**
     * 搜索热点标记
     */
    boolean searchingHotspot = false;

    /**
     * 扫描标记
     */
    boolean scanning = false;

    /**
     * Once true, later init calls return at once, even when they pass a different appKey, context
     * or uid.
     */
    private boolean initialized = false;
    /**
     * 记录是否配置已经初始化成功
     */
    boolean configLoaded = false;
    /**
     * portal信息设置标记
     */
    boolean portalInfoLoaded = false;
    /**
     * 运营商配置设置标记
     */
    boolean supplierConfigLoaded = false;
    /**
     * Ssid配置设置标记
     */
    boolean ssidConfigLoaded = false;

    private boolean pendingFlag = false;
    boolean cardReset = false;

    /**
     * Sent with the portal-info and card-info requests; clearLoginState empties it so the next
     * session has to log in again.
     */
    private String jsessionId = "";

    /**
     * Stored by init and sent only with GetSsidConfigRequest.
     */
    private String appKey = "";

    /* 记录安全传输的key */
    String securityKey = "";
    /**
     * 记录将要连接的Wifi SSID
     */
    String willConnectSsid = "";
    String lastSsid = null;
    /**
     * 记录开始登录运营商网络的时间（秒）
     */
    long connectStartTime = 0;
    long lastActionTime = 0;

    /**
     * connect resets this to NO, and calcWillConnectWifiType2 sets it from SupplierConfig for the
     * chosen SSID. It then selects both the Connector and the matching card group.
     */
    WifiOperator willConnectWifiType = WifiOperator.NO;
    /* 记录上网状态 */
    ConnectStatus sdkState = new ConnectStatus(this, (byte) 0);
    // 监听的上网信息
    List<SdkListener> listeners = new ArrayList<SdkListener>();

    /**
     * Filled by saveSsids from scan lists. A later entry for the same SSID overwrites the earlier
     * one, so the map holds the last BSSID seen per SSID, and it is never cleared.
     */
    private HashMap<String, String> bssidBySsid = new HashMap<String, String>();

    /* =====Connect Context===== */
    private Set<String> triedSsids = new HashSet<String>();
    // 缓存其他类型的卡
    CardGroup otherCardGroup = new CardGroup();

    /**
     * One pending Runnable per stage. Each arming method removes the old instance from mainHandler
     * before posting a new one, so a stage never has two timeouts queued.
     */
    private Runnable searchTimeoutRunnable;
    private Runnable connectApTimeoutRunnable;
    private Runnable loginTimeoutRunnable;
    private Runnable netCheckTimeoutRunnable;
    private Runnable scanTimeoutRunnable;
    /**
     * Network ids that saveNetworkIds disabled. restoreNetworkIds re-enables them once and then
     * nulls the list, so a second restore does nothing.
     */
    private List<Integer> savedNetworkIds;
    private EventCallback eventCallback;

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile SessionManager instance;

    private SessionManager() {
    }

    /**
     * Checks once without the lock and once inside it, so concurrent first callers still create
     * only one instance.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates a new ServiceTask for every call, so each request runs with its own task object.
     */
    public static void executeService(ResultCallback callback, ServiceRequest request, Service service) {
        new ServiceTask(request, service, callback).execute();
    }

    /**
     * Finds the service for a request by class-name convention, instantiates it reflectively and
     * hands it to executeService together with the caller's callback.
     */
    public final void requestService(ResultCallback callback, ServiceRequest request) {
        isNetworkConnected();
        // 按请求类名推导出对应的服务类名
        String serviceName = request.getClass().getName().replaceAll("request", "service").replaceAll("Request", "Service");
        Service service;
        try {
            // Needs a public no-argument constructor. Every failure is only logged and leaves
            // service null, and that null is still passed on to executeService.
            service = (Service) Class.forName(serviceName).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            service = null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            service = null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            service = null;
        }
        WifiLogger.logToString(serviceName);
        executeService(callback, request, service);
    }

    /**
     * This and the static helpers below give package classes a way to set or clear this manager's
     * flags and state without direct field access.
     */
    static void markSupplierConfigLoaded(SessionManager manager) {
        manager.supplierConfigLoaded = true;
    }

    static void markSsidConfigLoaded(SessionManager manager) {
        manager.ssidConfigLoaded = true;
    }

    static void markConfigLoaded(SessionManager manager) {
        manager.configLoaded = true;
    }

    static void markPortalInfoLoaded(SessionManager manager) {
        manager.portalInfoLoaded = true;
    }

    static void clearCardReset(SessionManager manager) {
        manager.cardReset = false;
    }

    static void markNetCheckDone(SessionManager manager) {
        manager.netCheckDone = true;
    }

    static void markApConnectDone(SessionManager manager) {
        manager.apConnectDone = true;
    }

    static void markLoginDone(SessionManager manager) {
        manager.loginDone = true;
    }

    static void clearSearching(SessionManager manager) {
        manager.searching = false;
    }

    static void clearSearchingHotspot(SessionManager manager) {
        manager.searchingHotspot = false;
    }

    static void clearScanning(SessionManager manager) {
        manager.scanning = false;
    }

    static void changeSdkState(SessionManager manager, ControllerState state) {
        manager.setSdkState(state);
    }

    static void changeSdkState(SessionManager manager, ControllerState state, ConnectMode reason) {
        manager.setSdkState(state, reason);
    }

    /**
     * Runs the same connectivity check as checkLoginNet2 but passes checkLevel false;
     * checkLoginNet2 passes true.
     */
    static void startNetCheck(SessionManager manager, ConnectState success, ConnectState fail) {
        manager.checkNetwork(success, fail, false);
    }

    static WifiOperator currentWifiTypeOf(SessionManager manager) {
        return manager.wifiController.getCurrentWifiType();
    }

    /**
     * Orders two scan items. If lhs's configured prior SSID is rhs it returns 1, otherwise if
     * rhs's prior SSID is lhs it returns -1, otherwise it returns the signal difference: -60
     * against -75 gives 15. When both items name each other, the lhs check wins.
     */
    static int comparePriorSsid(WifiScanItem lhs, WifiScanItem rhs) {
        String lhsPriorSsid = SupplierConfig.getPriorSsid(lhs.ssid);
        WifiLogger.logDebugTagged("WifiSdk", "lhsPriorSsid:" + lhsPriorSsid);
        if (!StringUtil.isBlank(lhsPriorSsid) && lhsPriorSsid.equals(rhs.ssid)) {
            return 1;
        }
        String rhsPriorSsid = SupplierConfig.getPriorSsid(rhs.ssid);
        WifiLogger.logDebugTagged("WifiSdk", "rhsPriorSsid:" + rhsPriorSsid);
        return !StringUtil.isBlank(rhsPriorSsid) && rhsPriorSsid.equals(lhs.ssid) ? -1 : lhs.level - rhs.level;
    }

    /**
     * Empty for a null record; otherwise the card number (or the openid when the number is empty),
     * passed through TraceReporter.formatAccount.
     */
    static String getTraceAccount(CardRecord record) {
        return record != null ? TraceReporter.formatAccount(getCardAccount(record.card)) : "";
    }

    static boolean updateSsidConfig(GetSsidConfigResponse ssidConfigRes) {
        return saveSsidConfig(ssidConfigRes);
    }

    /**
     * Replaces each listed ASCII or full-width punctuation character with a space, then trims only
     * the ends. "a,b!" becomes "a b ", which trims to "a b", and inner runs stay as several
     * spaces. The characters '-', '_', brackets, braces and double quotes are not in the class and
     * survive. The pattern is compiled again on every call.
     */
    static String stripSpecialChars(String text) {
        return Pattern.compile("[`~!@#$%^&*()+=|':;',.<>/?~\uff01@#\uffe5%\u2026\u2026&*\u2014\u2014\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]")
                .matcher(text).replaceAll(" ").trim();
    }

    /**
     * Copies Gson's array into a new list; returns null when Gson yields null. Malformed JSON
     * throws Gson's syntax exception to the caller.
     */
    static List<PortalInfo> parsePortalInfos(String jsonStr) {
        Gson gson = new Gson();
        List<PortalInfo> portalInfos = new ArrayList<PortalInfo>();
        PortalInfo[] infoArray = gson.fromJson(jsonStr, PortalInfo[].class);
        if (infoArray != null) {
            for (PortalInfo info : infoArray) {
                portalInfos.add(info);
            }
            return portalInfos;
        }
        return null;
    }

    void setSdkState(ControllerState state) {
        setSdkState(state, ConnectMode.None);
    }

    /**
     * Changes the shared ConnectStatus object in place rather than replacing it, so any holder of
     * sdkState sees the new state and reason. The old and new values are logged around the change.
     */
    void setSdkState(ControllerState state, ConnectMode reason) {
        WifiLogger.logDebugTagged("WifiSdk", "sdkState from " + this.sdkState);
        this.sdkState.state = state;
        this.sdkState.reason = reason;
        WifiLogger.logDebugTagged("WifiSdk", "sdkState to " + this.sdkState);
    }

    /**
     * Calls CheckNetService directly instead of resolving it by name. The success and fail states
     * and the checkLevel flag travel inside CheckNetCallback for the result to use.
     */
    private void checkNetwork(final ConnectState success, final ConnectState fail, final boolean checkLevel) {
        CheckNetRequest request = new CheckNetRequest();
        WifiLogger.logDebugTagged("WifiSdk", "开始测试网络[" + willConnectSsid + "," + willConnectWifiType + "]连通性");
        ResultCallback callback = new CheckNetCallback(this, checkLevel, fail, success);
        executeService(callback, request, new CheckNetService());
    }

    /**
     * Skips items with a null SSID or BSSID; repeated SSIDs keep the last BSSID in list order.
     */
    private void saveSsids(List<WifiScanItem> scanResult) {
        for (int i = 0; i < scanResult.size(); i++) {
            String ssid = scanResult.get(i).ssid;
            String bssid = scanResult.get(i).bssid;
            if (ssid != null && bssid != null) {
                bssidBySsid.put(ssid, bssid);
                WifiLogger.logDebugTagged("WifiSdk", "saveSsid :=" + ssid + "  saveBSsid :=" + bssid);
            }
        }
    }

    /**
     * True only when the active network's type is TYPE_WIFI; a null context or no active network
     * gives false.
     */
    public static boolean isWifiConnected(Context context) {
        boolean isWifi = false;

        if (context != null) {
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                int type = activeNetInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    isWifi = true;
                }
            }
        }

        return isWifi;
    }

    /**
     * True when any network the system lists reports connected. It reads the instance context, so
     * it needs init to have run.
     */
    final boolean isNetworkConnected() {
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr != null) {
            NetworkInfo[] allNetworkInfo = connectMgr.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Merges a server SSID config into the secure cache and returns false, saving nothing, when
     * the response lists no SSIDs. For SSIDs already cached, suppliers whose status is not 1 are
     * removed, and the SSID is dropped once none are left. Each listed SSID is then created if
     * missing, its fields are overwritten, and suppliers with status 1 are added. For example,
     * cached A has [x,y] and the server sends x=0, z=1, so A becomes [y,z]. SSIDs missing from the
     * response stay cached.
     */
    private static boolean saveSsidConfig(GetSsidConfigResponse ssidConfigRes) {
        if (ssidConfigRes.body.ssidList.size() > 0) {
            SsidConfigCache origSsidConfig = (SsidConfigCache) CacheStore.loadSecure(
                    "SsidConfigKey", AppConfig2.getInstance().getUid());

            SsidConfigCache newSsidConfig;
            if (origSsidConfig == null) {
                newSsidConfig = new SsidConfigCache();
            } else {
                newSsidConfig = origSsidConfig;
                for (GetSsidConfigResponse.SsidList ssidFromServer : ssidConfigRes.body.ssidList) {
                    SsidConfigItem ssidConfigItem = newSsidConfig.ssidList.get(ssidFromServer.ssid);
                    if (ssidConfigItem != null) {
                        for (int i = 0; i < ssidFromServer.supplierList.size(); i++) {
                            if (1 != ssidFromServer.supplierList.get(i).status && ssidConfigItem.supplierList.contains(ssidFromServer.supplierList.get(i).supplier)) {
                                ssidConfigItem.supplierList.remove(ssidFromServer.supplierList.get(i).supplier);
                            }
                        }
                        // An SSID emptied here is created again by the second loop, with an empty
                        // supplier list, because it is still in the server list.
                        if (ssidConfigItem.supplierList.isEmpty()) {
                            newSsidConfig.ssidList.remove(ssidFromServer.ssid);
                        }
                    }
                }
            }
            for (GetSsidConfigResponse.SsidList ssidFromServer : ssidConfigRes.body.ssidList) {
                SsidConfigItem ssidConfigItem = newSsidConfig.ssidList.get(ssidFromServer.ssid);
                if (ssidConfigItem == null) {
                    ssidConfigItem = new SsidConfigItem();
                    ssidConfigItem.ssid = ssidFromServer.ssid;
                    newSsidConfig.ssidList.put(ssidConfigItem.ssid, ssidConfigItem);
                }
                ssidConfigItem.identifier = ssidFromServer.identifier;
                ssidConfigItem.priorSsid = ssidFromServer.priorSsid;
                ssidConfigItem.isSupportWhiteList = ssidFromServer.isSupportWhiteList;
                for (int i = 0; i < ssidFromServer.supplierList.size(); i++) {
                    if (1 == ssidFromServer.supplierList.get(i).status && !ssidConfigItem.supplierList.contains(ssidFromServer.supplierList.get(i).supplier)) {
                        ssidConfigItem.supplierList.add(ssidFromServer.supplierList.get(i).supplier);
                    }
                }
            }
            // The cache takes the server's lastUpdatedTime. It is saved per uid, and
            // SupplierConfig is rebuilt from the merged result.
            newSsidConfig.updateTimestamp = ssidConfigRes.body.lastUpdatedTime;
            CacheStore.saveSecure("SsidConfigKey", newSsidConfig, AppConfig2.getInstance().getUid());
            SupplierConfig.initSsidConfig(newSsidConfig);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds fresh Card objects and copies only the eight listed fields, so every other Card field
     * keeps its default. If Gson yields a null array, the loop throws; updateCardInfo, the shown
     * caller, catches Throwable and counts that as a parse failure.
     */
    static List<CardGroup> parseCardGroups(String jsonStr) {

        Gson gson = new Gson();
        GetCardResponse[] resArray = gson.fromJson(jsonStr, GetCardResponse[].class);
        List<CardGroup> cardGroups = new ArrayList<CardGroup>();

        for (GetCardResponse getCardResponse : resArray) {
            CardGroup cardGroup = new CardGroup();
            cardGroup.wifiType = getCardResponse.wifiType;
            cardGroup.cardList = new ArrayList<Card>();
            for (Card card : getCardResponse.cardList) {
                Card oldCard = new Card();
                oldCard.areaCode = card.areaCode;
                oldCard.openKey = card.openKey;
                oldCard.openid = card.openid;
                oldCard.cardNum = card.cardNum;
                oldCard.cardPwd = card.cardPwd;
                oldCard.timeLen = card.timeLen;
                oldCard.expire = card.expire;
                oldCard.uid = card.uid;
                cardGroup.cardList.add(oldCard);
            }
            cardGroups.add(cardGroup);
        }
        return cardGroups;
    }

    /**
     * Blocking DNS lookup that returns the first address as text, or an empty string when the host
     * cannot be resolved.
     */
    private static String resolveHost(String dns) {
        try {
            InetAddress inetAddress = InetAddress.getByName(dns);
            return inetAddress.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Chooses the SSID and operator from the engine's current scan list, then either goes on to
     * fetchCardInfo or ends the attempt. An empty list fails with NoSupportedAp; missing cards
     * fail with code 1 (NoValidCard). The list is copied, its BSSIDs recorded, and it is sorted
     * with OperatorComparator using the current SSID.
     */
    final void calcWillConnectWifiType2() {
        List<WifiScanItem> ssidList = wifiController.getWifiList();
        if (ssidList.size() > 0) {
            int errorCode;
            WifiLogger.logDebugTagged("WifiSdk", "calcWillConnectWifiType");
            WifiLogger.logDebugTagged("WifiSdk", "ssidList :" + ssidList);

            if (cardGroups != null && cardGroups.size() != 0) {
                String savedSsid = wifiController.getCurrentSsid();
                List<WifiScanItem> calSsidList = new ArrayList<WifiScanItem>();
                calSsidList.addAll(ssidList);

                WifiLogger.logDebugTagged("WifiSdk", "willConnectSsid :" + willConnectSsid);
                WifiLogger.logDebugTagged("WifiSdk", "calcList :" + calSsidList);

                saveSsids(calSsidList);

                Collections.sort(calSsidList, new OperatorComparator(this, savedSsid));
                // When the caller named an SSID, it must come out first after sorting; otherwise
                // code 3 ends the attempt with SsidNotExists.
                if (!StringUtil.isBlank(willConnectSsid)) {
                    if (willConnectSsid.equals(calSsidList.get(0).ssid)) {
                        willConnectWifiType = SupplierConfig.getWifiTypeBySsid(willConnectSsid);
                        errorCode = 0;
                    } else {
                        errorCode = 3;
                    }
                } else {
                    // With no SSID named, the head's configured prior SSID, if it appears later in
                    // the list, is moved to the front. Sorted [B, A, C] with B's prior set to C
                    // becomes [C, B, A]. The loop starts at index 1, so the head never moves
                    // itself.
                    String priorSsid = SupplierConfig.getPriorSsid(calSsidList.get(0).ssid);
                    if (!StringUtil.isBlank(priorSsid)) {
                        // 把优先的SSID移到列表首位
                        for (int i = 1; i < calSsidList.size(); i++) {
                            if (priorSsid.equals(calSsidList.get(i).ssid)) {
                                if (i > 0) {
                                    calSsidList.add(0, calSsidList.remove(i));
                                }
                                break;
                            }
                        }
                    }
                    willConnectSsid = calSsidList.get(0).ssid;
                    WifiLogger.logDebugTagged("WifiSdk", "willConnectSsid :" + willConnectSsid);
                    getBssid(willConnectSsid);
                    willConnectWifiType = SupplierConfig.getWifiTypeBySsid(willConnectSsid);
                    errorCode = 0;
                }
            } else {
                WifiLogger.logDebugTagged("WifiSdk", "calcWillConnectWifiType() 没有缓存的卡");
                errorCode = 1;
            }

            // Only code 0 continues; every other code returns to Idle and reports one ConnectFail
            // with its reason.
            if (errorCode == 0) {
                fetchCardInfo();
            } else if (errorCode == 1) {
                setSdkState(ControllerState.Idle);
                defaultListener.onWifiStateChange(ConnectState.ConnectFail, ConnectFailReason.NoValidCard, new CallbackMessage("无可用的卡"));
                WifiLogger.logInfo("WifiSdk无可用的卡");
            } else if (errorCode == 2) {
                setSdkState(ControllerState.Idle);
                defaultListener.onWifiStateChange(ConnectState.ConnectFail, ConnectFailReason.CardExpire, new CallbackMessage("卡过期"));
            } else if (errorCode == 3) {
                setSdkState(ControllerState.Idle);
                defaultListener.onWifiStateChange(ConnectState.ConnectFail, ConnectFailReason.SsidNotExists, new CallbackMessage("卡过期"));
            } else {
                setSdkState(ControllerState.Idle);
                defaultListener.onWifiStateChange(ConnectState.ConnectFail, ConnectFailReason.None, new CallbackMessage("计算SSID和运营商返回非预定义结果"));
            }
        } else {
            setSdkState(ControllerState.Idle);
            defaultListener.onWifiStateChange(ConnectState.ConnectFail, ConnectFailReason.NoSupportedAp, new CallbackMessage("无可用的Wifi"));
            WifiLogger.logInfo("WifiSdk无可用的Wifi ");
        }

    }

    /**
     * When configLoaded is already set, it just returns true. Otherwise supplier config comes from
     * the cache or the bundled default, and SSID config from the secure cache or the default,
     * which saveSsidConfig also persists. configLoaded becomes true only when both loaded.
     */
    private boolean initSupplierAndSsidConfig() {
        if (!configLoaded) {
            SupplierConfigResponse sCfg = (SupplierConfigResponse) CacheStore.loadObject("SupplierConfig");
            SsidConfigCache cSrespone = (SsidConfigCache) CacheStore
                    .loadSecure("SsidConfigKey", AppConfig2.getInstance().getUid());

            if (sCfg != null) {
                SupplierConfig.initFromLocal(sCfg);
                WifiLogger.logDebugTagged("WifiSdk", "从缓存初始化运营商信息成功");
                supplierConfigLoaded = true;
            } else {
                SupplierConfigResponse sCfgPre = SupplierConfig.getDefaultConfig(context);
                if (sCfgPre != null) {
                    SupplierConfig.initFromLocal(sCfgPre);
                    WifiLogger.logDebugTagged("WifiSdk", "加载默认运营商信息成功");
                    supplierConfigLoaded = true;
                }
            }

            // Stays 0 unless SSID config came from the cache, and that value goes into the refresh
            // request.
            long updateTimestamp = 0;
            if (cSrespone != null) {
                updateTimestamp = cSrespone.updateTimestamp;
                SupplierConfig.initSsidConfig(cSrespone);
                ssidConfigLoaded = true;
            } else {
                boolean loadSuc = saveSsidConfig(SupplierConfig.getDefaultSsidConfig(context));
                if (loadSuc) {
                    WifiLogger.logDebugTagged("WifiSdk", "加载默认Ssid信息成功");
                    ssidConfigLoaded = true;
                }
            }

            configLoaded = supplierConfigLoaded && ssidConfigLoaded;

            // The supplier and SSID refresh is sent on every call that reaches here, whatever
            // happened locally. The return value reflects only the local load, and the server
            // result goes to SupplierConfigCallback.
            MultiRequest mRequest = new MultiRequest();
            GetSsidConfigRequest ssidReq = new GetSsidConfigRequest(updateTimestamp, appKey);
            SupplierConfigRequest sReq = new SupplierConfigRequest();
            mRequest.requestList.add(sReq);
            mRequest.requestList.add(ssidReq);
            requestService(new SupplierConfigCallback(this), mRequest);
        }
        return configLoaded;
    }

    /**
     * Returns true at once once loaded. Otherwise it marks the info loaded when the cache holds
     * portal info, reads the stored portal time (0 when absent), and always requests fresh portal
     * info with jsessionId. Without a cache the first call returns false, so fetchCardInfo stops
     * and continuing is left to PortalRefreshCallback.
     */
    private boolean initPortalInfo() {
        if (portalInfoLoaded) {
            return true;
        } else {
            WifiLogger.logDebugTagged("WifiSdk", "private sdk.initPortalInfo()");
            List<PortalInfo> portalInfos = (List<PortalInfo>) CacheStore
                    .loadObject("PortalInfoKey");

            if (portalInfos != null) {
                WifiLogger.logDebugTagged("WifiSdk", "从缓存初始化Portal信息成功");
                portalInfoLoaded = true;
            }

            final String KPortalTime = "PortalInfoTimeKey";
            int timeForLastLoginMls;
            Integer timeForLastLoginMlsObj = CacheStore.loadInteger(KPortalTime);
            if (timeForLastLoginMlsObj != null) {
                timeForLastLoginMls = timeForLastLoginMlsObj;
            } else {
                timeForLastLoginMls = 0;
            }

            GetPortalInfoRequest request = new GetPortalInfoRequest(jsessionId,
                    Integer.valueOf(timeForLastLoginMls));
            requestService(new PortalRefreshCallback(this), request);
            return portalInfoLoaded;
        }

    }

    /**
     * Any exception while loading is swallowed and gives null. The cast is unchecked, so element
     * types are not verified here.
     */
    private static List<CardGroup> loadCardGroupsFromCache() {
        List<CardGroup> result = null;
        try {
            result = (List<CardGroup>) CacheStore
                    .loadSecure("cardInfoKey", AppConfig2.getInstance().getUid());
        } catch (Exception e) {
        }
        return result;

    }

    /**
     * Asks the server for cards of the chosen operator by name; CardInfoCallback receives the
     * result.
     */
    private void requestCardInfo() {
        GetCardInfoRequest request = new GetCardInfoRequest(jsessionId, willConnectWifiType.name);
        requestService(new CardInfoCallback(this), request);
    }

    /**
     * Ensures portal info is present, finds the Connector for willConnectWifiType (failing with
     * NoValidConnector when there is none), then decides whether local cards suffice. A connector
     * that must get cards from the server always triggers a request. Otherwise the first group
     * whose type matches and that the connector accepts leads straight to connectToAp.
     */
    final void fetchCardInfo() {
        WifiLogger.logDebugTagged("WifiSdk", "private sdk.getCardInfo()");
        // fetch preset, hotspot info.
        if (!initPortalInfo()) {
            return;
        }
        boolean cardsValid = false;
        Connector connector = connectorManager.getConnector(willConnectWifiType);
        if (connector == null) {
            setSdkState(ControllerState.Idle);
            defaultListener.onWifiStateChange(ConnectState.ConnectFail, ConnectFailReason.NoValidConnector, new CallbackMessage("没有有效的运营商连接器: " + willConnectWifiType));
            return;
        }
        if (connector.isMustGetCardFromServer()) {
            cardsValid = false;
        } else if (cardGroups != null && cardGroups.size() > 0) {
            WifiOperator target = willConnectWifiType;

            for (CardGroup pair : cardGroups) {
                WifiOperator key = pair.getWifiType();
                if (key == target && connector.hasValidCard(pair)) {
                    cardsValid = true;
                    break;
                }
            }
        }

        if (cardsValid) {
            connectToAp();
        } else {
            // The "fetch account started" trace is sent only for the CHINA_NET operator.
            if(WifiOperator.CHINA_NET == willConnectWifiType){
                TraceReporter.trace(context, "流程追踪", "13获取上网账号开始", null, null, willConnectWifiType.nickname);
            }
            requestCardInfo();
        }
    }

    /**
     * Sets the state to Connecting/ConnectionWaitFindWifi, tells listeners the connect has
     * started, starts a scan, then immediately picks the SSID from the engine's current list.
     */
    final void connectWithCardAndWifi() {
        WifiLogger.logDebugTagged("WifiSdk", "private sdk.connectWithCardAndWifi()");
        setSdkState(ControllerState.Connecting, ConnectMode.ConnectionWaitFindWifi);
        defaultListener.onWifiStateChange(ConnectState.StartConnect, ConnectFailReason.None, new CallbackMessage(""));
        wifiController.startScan();

        calcWillConnectWifiType2();
    }

    /**
     * Before the check starts, otherCardGroup is reset to type OTHER with no cards. The check
     * timeout is a fixed 4000 ms, whereas the other stage timeouts come from AppConfig2 in
     * seconds.
     */
    final void checkLoginNet2() {
        setSdkState(ControllerState.Connecting, ConnectMode.ConnectionWaitNetCheck);

        otherCardGroup.wifiType = WifiOperator.OTHER.name;
        otherCardGroup.cardList.clear();

        netCheckDone = false;
        WifiLogger.logToString("mStartNetCheckTimeOutRunnable");
        if (netCheckTimeoutRunnable != null) {
            mainHandler.removeCallbacks(netCheckTimeoutRunnable);
        }
        netCheckTimeoutRunnable = new NetCheckTimeout(this);
        mainHandler.postDelayed(netCheckTimeoutRunnable, 4000);

        WifiLogger.logDebugTagged("WifiSdk", "checkLoginNet() startNetCheckTimeOut");
        checkNetwork(ConnectState.LoginNetCheckSuccess, ConnectState.LoginNetCheckFail, true);
    }

    /**
     * When the operator needs no AP association: if an AP is connected it is disconnected and the
     * state waits in ConnectionWaitDisconnectWifi; otherwise login starts at once. Already being
     * on the target SSID skips association and goes to the network check. Switching operators
     * first logs out the previous connector, but only if it supports the current operator.
     */
    final void connectToAp() {
        if (!connectorManager.isNeedConnectToAp(willConnectWifiType)) {
            if (wifiController.isApConnected()) {
                setSdkState(ControllerState.Connecting, ConnectMode.ConnectionWaitDisconnectWifi);
                wifiController.disconnect();
            } else {
                loginWifi();
            }
            return;
        }

        String currSsid = wifiController.getCurrentSsid();
        WifiOperator currWifiType = wifiController.getCurrentWifiType();
        if (!StringUtil.isBlank(currSsid)) {
            currSsid = currSsid.trim();
        }
        WifiLogger.logDebugTagged("WifiSdk", "currSsid：" + currSsid);
        WifiLogger.logDebugTagged("WifiSdk", "currWifiType：" + currWifiType);
        WifiLogger.logDebugTagged("WifiSdk", "willConnectWifiType：" + willConnectWifiType);
        // The current SSID was trimmed above so that stray spaces do not break this match; a null
        // current SSID never matches.
        if (willConnectSsid.equals(currSsid)) {
            checkLoginNet2();
            return;
        } else if (!currWifiType.equals(willConnectWifiType)) {
            // SDK logout through currentConnector, not a Wi-Fi disconnect.
            if (null != currentConnector && currentConnector.isSupportVendor(currWifiType)) {
                currentConnector.disconnect();
            }
        }

        setSdkState(ControllerState.Connecting, ConnectMode.ConnectionWaitConnectWifi);
        defaultListener.onWifiStateChange(ConnectState.StartConnectToAp, ConnectFailReason.None, new CallbackMessage(""));
        // Reset before the timeout is armed, so the flag only reflects this association attempt.
        apConnectDone = false;
        if (connectApTimeoutRunnable != null) {
            mainHandler.removeCallbacks(connectApTimeoutRunnable);
        }
        connectApTimeoutRunnable = new ConnectApTimeout(this);
        // The configured value is in seconds: 30 gives 30000 ms.
        mainHandler.postDelayed(connectApTimeoutRunnable, AppConfig2.getInstance().getConnectApTimeout() * 1000);
        wifiController.connectWithCallback(willConnectSsid, new ConnectFailCallback(this));
    }

    /**
     * Clears active on every card in every group. loginWifi runs this before connecting, so no
     * card keeps a mark from an earlier attempt.
     */
    final void deactivateAllCards() {
        for (CardGroup cardGroup : cardGroups) {
            for (Card card : cardGroup.cardList) {
                card.active = false;
            }
        }
    }

    /**
     * Arms the login timeout before looking up the connector. It then logs in with the first group
     * of the chosen operator that the connector accepts, tracing with that group's first card.
     * When a connector exists but no card qualifies, listeners get two ConnectFail events:
     * "没有可用的卡" first, then the Idle-state failure below.
     */
    final void loginWifi() {
        WifiLogger.logDebugTagged("WifiSdk", "wifiLogin()");
        currentConnector = null;

        setSdkState(ControllerState.Connecting, ConnectMode.ConnectionWifiLogin);
        defaultListener.onWifiStateChange(ConnectState.StartLogin, ConnectFailReason.None, new CallbackMessage(""));
        loginDone = false;
        WifiLogger.logToString("startConnectLoginTimeOut");
        if (loginTimeoutRunnable != null) {
            mainHandler.removeCallbacks(loginTimeoutRunnable);
        }
        loginTimeoutRunnable = new LoginTimeout(this);
        mainHandler.postDelayed(loginTimeoutRunnable, AppConfig2.getInstance().getLoginTimeout() * 1000);
        WifiLogger.logDebugTagged("WifiSdk", "运营商网络已连通，未认证");
        Connector connector = connectorManager.getConnector(willConnectWifiType);
        if (connector != null) {
            currentConnector = connector;
            CardGroup goodPair = null;
            for (CardGroup pair : cardGroups) {
                WifiOperator key = pair.getWifiType();
                if (key == willConnectWifiType && connector.hasValidCard(pair)) {
                    goodPair = pair;
                    break;
                }
            }

            if (goodPair != null) {
                deactivateAllCards();
                String cardAccount = "";
                Card card = goodPair.cardList.get(0);
                if (card != null) {
                    goodPair.getWifiType();
                    cardAccount = TraceReporter.formatAccount(getCardAccount(card));
                }
                TraceReporter.traceWithAccount(context, "流程追踪", "15登陆运营商WLAN开始", null, willConnectSsid, goodPair.getWifiType().nickname, cardAccount, null, getBssid(willConnectSsid));
                // Wall-clock milliseconds divided by 1000, truncated to whole seconds.
                connectStartTime = System.currentTimeMillis() / 1000;
                connector.connect(goodPair, willConnectSsid);
                return;
            } else {
                defaultListener.onWifiStateChange(ConnectState.ConnectFail, ConnectFailReason.NoValidCard, new CallbackMessage("没有可用的卡"));
            }
        }

        setSdkState(ControllerState.Idle);
        defaultListener.onWifiStateChange(ConnectState.ConnectFail, ConnectFailReason.NoValidCard, new CallbackMessage("没有可支持的运营商网络"));
    }

    /**
     * Empty for a null card; otherwise the card number, then the openid, then an empty string,
     * whichever is first non-empty.
     */
    private static String getCardAccount(Card card) {
        if (card == null) {
            return "";
        }
        String cardAccount = "";
        if (!TextUtils.isEmpty(card.cardNum)) {
            cardAccount = card.cardNum;
        } else if (!TextUtils.isEmpty(card.openid)) {
            cardAccount = card.openid;
        }
        return cardAccount;
    }

    /**
     * Sets both search flags, arms the search timeout in seconds and starts a scan. If the scan
     * fails to start, only searchingHotspot is cleared.
     */
    final boolean searchHotspot() {
        WifiLogger.logInfo("开始搜索热点");
        searchingHotspot = true;
        searching = true;

        if (searchTimeoutRunnable != null) {
            mainHandler.removeCallbacks(searchTimeoutRunnable);
        }
        searchTimeoutRunnable = new SearchTimeout(this);
        mainHandler.postDelayed(searchTimeoutRunnable, AppConfig2.getInstance().getSearchTimeout() * 1000);

        boolean sw = wifiController.startScan();
        if (!sw) {
            searchingHotspot = false;
        }
        WifiLogger.logDebugTagged("WifiSdk", "searchPaWifi: " + sw);
        return sw;
    }

    /** 登录信息失效(如取卡返回602): 清掉会话, 下次连接前重新登录 */
    final void clearLoginState() {
        this.jsessionId = "";
    }

    public final void setJsessionId(String jsessionId) {
        WifiLogger.logDebugTagged("WifiSdk", "sdk.setJessionId()");
        this.jsessionId = jsessionId;
    }

    /**
     * Runs once per process, guarded by initialized. It sets up logging, the uid, appKey, the
     * Wi-Fi engine and context, the supplier test config, the CacheStore context, and the
     * connectors, then takes the cards.
     */
    public synchronized final void init(String appKey, Context context, String uid, boolean debugOn) {
        if (initialized) {
            return;
        }
        initialized = true;
        WifiLogger.enabled = debugOn;
        WifiLogger.logDebugTagged("WifiSdk", "sdk.init()");
        if (WifiLogger.isEnabled()) {
            try {
                Context logContext = this.context;
                WifiLogger.setLogSink(FileLogger.getInstance());
            } catch (Exception e) {
                WifiLogger.logWarnThrowable("init file logger error", e);
            }
        } else {
            WifiLogger.setLogSink(null);
        }

        AppConfig2.getInstance().setUid(uid);

        this.appKey = appKey;

        wifiController = WifiEngine.getInstance();
        wifiController.init(context);
        this.context = context;
        SupplierConfig.loadWifiConfigForTest(context);
        // Assigned before the card cache is read at the end of this method.
        CacheStore.appContext = context;

        connectorManager = new ConnectorManager(context, connectorCallback);
        connectorManager.loadConnector();
        // SupplierConfig is given the connector manager as its callback, so the manager has to be
        // built and loaded before this line.
        SupplierConfig.callBack = connectorManager;

        // Cards that a login handed over before this init (the plugin's ticket login) stay.
        this.cardGroups = cardGroups != null ? cardGroups : loadCardGroupsFromCache();
    }

    public final void setEventCallback(EventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public final EventCallback getEventCallback() {
        return this.eventCallback;
    }

    public final void setSecurityKey(String securityKey) {
        WifiLogger.logDebugTagged("WifiSdk", "sdk.setSecurityKey()");
        this.securityKey = securityKey;
    }

    /**
     * Duplicate listeners are kept as separate entries; removeListener drops only the first equal
     * one.
     */
    public final void addListener(SdkListener listener) {
        this.listeners.add(listener);
    }

    public final void removeListener(SdkListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Registers once for connectivity, Wi-Fi state, network state and scan-result broadcasts, all
     * routed to networkListener. It needs the context from init.
     */
    public final synchronized void startNetworkListener() {
        WifiLogger.logDebugTagged("WifiSdk", "sdk.startNetworkListener()");
        if (networkReceiver == null) {
            networkReceiver = new NetWorkChangeBroadcastReceiver();
            networkReceiver.setNetworkListener(networkListener);
            IntentFilter netFilter = new IntentFilter();
            netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            netFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            netFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            netFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            context.registerReceiver(networkReceiver, netFilter);
        }
    }

    /**
     * Unregisters if registered and always forces Idle/None, even in the middle of a connect.
     */
    public final synchronized void stopNetworkListener() {
        WifiLogger.logDebugTagged("WifiSdk", "sdk.stopNetworkListener()");
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        setSdkState(ControllerState.Idle, ConnectMode.None);
    }

    /**
     * Accepted only from Idle. The state moves to SearchWifi and config is loaded on demand. When
     * config cannot load locally or the scan fails to start, the state returns to Idle and
     * NotAvailable is reported.
     */
    public final boolean searchWifi() {
        WifiLogger.logDebugTagged("WifiSdk", "sdk.searchWifi()");

        if (sdkState.state != ControllerState.Idle) {
            WifiLogger.logDebugTagged("WifiSdk", "sdk is not idle: " + sdkState);
            return false;
        } else {
            setSdkState(ControllerState.SearchWifi);
            boolean result = false;
            if (configLoaded) {
                result = searchHotspot();
            } else if (initSupplierAndSsidConfig()) {
                result = searchHotspot();
            }
            if (!result) {
                setSdkState(ControllerState.Idle);
                defaultListener.onWifiStateChange(ConnectState.NotAvailable, ConnectFailReason.None, new CallbackMessage("启动热点搜索失败"));
            }
            return result;
        }
    }

    /**
     * Only starts an engine scan, without touching the scanning flag or arming a timeout.
     */
    public final boolean scanWifi() {
        return wifiController.startScan();
    }

    /**
     * Sets scanning, arms the scan timeout in seconds and turns Wi-Fi on; it does not itself start
     * a scan.
     */
    public final void startScan() {
        scanning = true;
        if (scanTimeoutRunnable != null) {
            mainHandler.removeCallbacks(scanTimeoutRunnable);
        }
        scanTimeoutRunnable = new ScanTimeout(this);
        mainHandler.postDelayed(scanTimeoutRunnable, AppConfig2.getInstance().getScanTimeout() * 1000);
        wifiController.openWifi();
    }

    public final void saveNetworkIds() {
        savedNetworkIds = wifiController.disableAllConfigs();
    }

    public final void restoreNetworkIds() {
        if (savedNetworkIds != null) {
            wifiController.enableConfigs(savedNetworkIds);
            savedNetworkIds = null;
        }
    }

    public final List<WifiScanItem> getScanResults() {
        return wifiController.getWifiList();
    }

    /**
     * False for NO, OTHER and ALL, and true for every other operator type.
     */
    public final boolean isSupportedWifiType() {
        WifiOperator wifiType = wifiController.getCurrentWifiType();
        if (wifiType != WifiOperator.NO && wifiType != WifiOperator.OTHER && wifiType != WifiOperator.ALL) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Logs out only when the state is Connected and currentConnector supports the current
     * operator. Every other case ends in DisconnectFail/NoValidConnector. When Connected but the
     * connector doesn't fit, listeners get StartDisConnect followed by that failure.
     */
    public final void disconnect() {
        WifiLogger.logDebugTagged("WifiSdk", "sdk.disconnect()");
        WifiLogger.logDebugTagged("WifiSdk", "当前状态：" + sdkState);
        if (sdkState.state == ControllerState.Connected) {
            defaultListener.onWifiStateChange(ConnectState.StartDisConnect, ConnectFailReason.None, new CallbackMessage(""));
            if (null != currentConnector && currentConnector.isSupportVendor(wifiController.getCurrentWifiType())) {
                currentConnector.disconnect();
                return;
            }
        } else {
            WifiLogger.logDebugTagged("WifiSdk", "当前没有登录");
        }
        defaultListener.onWifiStateChange(ConnectState.DisconnectFail, ConnectFailReason.NoValidConnector, new CallbackMessage("不支持的运营商"));
    }

    /**
     * Returns false when config isn't loaded or a search or connect is running; otherwise true,
     * even when card info is missing. An empty SSID lets calcWillConnectWifiType2 pick one. With
     * Wi-Fi off it only opens Wi-Fi here and does not continue the chain itself.
     */
    public final boolean connect(String ssid) {
        WifiLogger.logDebugTagged("WifiSdk", "sdk.connect(" + ssid
                + ") with isConfig = " + configLoaded + " with sdkState = "
                + sdkState);
        if (!configLoaded) {
            return false;
        }
        if (sdkState.state != ControllerState.Idle && sdkState.state != ControllerState.Connected) {
            return false;
        }
        this.willConnectSsid = ssid;
        getBssid(this.willConnectSsid);
        WifiLogger.logDebugTagged("WifiSdk", "willConnectSsid :" + this.willConnectSsid);
        willConnectWifiType = WifiOperator.NO;
        setSdkState(ControllerState.Connecting);
        this.triedSsids.clear();
        if (this.cardGroups != null && this.cardGroups.size() > 0) {
            WifiLogger.logDebugTagged("WifiSdk", "private sdk.connectWithCard()");
            if (!wifiController.isWifiEnabled()) {
                wifiController.openWifi();
            } else {
                connectWithCardAndWifi();
            }
        } else {
            // Without cards it still records the scan BSSIDs, so getBssid can answer later.
            defaultListener.onWifiStateChange(ConnectState.ConnectFail, ConnectFailReason.NotSetCardInfo, new CallbackMessage("App未设置卡信息"));
            saveSsids(wifiController.getWifiList());
        }
        return true;
    }

    public final boolean connectAnySsid() {
        return connect("");
    }

    /**
     * A null or empty SSID returns the preset default; otherwise the map lookup, which is null for
     * an SSID no scan recorded.
     */
    public final String getBssid(String ssid) {
        String bssid = "00:00:00:00:00:00";

        if (ssid != null && !"".equals(ssid)) {
            bssid = bssidBySsid.get(ssid);
            WifiLogger.logDebugTagged("WifiSdk", "getBssid =" + bssid);
        }
        return bssid;
    }

    /**
     * Blank SSIDs are unsupported. Config is loaded lazily when SupplierConfig has not been
     * initialised, and NO, OTHER and ALL count as unsupported.
     */
    public final boolean isSupportedSsid(String ssid) {
        if (StringUtil.isBlank(ssid)) {
            return false;
        }
        if (!SupplierConfig.hasInitialized()) {
            this.initSupplierAndSsidConfig();
        }
        WifiOperator wifiType = SupplierConfig.getWifiTypeBySsid(ssid);
        if (wifiType == WifiOperator.NO || wifiType == WifiOperator.OTHER || wifiType == WifiOperator.ALL) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Persists the current cardGroups, including a null, under cardInfoKey for the current uid.
     */
    public final void saveCardInfo() {
        CacheStore.saveSecure("cardInfoKey", cardGroups, AppConfig2.getInstance().getUid());
    }

    /**
     * Decrypts with securityKey and parses. Only a non-empty result replaces cardGroups, traces
     * each group as having cards or not, is saved and returns true. A null or empty input, an
     * empty result or any Throwable traces a failure, saves the unchanged cards again and returns
     * false.
     */
    public final boolean updateCardInfo(String cardsJson) {
        WifiLogger.logDebugTagged("WifiSdk", "sdk.setNewCardInfo()");
        if (cardsJson != null) {
            try {
                if (cardsJson.length() > 0) {
                    List<CardGroup> newCardsList = SessionManager
                            .parseCardGroups(AttestUtils.decrypt(cardsJson, securityKey));

                    if (newCardsList != null
                            && newCardsList.size() > 0) {
                        cardGroups = newCardsList;

                        for (CardGroup cardGroup : newCardsList) {
                            String name = SupplierConfig.getWifiTypeByName(cardGroup.wifiType).nickname;
                            if (!cardGroup.cardList.isEmpty()) {
                                WifiLogger.logToString(name + "有卡");
                                TraceReporter.trace(context, "流程追踪", "13获取上网账号成功", "", "", name + "有卡");
                            } else {
                                WifiLogger.logToString(name + "无卡");
                                TraceReporter.trace(context, "流程追踪", "13获取上网账号成功", "", "", name + "无卡");
                            }
                        }
                        saveCardInfo();
                        return true;
                    }
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }

        TraceReporter.trace(context, "流程追踪", "13获取上网账号失败", "解析卡失败", null, null);

        saveCardInfo();
        return false;
    }

    public final CardGroup getOtherCardGroup() {
        return otherCardGroup;
    }

    /**
     * Wifi信号强度
     *
     * @return 返回信号强度
     */
    public final int getSignalLevel() {
        return wifiController.getRssi();
    }


    /**
     * 记录将要连接的Wifi SSID
     *
     * @return 要连接的Wifi SSID
     */
    public final String getWillConnectSsid() {
        // Null and empty both come back as an empty string; the literal-first equals keeps the
        // null case from throwing.
        if ("".equals(willConnectSsid) || willConnectSsid == null) {
            return "";
        } else {
            return this.willConnectSsid;
        }
    }

    /**
     * 返回提醒的时间
     */
    public final long getApNotifyTime() {
        return SupplierConfig.getApNotifyTime(wifiController.getCurrentWifiType());
    }

    /** SDK是否打开了调试日志 */
    public static boolean isDebugMode() {
        return WifiLogger.isEnabled();
    }

    /**
     * Hard-coded to false.
     */
    public static boolean isCMPP() {
        return false;
    }

    /**
     * Blocks on the lookup and the service call. The request carries the current SSID, the local
     * IP, the resolved DNS address, the operator and a six-digit nonce: nextInt(900000) plus
     * 100000 always falls between 100000 and 999999. A null response becomes code 404. A 200/"Y"
     * response whose nonce differs from ours becomes 380, and both of these carry our nonce. Any
     * other response is returned unchanged.
     */
    public final VerifySafetyResponse syncVerifySafety() {
        WifiLogger.logDebugTagged("WifiSdk", "sdk.syncVerifySafety()");
        int ipAddress = this.wifiController.getIpAddress();
        VerifySafetyRequest request = new VerifySafetyRequest();
        request.ssid = this.wifiController.getCurrentSsid();
        request.localIP = WifiEngine.ipToString(ipAddress);
        request.parsedIP = resolveHost(SupplierConfig.getDns());
        request.operator = this.wifiController.getCurrentWifiType().name;
        request.exparm = String.valueOf(new SecureRandom().nextInt(900000) + 100000);
        WifiLogger.logDebugTagged("WifiSdk",
                "VerifySafetyRequest: " + request.ssid + ">" + request.localIP + ">" + request.parsedIP + ">"
                + request.operator + ">" + request.exparm);
        VerifySafetyResponse response = (VerifySafetyResponse) new VerifySafetyService().syncExecute(request);
        if (response == null) {
            response = new VerifySafetyResponse();
            response.code = "404";
            response.exparm = request.exparm;
        } else if ("200".equals(response.code) && "Y".equals(response.msg) && !request.exparm.equals(response.exparm)) {
            // 返回的校验参数与请求不一致
            response = new VerifySafetyResponse();
            response.code = "380";
            response.exparm = request.exparm;
        }
        return response;
    }


}
