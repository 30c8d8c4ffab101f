/*
 * Holds process-wide Wi-Fi supplier settings in static maps and works out which supplier operators
 * apply to a given SSID. Supplier responses come either from a bundled JSON resource or from the
 * network. Each source is applied at most once, through initFromLocal or initFromNet, and sets
 * each operator's server URL, its notify timeout, the account config and the DNS entry. SSID
 * configs are loaded separately by initSsidConfig, and the optional support and exclude lists by
 * loadWifiConfigForTest. getWifiTypeListBySsid combines all three with the optional callBack
 * validator, and lookups give empty or default results until the matching init has run.
 */
package com.pingan.pinganwificore.wifi;

import android.content.Context;

import com.google.gson.Gson;
import com.pingan.pinganwificore.service.response.GetSsidConfigResponse;
import com.pingan.pinganwificore.service.response.SupplierConfigResponse;
import com.pingan.pinganwificore.service.response.SupplierConfigResponse.AccountConfig;
import com.pingan.pinganwificore.service.response.SupplierConfigResponse.AppConfig;
import com.pingan.pinganwificore.service.response.SupplierConfigResponse.Dns;
import com.pingan.pinganwificore.service.response.WifiConfigResponse;
import com.pingan.pinganwificore.service.response.WifiConfigResponse.SsidList;
import com.pingan.wifi.AppConfig2;
import com.pingan.wifi.SsidConfigCache;
import com.pingan.wifi.SsidConfigItem;
import com.pingan.wifi.StringUtil;
import com.pingan.wifi.WifiLogger;
import com.pingan.wifi.WifiOperator;
import com.pingan.wifi.WifiTypeValidator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SupplierConfig {
    /**
     * Maps each operator's name field to its constant. The static block fills it once and it is
     * then only read, though applyResponse rewrites the serverUrl held on the constants
     * themselves.
     */
    private static HashMap<String, WifiOperator> wifiTypesByName = new HashMap();
    private static HashMap<String, SsidConfigItem> ssidConfigs = new HashMap();
    /**
     * Notify timeout per operator in seconds, as converted by getApNotifyTime. Only positive
     * configured timeouts are stored.
     */
    private static HashMap<WifiOperator, Long> apNotifyTimes = new HashMap();
    /**
     * Keyed by SSID. When non-empty, only SSIDs present here can get any supplier, and an entry's
     * non-empty supplier list narrows the allowed operators.
     */
    private static HashMap<String, SsidList> supportSsidLists = new HashMap();
    /**
     * Keyed by SSID. An entry with a null or empty supplier list blocks the SSID entirely;
     * otherwise only the listed operators are removed.
     */
    private static HashMap<String, SsidList> excludeSsidLists = new HashMap();
    private static Dns dnsConfig;
    private static AccountConfig accountConfig = null;
    /**
     * Set by initFromLocal and initFromNet respectively, so each source is applied only once.
     */
    private static boolean localInitialized = false;
    private static boolean netInitialized = false;
    /**
     * Optional validator consulted last in getWifiTypeListBySsid; while it is null that step is
     * skipped.
     */
    public static WifiTypeValidator callBack = null;

    static {
        WifiOperator[] types = WifiOperator.values();
        int count = types.length;

        for(int index = 0; index < count; ++index) {
            WifiOperator type = types[index];
            // If two constants share a name, the later one in declaration order wins.
            wifiTypesByName.put(type.name, type);
        }

    }

    /**
     * Suppliers whose name matches no operator are ignored. Account and DNS settings are replaced
     * on every non-null response, even ones that carry no app entries.
     */
    private static synchronized void applyResponse(SupplierConfigResponse response) {
        if (response != null) {
            List<AppConfig> apps = response.body.appConfig;
            Iterator appIterator = apps.iterator();

            while(appIterator.hasNext()) {
                AppConfig app = (AppConfig)appIterator.next();
                if (wifiTypesByName.containsKey(app.supplier)) {
                    if (!StringUtil.isBlank(app.config.serverUrl)) {
                        // Writes into the shared enum constant, so every later user of that
                        // operator sees the new URL. A blank URL keeps the current one.
                        wifiTypesByName.get(app.supplier).serverUrl = app.config.serverUrl;
                    }

                    if (app.config.timeout > 0L) {
                        apNotifyTimes.put(wifiTypesByName.get(app.supplier), app.config.timeout);
                    }
                }
            }

            accountConfig = response.body.accountConfig;
            // Only the first DNS entry is kept, so the list must hold at least one.
            dnsConfig = response.body.dns.get(0);
        }
    }

    public static AccountConfig getAccountConfig() {
        return accountConfig;
    }

    // Notify interval in milliseconds: configured seconds (default 1800) minus 120, at least 120.
    public static long getApNotifyTime(WifiOperator type) {
        long interval = 1800L;
        if (type != null) {
            Long time = apNotifyTimes.get(type);
            WifiLogger.logDebug("getApNotifyTime " + time);
            if (time != null) {
                interval = time;
            }
        }

        // For example, a configured 600 gives (600 - 120) * 1000 = 480000 ms, the default gives
        // 1680000 ms, and 200 falls below the floor and gives 120000 ms.
        return Math.max(interval - 120L, 120L) * 1000L;
    }

    public static SupplierConfigResponse getDefaultConfig(Context context) {
        BufferedReader reader = null;

        // The production file is the default; only the environment "stg" switches to the staging
        // file.
        String jsonName = "supplier_config_prd.json";
        if (AppConfig2.getInstance().getEnvironment().equals("stg")) {
            jsonName = "supplier_config_stg.json";
        }

        try {
            // The resource is looked up relative to this class's package on the class path. Lines
            // are trimmed and joined without separators, which JSON parsing tolerates. Any
            // failure, including a missing resource, is logged and yields null.
            reader = new BufferedReader(new InputStreamReader(SupplierConfig.class.getResourceAsStream(jsonName)));
            StringBuilder stringBuilder = new StringBuilder();

            for(String str = reader.readLine(); str != null; str = reader.readLine()) {
                stringBuilder.append(str.trim());
            }

            reader.close();
            Gson gson = new Gson();
            return gson.fromJson(stringBuilder.toString(), SupplierConfigResponse.class);
        } catch (Exception e) {
            WifiLogger.logToString(e.toString());
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException closeError) {
                ;
            }

        }

        return null;
    }

    /**
     * Uses the same loading path as getDefaultConfig, but catches Throwable, so errors as well as
     * exceptions are logged and turned into null.
     */
    public static GetSsidConfigResponse getDefaultSsidConfig(Context context) {
        BufferedReader reader = null;

        String jsonName = "ssid_config_prd.json";
        if (AppConfig2.getInstance().getEnvironment().equals("stg")) {
            jsonName = "ssid_config_stg.json";
        }

        try {
            reader = new BufferedReader(new InputStreamReader(SupplierConfig.class.getResourceAsStream(jsonName)));
            StringBuilder stringBuilder = new StringBuilder();

            for(String str = reader.readLine(); str != null; str = reader.readLine()) {
                stringBuilder.append(str.trim());
            }

            reader.close();
            Gson gson = new Gson();
            return gson.fromJson(stringBuilder.toString(), GetSsidConfigResponse.class);
        } catch (Throwable e) {
            WifiLogger.logWarnThrowable("load default ssid error!", e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException closeError) {
                ;
            }

        }

        return null;
    }

    public static String getDns() {
        return dnsConfig != null ? dnsConfig.dns : "";
    }

    /**
     * Returns null for an unknown SSID, while getPriorSsid below returns an empty string.
     */
    public static synchronized String getIdentifier(String ssid) {
        SsidConfigItem item = ssidConfigs.get(ssid);
        return item == null ? null : item.identifier;
    }

    public static synchronized String getPriorSsid(String ssid) {
        return ssidConfigs.containsKey(ssid) ? ssidConfigs.get(ssid).priorSsid : "";
    }

    public static WifiOperator getWifiTypeByName(String name) {
        // Unknown names map to NO rather than null.
        return wifiTypesByName.containsKey(name) ? wifiTypesByName.get(name) : WifiOperator.NO;
    }

    public static WifiOperator getWifiTypeBySsid(String ssid) {
        List<WifiOperator> supplierList = getWifiTypeListBySsid(ssid);
        // The first operator in configured order wins, and NO is returned when filtering leaves
        // nothing.
        return supplierList != null && supplierList.size() > 0 ? supplierList.get(0) : WifiOperator.NO;
    }

    /**
     * Returns a fresh list, never null. For example, configured names alpha, beta, gamma, where
     * gamma matches no operator, give [alpha, beta]. A support entry listing only beta then leaves
     * [beta], and an exclude entry listing beta leaves an empty list.
     */
    public static synchronized List<WifiOperator> getWifiTypeListBySsid(String ssid) {
        ArrayList supplierList = new ArrayList();
        SsidConfigItem configItem = ssidConfigs.get(ssid);
        // Passes only SSIDs with a non-empty configured supplier list that are either covered by
        // the support map or checked while that map is empty.
        if (configItem != null && configItem.supplierList != null && !configItem.supplierList.isEmpty() && (supportSsidLists.size() <= 0 || supportSsidLists.containsKey(ssid))) {
            if (excludeSsidLists.size() > 0 && excludeSsidLists.containsKey(ssid)) {
                SsidList exclude = excludeSsidLists.get(ssid);
                // An exclude entry without a supplier list blocks the whole SSID before any
                // operator is resolved.
                if (exclude.supplierList == null || exclude.supplierList.size() == 0) {
                    return supplierList;
                }
            }

            Iterator itemIterator = configItem.supplierList.iterator();

            while(itemIterator.hasNext()) {
                String item = (String)itemIterator.next();
                // Names without a matching operator are dropped silently, and the rest keep their
                // configured order.
                if (wifiTypesByName.containsKey(item)) {
                    supplierList.add(wifiTypesByName.get(item));
                }
            }

            // Keep only suppliers listed as supported and drop those listed as excluded.
            nextType:
            for(int i = supplierList.size() - 1; i >= 0; --i) {
                // Walking from the end means removing index i never shifts an element still to be
                // visited. The support entry is present here, because the gate above admits this
                // SSID only if it appears in a non-empty support map.
                if (supportSsidLists.size() > 0) {
                    SsidList supportSsid = supportSsidLists.get(ssid);
                    if (supportSsid.supplierList != null && supportSsid.supplierList.size() > 0) {
                        Iterator supportIterator = supportSsid.supplierList.iterator();
                        boolean found = false;

                        while(supportIterator.hasNext()) {
                            String supplierName = (String)supportIterator.next();
                            if (((WifiOperator)supplierList.get(i)).name.equals(supplierName)) {
                                found = true;
                                break;
                            }
                        }

                        if (!found) {
                            supplierList.remove(i);
                            continue;
                        }
                    }
                }

                if (excludeSsidLists.size() > 0 && excludeSsidLists.containsKey(ssid)) {
                    SsidList excludeSsid = excludeSsidLists.get(ssid);
                    if (excludeSsid.supplierList != null && excludeSsid.supplierList.size() > 0) {
                        Iterator excludeIterator = excludeSsid.supplierList.iterator();

                        while(true) {
                            if (excludeIterator.hasNext()) {
                                String supplierName = (String)excludeIterator.next();
                                if (!((WifiOperator)supplierList.get(i)).name.equals(supplierName)) {
                                    continue;
                                }

                                supplierList.remove(i);
                            }
                            // Reached after one match and removal, or once the exclude list runs
                            // out, so each operator is removed at most once before the loop moves
                            // to the next index.
                            continue nextType;
                        }
                    }
                }
            }

            if (callBack != null) {
                for(int i = supplierList.size() - 1; i >= 0; --i) {
                    // The validator judges each surviving operator on its own and can only remove
                    // entries, never add them.
                    if (!callBack.isWifiTypeValid(ssid, (WifiOperator)supplierList.get(i))) {
                        supplierList.remove(i);
                    }
                }
            }
        }

        return supplierList;
    }

    public static boolean hasInitialized() {
        // True after either source has been applied, even if only the local defaults are in place.
        return localInitialized || netInitialized;
    }

    /**
     * A null response applies nothing but still sets the flag, so later calls here are ignored.
     * Both paths write the same fields, so the source applied later overwrites the account and DNS
     * settings and any URLs or timeouts it supplies.
     */
    public static synchronized void initFromLocal(SupplierConfigResponse rsp) {
        if (!localInitialized) {
            applyResponse(rsp);
            localInitialized = true;
        }

    }

    public static synchronized void initFromNet(SupplierConfigResponse rsp) {
        if (!netInitialized) {
            applyResponse(rsp);
            netInitialized = true;
        }

    }

    public static synchronized void initSsidConfig(SsidConfigCache ssidConfig) {
        // Replaces the whole SSID map rather than merging, so SSIDs missing from the new cache
        // stop resolving to any supplier.
        ssidConfigs.clear();
        Iterator keyIterator = ssidConfig.ssidList.keySet().iterator();

        while(keyIterator.hasNext()) {
            String key = (String)keyIterator.next();
            if (!ssidConfigs.containsKey(key)) {
                ssidConfigs.put(key, ssidConfig.ssidList.get(key));
            }
        }

    }

    public static boolean isSupportWifiType(WifiOperator type) {
        // Every operator except NO and OTHER counts as supported.
        return type != WifiOperator.NO && type != WifiOperator.OTHER;
    }

    public static synchronized void loadWifiConfigForTest(Context context) {
        // Loads only while both lists are empty, so once either has entries, later calls do
        // nothing. A failed read leaves both empty, so the next call tries again.
        if (supportSsidLists.size() <= 0 && SupplierConfig.excludeSsidLists.size() <= 0) {
            BufferedReader reader = null;
            WifiConfigResponse rspObj = null;

            try {
                reader = new BufferedReader(new InputStreamReader(SupplierConfig.class.getResourceAsStream("wifi_config.json")));
                StringBuilder stringBuilder = new StringBuilder();

                for(String str = reader.readLine(); str != null; str = reader.readLine()) {
                    stringBuilder.append(str.trim());
                }

                reader.close();
                Gson gson = new Gson();
                rspObj = gson.fromJson(stringBuilder.toString(), WifiConfigResponse.class);
            } catch (Throwable e) {
                WifiLogger.logErrorThrowable(e.toString(), e);
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException closeError) {
                    ;
                }

            }

            if (rspObj != null && rspObj.body != null) {
                if (rspObj.body.supportSsidList != null) {
                    List supportList = rspObj.body.supportSsidList;
                    Iterator supportIterator = supportList.iterator();

                    while(supportIterator.hasNext()) {
                        SsidList item = (SsidList)supportIterator.next();
                        if (item != null) {
                            // Null items are skipped, and a later item for the same SSID replaces
                            // an earlier one.
                            supportSsidLists.put(item.ssid, item);
                        }
                    }
                }

                if (rspObj.body.excludeSsidList != null) {
                    List excludeList = rspObj.body.excludeSsidList;
                    Iterator excludeIterator = excludeList.iterator();

                    while(excludeIterator.hasNext()) {
                        SsidList item = (SsidList)excludeIterator.next();
                        if (item != null) {
                            excludeSsidLists.put(item.ssid, item);
                        }
                    }
                }
            }

        }
    }
}
