/*
 * Keeps the plugin list: it fetches the list from a configured URL, stores each plugin as an
 * encrypted row in the t_plugin table, and serves it from a one-entry in-memory cache.
 * requestPluginList checks the throttle and sends the request. PluginRequestCallback then calls
 * handlePluginResponse, which writes rows when the server's dataVersion differs from the saved
 * one, and loadPluginsFromDb, which rebuilds the cache. getPluginData, getPluginInfo and
 * getSelectedPluginInfo reload pluginData from that cache on each call, so they see nothing until
 * loadPluginsFromDb has run. Rows whose displayScenarios is F stay out of the cache and are read
 * straight from the database by the host-app queries, and loadDefaultPluginData seeds the table
 * from a bundled raw resource.
 */
package com.pingan.anydoor.module.plugin;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.garnonia.hyperion.core.hfasynchttp.http.RequestParams;
import com.garnonia.hyperion.core.hfdatabase.HFDBResultSet;
import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hfjson.HFJson;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.db.AnydoorDatabase;
import com.pingan.anydoor.common.db.DBManager;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.http.HttpManager;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.module.plugin.model.PluginContent;
import com.pingan.anydoor.module.plugin.model.PluginData;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Singleton. lastRequestTime, requestSucceeded and requestInFlight are package-visible because
 * PluginRequestCallback writes them directly when a request finishes. The static
 * dataVersionUnchanged is read there to decide whether to post an update event.
 */
public class PluginManager {

    private static final String TAG = "ADPluginManager";
    /** 最后一次请求插件数据的时间。*/
    long lastRequestTime = 0L;
    /** 上一次请求插件列表是否成功。*/
    boolean requestSucceeded = false;
    /** 服务端返回的数据版本与本地保存的相同。*/
    static boolean dataVersionUnchanged = false;
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * manager to other threads.
     */
    private static volatile PluginManager instance = null;

    /** 所有插件信息*/
    private static PluginData pluginData;
    // 缓存的key值
    private static String cacheKey = "cechePluginData";
    // 缓存到内存
    private static HashMap cache = new HashMap();
    // 是否正在请求插件信息，避免重复请求。
    boolean requestInFlight = false;
    /**
     * Set through setSelectedPluginUid. The constructor starts it as an empty string, so
     * getSelectedPluginUid returns "" rather than null before any selection is made.
     */
    private String selectedPluginUid = null;


    public static PluginManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    /** 对应数据版本比较。*/
    void handlePluginResponse(String pluginResponse) {

        // Parses the server reply. An empty body, unparseable JSON, a code other than "0", a
        // missing body or an empty data list leave the database, the saved version and
        // dataVersionUnchanged untouched, so the flag keeps its value from the previous response.
        if (!TextUtils.isEmpty(pluginResponse)) {
            PluginContent pluginContent = null;
            try {
                pluginContent = HFJson.parse(pluginResponse, PluginContent.class);
            } catch (Exception e) {
                HFLogger.e(TAG, e);
            }
            if (pluginContent != null) {
                String code = pluginContent.getCode();
                // 说明返回的值是正确，没有出错。
                if (!TextUtils.isEmpty(code) && "0".equals(code)) {
                    // This local pluginData is the parsed response body and hides the static cache
                    // field of the same name; only loadPluginsFromDb rebuilds the cache.
                    PluginData pluginData = pluginContent.getBody();
                    if (pluginData != null) {
                        List<PluginInfo> pluginInfList = pluginData.getData();
                        if (pluginInfList == null || pluginInfList.size() == 0) {
                            return;
                        }
                        // SubPluginInfos
                        List<PluginInfo> pluginInfoList = new ArrayList<>();
                        // Copies each item's pluginSet into its sub-plugin list, so code reading
                        // getSubPluginInfos sees the children.
                        for (PluginInfo pluginInfo : pluginInfList) {
                            pluginInfo.setSubPluginInfos(pluginInfo.getPluginSet());
                            pluginInfoList.add(pluginInfo);
                        }
                        pluginData.setData(pluginInfoList);
                        String tempSaveDataVersion = pluginData.getDataVersion();
                        String tempLocalDataVersion = PreferencesUtils.getStringWithDefault(PAAnydoor.getInstance().getContext(),
                                "plugin_DataVersion", "");
                        // An empty server version never counts as unchanged. Example: saved "12"
                        // and server "12" sets the flag and skips the write; server "13" saves
                        // "13" and rewrites the table.
                        if (!TextUtils.isEmpty(tempSaveDataVersion) && tempSaveDataVersion.equals(tempLocalDataVersion)) {
                            // 说明dataVersion相同，不用更新数据。
                            dataVersionUnchanged = true;
                        } else {
                            /**
                             * 版本不同，更新数据。
                             */
                            dataVersionUnchanged = false;
                            // 保存dataversion;
                            PreferencesUtils.saveString(PAAnydoor.getInstance().getContext(), "plugin_DataVersion", tempSaveDataVersion);
                            // 开始保存各个数据
                            List<ContentValues> cv = toContentValues(pluginInfList);
                            // The result of replaceAll is only logged. The version was saved on
                            // the line before this write, so a later response carrying the same
                            // version skips writing whatever this call returned.
                            HFLogger.d(TAG, "更新插入数据库是否成功　" + DBManager.getInstance().replaceAll("t_plugin", null, cv, 1));
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshes the static field from the cache and hands out pluginData.clone() rather than the
     * cached object itself. Returns null until loadPluginsFromDb has cached something.
     */
    public static PluginData getPluginData() {
        loadCachedPluginData();
        return pluginData != null ? pluginData.clone() : null;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private PluginManager() {
        selectedPluginUid = "";
        requestSucceeded = false;
    }


    /**
     * Overwrites the static pluginData with whatever the map holds under cacheKey, which is null
     * when nothing has been cached. The readers in this class call this first, so the field
     * follows the cache rather than a value left from earlier.
     */
    private static synchronized PluginData loadCachedPluginData() {
        if (pluginData != null) {
            pluginData = null;
        }
        return pluginData = (PluginData) cache.get(cacheKey);
    }

    /**
     * Clears the map before storing, so it holds at most one entry: the latest result of
     * loadPluginsFromDb.
     */
    private static synchronized void cachePluginData(PluginData pluginData) {

        clearAll();
        cache.put(cacheKey, pluginData);
    }

    private static synchronized void clearAll() {

        cache.clear();
    }

    /**
     * Reads the named column from the cursor's current row and decrypts it with the same table
     * helper that encryptValue uses, reversing the write in toContentValues.
     */
    private static String getDbString(HFDBResultSet cursor, String columnName) {

        return AnydoorDatabase.OprMsgTable.decrypt(cursor.getStringValue((cursor.getColumnIndexByKey(columnName))));
    }

    /**
     * Every value written to t_plugin, and every literal compared against it in a WHERE clause,
     * passes through this, so query filters compare encrypted text with encrypted text.
     */
    private static String encryptValue(String data) {

        return AnydoorDatabase.OprMsgTable.encrypt(data);
    }

    /**
     * Builds one row per plugin, with every column encrypted. If a getter or the serialization
     * throws, the exception is logged and the rows built so far are returned, so replaceAll may
     * receive a shorter list.
     */
    private List<ContentValues> toContentValues(List<PluginInfo> pluginInfos) {

        List<ContentValues> values = new ArrayList<ContentValues>();
        try {
            if (pluginInfos != null && pluginInfos.size() > 0) {
                ContentValues cv = null;
                PluginInfo pluginInfo = null;
                int size = pluginInfos.size();
                for (int i = 0; i < size; i++) {
                    pluginInfo = pluginInfos.get(i);
                    cv = new ContentValues();
                    cv.put("category", encryptValue(pluginInfo.getCategory()));
                    cv.put("company", encryptValue(pluginInfo.getCompany()));
                    cv.put("detail", encryptValue(pluginInfo.getDetail()));
                    cv.put("h5BaseUrl", encryptValue(pluginInfo.getH5BaseUrl()));
                    cv.put("h5Cacheable", encryptValue(pluginInfo.getH5Cacheable()));
                    cv.put("icon", encryptValue(pluginInfo.getIcon()));
                    cv.put("iconColor", encryptValue(pluginInfo.getIconColor()));
                    cv.put("name", encryptValue(pluginInfo.getName()));
                    cv.put("pluginUid", encryptValue(pluginInfo.getPluginUid()));
                    cv.put("title", encryptValue(pluginInfo.getTitle()));
                    cv.put("type", encryptValue(pluginInfo.getType()));
                    cv.put("updatedDate", encryptValue(pluginInfo.getUpdatedDate()));
                    cv.put("url", encryptValue(pluginInfo.getUrl()));
                    cv.put("version", encryptValue(pluginInfo.getVersion()));

                    cv.put("colSpan", encryptValue(pluginInfo.getColSpan()));
                    // Only the first background image is kept. A missing or empty list stores an
                    // encrypted empty string, which the readers below turn back into a one-element
                    // list.
                    cv.put("bgImgs", encryptValue(pluginInfo.getBgImgs() != null && pluginInfo.getBgImgs().size() > 0 ? pluginInfo.getBgImgs().get(0) : ""));
                    cv.put("iconImg", encryptValue(pluginInfo.getIconImg()));
                    cv.put("hasMessage", encryptValue(pluginInfo.getHasMessage()));
                    cv.put("h5Time", encryptValue(pluginInfo.getH5Time()));
                    cv.put("md5Sign", encryptValue(pluginInfo.getMd5Sign()));
                    cv.put("needLogin", encryptValue(pluginInfo.getNeedLogin()));
                    cv.put("userSystem", encryptValue(pluginInfo.getUserSystem()));
                    // The children are stored as one JSON string; when pluginSet is null the
                    // column is left out of the row.
                    if (pluginInfo.pluginSet != null) {
                        String pluginSet = HFJson.serialize(pluginInfo.pluginSet, PluginInfo.class);
                        cv.put("pluginSet", encryptValue(pluginSet));
                    }
                    cv.put("alias", encryptValue(pluginInfo.getAlias()));
                    cv.put("url4BadNetWork", encryptValue(pluginInfo.getUrl4BadNetwork()));

                    cv.put("titleColor", encryptValue(pluginInfo.getTitleColor()));
                    cv.put("detailColor", encryptValue(pluginInfo.getDetailColor()));
                    cv.put("shape", encryptValue(pluginInfo.getShape()));

                    cv.put("messageUrl", encryptValue(pluginInfo.getMessageUrl()));
                    cv.put("isOperationMagent", encryptValue(pluginInfo.getIsOperationMagnet()));
                    cv.put("iconVersion", encryptValue(pluginInfo.getIconVersion()));
                    cv.put("iconType", encryptValue(pluginInfo.getIconType()));
                    cv.put("iconTimeSpan", encryptValue(pluginInfo.getIconTimeSpan()));

                    cv.put("iconStartTime", encryptValue(pluginInfo.getIconStartTime()));
                    cv.put("iconEndTime", encryptValue(pluginInfo.getIconEndTime()));
                    // displayScenarios decides which reader sees the row: F goes to the host-app
                    // queries, and every other value goes to loadPluginsFromDb.
                    cv.put("displayScenarios", encryptValue(pluginInfo.getDisplayScenarios()));
                    values.add(cv);
                }
            }
        } catch (Exception e) {
            HFLogger.e(TAG, e);
        }
        return values;

    }

    /**
     * desc: 请求pluginList
     *
     */
    public final void requestPluginList() {

        // No request is sent while the network type reports INVALID.
        String currentNetwork = AnydoorTools.getNetworkType2(PAAnydoor.getInstance().getContext());
        if ("INVALID".equals(currentNetwork)) return;
        long currentTimeMillis = System.currentTimeMillis();
        // Reloads the last attempt time and outcome from preferences, which PluginRequestCallback
        // writes, so the throttle holds across process restarts.
        lastRequestTime = PreferencesUtils.getLongWithDefault(PAAnydoor.getInstance().getContext(), "rymPluginRequestTime", 0L);
        requestSucceeded = PreferencesUtils.getBooleanWithDefault(PAAnydoor.getInstance().getContext(), "pluginRequesResult", false);
        // abs treats a clock moved backwards as elapsed time. Example: a success 5 minutes ago
        // gives 300000 ms, which is within 600000, so the method returns; after a failure only
        // 60000 ms must pass.
        long timeWithInterval = Math.abs(currentTimeMillis - lastRequestTime);
        if (requestSucceeded) {
            /**
             * 上一次请求成功的话，超过10分钟才再次请求；失败的话超过1分钟即可请求
             */
            if (timeWithInterval <= 10 * 60 * 1000) return;
        } else {
            if (timeWithInterval <= 1 * 60 * 1000) return;
        }
        AnydoorInfo anydoorInfo = PAAnydoor.getInstance().getAnydoorInfo();
        String url = ADConfigManager.getInstance().getConfig("getPluginList");
        // Returns while another request is outstanding, when no URL is configured, or when the
        // host info lacks what IconTable requires. The callback clears requestInFlight on both
        // success and failure.
        if (requestInFlight || TextUtils.isEmpty(url) || !AnydoorDatabase.IconTable.hasRequiredInfo(anydoorInfo)) {
            return;
        }

        // Base parameters come from IconTable, plus the dataVersion held in AnydoorInfo.
        RequestParams rp = AnydoorDatabase.IconTable.buildRequestParams(anydoorInfo);
        rp.put("dataVersion", anydoorInfo.dataVersion);
        HFLogger.i(TAG, "request plugin url=" + url + "?" + rp.toString());
        // Set before sending so that overlapping calls return early; the attempt time is recorded
        // only when the callback runs.
        requestInFlight = true;
        HttpManager.getInstance().request(url, rp, new PluginRequestCallback(this));
    }

    /**
     * Rejects null or empty uids, keeping the previous selection and returning false.
     */
    public final boolean setSelectedPluginUid(String selectedPluginUid) {

        if (!TextUtils.isEmpty(selectedPluginUid)) {
            this.selectedPluginUid = selectedPluginUid;
            return true;
        }

        return false;
    }

    /**
     * Matches the selected uid exactly, with case, against top-level plugins only. getPluginInfo,
     * by contrast, ignores case and searches inside SET groups. Returns a clone of the first
     * match, or null.
     */
    public final PluginInfo getSelectedPluginInfo() {
        loadCachedPluginData();
        PluginInfo pltInfo = null;
        if (!TextUtils.isEmpty(selectedPluginUid)) {
            if (pluginData != null) {
                for (PluginInfo pluginInfo : pluginData.getData()) {
                    if (selectedPluginUid.equals(pluginInfo.pluginUid)) {
                        return pluginInfo.clone();
                    }
                }
            }
        }
        return pltInfo;
    }

    public final String getSelectedPluginUid() {
        return selectedPluginUid;
    }

    /**
     * 请求返回内容不为空时，重新初始化运营插件。
     *
     * @param result
     */
    static void notifyPluginUpdate(String result) {
        // Re-initialises the operation plugins on any non-empty response, whether or not the
        // plugin data changed, and only once a context exists.
        if (!TextUtils.isEmpty(result)) {
            Context context = PAAnydoor.getInstance().getContext();
            if (context != null) {
                OperatePluginManager.getInstance().init(context);
            }
        }
    }

    /**
     * Rebuilds the in-memory cache from t_plugin, leaving out host-app rows. The cache is replaced
     * even when the query returns no cursor, so readers then get an empty list instead of the old
     * data.
     */
    public final void loadPluginsFromDb() {
        PluginData pluginData = new PluginData();
        List<PluginInfo> pluginInfList = new ArrayList<PluginInfo>();
        pluginData.setData(pluginInfList);
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT * FROM ").append("t_plugin")
                .append(" where ").append("displayScenarios")
                .append(" != '").append(encryptValue("F")).append("'");
        DBManager.getInstance().openDatabase();
        HFDBResultSet cursor = DBManager.getInstance().execQuery(sql.toString());
        if (cursor != null) {
            PluginInfo pluginInfo = null;
            // Loc is assigned from this query's row order as "0", "1", "2" and so on; it is not a
            // stored column.
            int loc = 0;
            // Reads the cursor's current row before calling next(), so the first row is taken as
            // the cursor arrives from execQuery.
            do {
                pluginInfo = new PluginInfo();
                pluginInfo.setPluginUid(getDbString(cursor, "pluginUid"));
                pluginInfo.setName(getDbString(cursor, "name"));
                pluginInfo.setType(getDbString(cursor, "type"));
                pluginInfo.setCategory(
                        getDbString(cursor, "category"));
                pluginInfo.setCompany(getDbString(cursor, "company"));
                pluginInfo.setVersion(getDbString(cursor, "version"));

                pluginInfo.setTitle(getDbString(cursor, "title"));
                pluginInfo.setDetail(getDbString(cursor, "detail"));
                pluginInfo.setUrl(getDbString(cursor, "url"));
                pluginInfo.setIcon(getDbString(cursor, "icon"));
                pluginInfo.setIconColor(getDbString(cursor, "iconColor"));
                pluginInfo.setH5BaseUrl(getDbString(cursor, "h5BaseUrl"));
                pluginInfo.setH5Cacheable(getDbString(cursor, "h5Cacheable"));
                pluginInfo.setUpdatedDate(getDbString(cursor, "updatedDate"));
                pluginInfo.setColSpan(getDbString(cursor, "colSpan"));
                String locStr = "" + loc++;
                pluginInfo.setLoc(locStr);
                List<String> bgImgs = new ArrayList<String>();
                bgImgs.add(getDbString(cursor, "bgImgs"));
                pluginInfo.setBgImgs(bgImgs);
                pluginInfo.setIconImg(getDbString(cursor, "iconImg"));
                pluginInfo.setMessage(getDbString(cursor, "hasMessage"));
                pluginInfo.setH5Time(getDbString(cursor, "h5Time"));
                pluginInfo.setMd5Sign(getDbString(cursor, "md5Sign"));
                pluginInfo.setNeedLogin(getDbString(cursor, "needLogin"));
                pluginInfo.setUserSystem(getDbString(cursor, "userSystem"));

                String pluginSet = getDbString(cursor, "pluginSet");
                pluginInfo
                        .setShape(getDbString(cursor, "shape"));
                pluginInfo.setTitleColor(
                        getDbString(cursor, "titleColor"));
                pluginInfo.setDetailColor(
                        getDbString(cursor, "detailColor"));
                List<PluginInfo> pluginInfoList = new ArrayList<PluginInfo>();
                // An empty column or unparseable JSON leaves an empty child list rather than null.
                if (!TextUtils.isEmpty(pluginSet)) {
                    try {
                        pluginInfoList = HFJson.parseList(pluginSet, PluginInfo.class);
                    } catch (IOException e) {
                        HFLogger.e(TAG, e);
                    }
                }
                pluginInfo.setSubPluginInfos(pluginInfoList);
                pluginInfo.setAlias(getDbString(cursor, "alias"));
                pluginInfo.setUrl4BadNetwork(
                        getDbString(cursor, "url4BadNetWork"));
                pluginInfo.setMessageUrl(
                        getDbString(cursor, "messageUrl"));
                pluginInfo.setIsOperationMagnet(getDbString(cursor,
                        "isOperationMagent"));
                pluginInfo.setIconVersion(
                        getDbString(cursor, "iconVersion"));
                pluginInfo
                        .setIconType(getDbString(cursor, "iconType"));
                pluginInfo.setIconTimeSpan(
                        getDbString(cursor, "iconTimeSpan"));
                pluginInfo.setIconStartTime(
                        getDbString(cursor, "iconStartTime"));
                pluginInfo
                        .setIconEndTime(getDbString(cursor, "iconEndTime"));
                pluginInfo.setDisplayScenarios(
                        getDbString(cursor, "displayScenarios"));
                pluginInfList.add(pluginInfo);
            } while (cursor.next());
            cursor.close();
        }
        // The database opened above is closed once the rows are read, before the result is cached.
        DBManager.getInstance().closeDatabase();
        /**
         * 缓存查询结果。
         */
        cachePluginData(pluginData);
    }

    /**
     * Sends the same request as requestPluginList but skips the network check and the time
     * throttle; only the in-flight, URL and host-info checks apply.
     */
    private void requestPluginListNow() {
        AnydoorInfo anydoorInfo = PAAnydoor.getInstance().getAnydoorInfo();
        String url = ADConfigManager.getInstance().getConfig("getPluginList");
        if (requestInFlight || TextUtils.isEmpty(url) || !AnydoorDatabase.IconTable.hasRequiredInfo(anydoorInfo)) {
            return;
        }
        RequestParams rp = AnydoorDatabase.IconTable.buildRequestParams(anydoorInfo);
        rp.put("dataVersion", anydoorInfo.dataVersion);
        HFLogger.i(TAG, "request plugin url=" + url + "?" + rp.toString());
        requestInFlight = true;
        HttpManager.getInstance().request(url, rp, new PluginRequestCallback(this));
    }

    /**
     * Posts event type 3, the same type onFailure posts directly.
     */
    static void postUpdateEvent() {
        EventBus.getDefault().post(new BusEvent(3, null));
    }

    /**
     * Seeds t_plugin from a bundled JSON array of per-app plugin sets. It writes only to the
     * database: the memory cache and the saved dataVersion are not touched, so loadPluginsFromDb
     * must run before readers see this data.
     */
    public final void loadDefaultPluginData() {

        // Load plugin data from APK resource
        String environment =
                ADConfigManager.getInstance().getConfig("environment");
        int pluginDataId = R.raw.plugin_data;
        // The production resource is used only when environment equals prd, ignoring case; any
        // other or missing value keeps the default resource.
        if ("prd".equalsIgnoreCase(environment)) {
            pluginDataId = R.raw.plugin_data_prd;
        }
        String appId = PAAnydoor.getInstance().getAnydoorInfo().appId;
        int size = 0;
        String data = "";
        try {
            // A read failure leaves data empty, and the method returns at the check below.
            data = AnydoorTools.readStreamToString(AppResources.getResources().openRawResource(pluginDataId));
        } catch (Exception e) {
            HFLogger.e(TAG, e);
        }

        List<PluginData> pluginDataList = null;
        if (!TextUtils.isEmpty(data)) {

            try {
                pluginDataList = HFJson.parseList(data, PluginData.class);
            } catch (Exception e) {
                HFLogger.e(TAG, e);
            }
        } else {
            return;
        }
        if (pluginDataList == null || pluginDataList.size() <= 0) {
            return;
        }
        size = pluginDataList.size();
        ArrayList<PluginInfo> pluginInfoList = new ArrayList<PluginInfo>();
        // An exact appId match wins and ends the loop. Otherwise the entry with the fixed fallback
        // appId is used, and if there are several, the last one. Example: [fallback, other, own
        // appId] yields own appId's list; [other, fallback] yields the fallback list.
        for (int i = 0; i < size; i++) {
            PluginData temp = pluginDataList.get(i);
            String tempAppId = temp.getAppId();
            if (appId != null && appId.equals(tempAppId)) {

                pluginInfoList = (ArrayList<PluginInfo>) temp.getData();
                break;
            } else if ("PA01100000000_01_OTHER".equals(tempAppId)) {
                ArrayList<PluginInfo> tempList = (ArrayList<PluginInfo>) temp.getData();
                pluginInfoList = tempList;
            }
        }
        // If nothing was chosen, nothing is written and the existing rows stay in place.
        if (pluginInfoList != null && pluginInfoList.size() > 0) {
            List<ContentValues> cv = toContentValues(pluginInfoList);
            HFLogger.d(TAG, "缓存插入数据库是否成功　" + DBManager.getInstance().replaceAll("t_plugin", null, cv, 1));
        }

    }

    /**
     * desc: 获取某个Plugin
     *
     * @param pluginUid
     * @return 返回指定的plugin
     */
    public final PluginInfo getPluginInfo(String pluginUid) {
        // Returns null early for an empty uid or when nothing is cached.
        loadCachedPluginData();
        PluginInfo pltInfo = null;
        if (TextUtils.isEmpty(pluginUid) || pluginData == null) {
            return pltInfo;
        }

        // Searches a clone from getPluginData, so the returned item belongs to that copy, not to
        // the cache.
        PluginData pluginData = getPluginData();
        if (pluginData != null) {
            List<PluginInfo> pluginInfoList = pluginData.getData();
            if (pluginInfoList != null && pluginInfoList.size() > 0) {
                for (PluginInfo pluginInfo : pluginInfoList) {
                    // For SET items only the children are searched, so a group's own uid never
                    // matches; other items are compared directly. Matching ignores case and
                    // returns the first hit in list order.
                    if ("SET".equalsIgnoreCase(pluginInfo.category)) {
                        List<PluginInfo> temp = pluginInfo.getSubPluginInfos();
                        if (temp != null && temp.size() > 0) {
                            for (PluginInfo tempPI : temp) {
                                if (pluginUid.equalsIgnoreCase(tempPI.pluginUid)) {
                                    pluginInfo = tempPI;
                                    return pluginInfo;
                                }
                            }
                        }

                    } else {
                        if (pluginUid.equalsIgnoreCase(pluginInfo.pluginUid)) {
                            pltInfo = pluginInfo;
                            break;
                        }
                    }
                }
            }

        }
        return pltInfo;
    }

    /**
     * desc: 获取displayScenarios为F的PluginInfo列表
     *
     * @return ArrayList<PluginInfo>
     */
    public final ArrayList<PluginInfo> getPluginListForHostApp() {
        // Returns the host-app rows (displayScenarios F), read straight from the database without
        // caching. The list is empty when the query yields no cursor.
        ArrayList<PluginInfo> pluginInfLst = new ArrayList<PluginInfo>();
        StringBuffer buffer = new StringBuffer();
        buffer.append("SELECT * FROM ").append("t_plugin")
                .append(" where ").append("displayScenarios")
                .append(" = '").append(encryptValue("F")).append("'");
        DBManager.getInstance().openDatabase();
        HFDBResultSet cursor = DBManager.getInstance().execQuery(buffer.toString());
        if (cursor != null) {
            PluginInfo pluginInfo = null;
            int loc = 0;
            do {
                pluginInfo = new PluginInfo();
                pluginInfo.setPluginUid(getDbString(cursor, "pluginUid"));

                pluginInfo.setName(getDbString(cursor, "name"));
                pluginInfo.setType(getDbString(cursor, "type"));
                pluginInfo.setCategory(
                        getDbString(cursor, "category"));
                pluginInfo.setCompany(getDbString(cursor, "company"));
                pluginInfo.setVersion(getDbString(cursor, "version"));

                pluginInfo.setTitle(getDbString(cursor, "title"));
                pluginInfo.setDetail(getDbString(cursor, "detail"));
                pluginInfo.setUrl(getDbString(cursor, "url"));
                pluginInfo.setIcon(getDbString(cursor, "icon"));
                pluginInfo.setIconColor(getDbString(cursor, "iconColor"));
                pluginInfo.setH5BaseUrl(getDbString(cursor, "h5BaseUrl"));
                pluginInfo
                        .setH5Cacheable(getDbString(cursor, "h5Cacheable"));
                pluginInfo.setUpdatedDate(
                        getDbString(cursor, "updatedDate"));
                pluginInfo.setColSpan(getDbString(cursor, "colSpan"));
                String locStr = "" + loc++;
                pluginInfo.setLoc(locStr);
                List<String> bgImgs = new ArrayList<String>();
                bgImgs.add(getDbString(cursor, "bgImgs"));
                pluginInfo.setBgImgs(bgImgs);
                pluginInfo
                        .setIconImg(getDbString(cursor, "iconImg"));
                pluginInfo
                        .setMessage(getDbString(cursor, "hasMessage"));
                pluginInfo.setH5Time(getDbString(cursor, "h5Time"));
                pluginInfo.setMd5Sign(getDbString(cursor, "md5Sign"));
                pluginInfo
                        .setNeedLogin(getDbString(cursor, "needLogin"));
                pluginInfo.setUserSystem(
                        getDbString(cursor, "userSystem"));

                String pluginSet = getDbString(cursor, "pluginSet");
                pluginInfo.setShape(getDbString(cursor, "shape"));
                pluginInfo.setTitleColor(
                        getDbString(cursor, "titleColor"));
                pluginInfo.setDetailColor(
                        getDbString(cursor, "detailColor"));
                List<PluginInfo> pluginInfoList = new ArrayList<PluginInfo>();
                if (!TextUtils.isEmpty(pluginSet)) {
                    try {
                        pluginInfoList = HFJson.parseList(pluginSet, PluginInfo.class);
                    } catch (IOException e) {
                        HFLogger.e(TAG, e);
                    }
                }
                pluginInfo.setSubPluginInfos(pluginInfoList);
                pluginInfo.setAlias(getDbString(cursor, "alias"));
                pluginInfo.setUrl4BadNetwork(
                        getDbString(cursor, "url4BadNetWork"));
                pluginInfo.setMessageUrl(
                        getDbString(cursor, "messageUrl"));
                pluginInfo.setIsOperationMagnet(getDbString(cursor,
                        "isOperationMagent"));
                pluginInfo.setIconVersion(
                        getDbString(cursor, "iconVersion"));
                pluginInfo
                        .setIconType(getDbString(cursor, "iconType"));
                pluginInfo.setIconTimeSpan(
                        getDbString(cursor, "iconTimeSpan"));
                pluginInfo.setIconStartTime(
                        getDbString(cursor, "iconStartTime"));
                pluginInfo
                        .setIconEndTime(getDbString(cursor, "iconEndTime"));
                pluginInfo.setDisplayScenarios(
                        getDbString(cursor, "displayScenarios"));
                HFLogger.d(TAG, "getPluginListForHostApp : pluginInfo " + pluginInfo.getPluginUid());
                pluginInfLst.add(pluginInfo);
            } while (cursor.next());
            cursor.close();
            HFLogger.d(TAG, "getPluginListForHostApp : pluginInfList size = " + pluginInfLst.size());
        }

        return pluginInfLst;
    }

    /**
     * desc: 获取displayScenarios为F的某个Plugin，uid为空时取第一个
     *
     * @return PluginInfo
     */
    public final PluginInfo getHostPluginInfo(String uid) {
        // An empty uid selects any host-app row; otherwise the encrypted uid is added to the
        // filter.
        PluginInfo pluginInfo = null;
        StringBuffer sql = new StringBuffer();
        if (TextUtils.isEmpty(uid)) {
            sql.append("SELECT * FROM ").append("t_plugin")
                    .append(" where ").append("displayScenarios")
                    .append(" = '").append(encryptValue("F")).append("'");
        } else {
            sql.append("SELECT * FROM ").append("t_plugin")
                    .append(" where ").append("displayScenarios")
                    .append(" = '").append(encryptValue("F")).append("'")
                    .append(" and ").append("pluginUid")
                    .append(" = '").append(encryptValue(uid)).append("'")
            ;
        }

        DBManager.getInstance().openDatabase();
        HFDBResultSet cursor = DBManager.getInstance().execQuery(sql.toString());
        // Returns null when no cursor comes back.
        if (cursor != null) {
            int loc = 0;
            List<PluginInfo> pluginInfoList = new ArrayList<PluginInfo>();
            HFLogger.d(TAG, "getHostPluginInfo : pluginSetList size = " + pluginInfoList.size());
            // pluginInfo is assigned on the first pass, so the loop condition fails after one row
            // and only the first matching row is returned.
            do {
                pluginInfo = new PluginInfo();
                pluginInfo.setPluginUid(getDbString(cursor, "pluginUid"));

                pluginInfo.setName(getDbString(cursor, "name"));
                pluginInfo.setType(getDbString(cursor, "type"));
                pluginInfo.setCategory(
                        getDbString(cursor, "category"));
                pluginInfo.setCompany(getDbString(cursor, "company"));
                pluginInfo.setVersion(getDbString(cursor, "version"));

                pluginInfo.setTitle(getDbString(cursor, "title"));
                pluginInfo.setDetail(getDbString(cursor, "detail"));
                pluginInfo.setUrl(getDbString(cursor, "url"));
                pluginInfo.setIcon(getDbString(cursor, "icon"));
                pluginInfo.setIconColor(getDbString(cursor, "iconColor"));
                pluginInfo.setH5BaseUrl(getDbString(cursor, "h5BaseUrl"));
                pluginInfo
                        .setH5Cacheable(getDbString(cursor, "h5Cacheable"));
                pluginInfo.setUpdatedDate(
                        getDbString(cursor, "updatedDate"));
                pluginInfo.setColSpan(getDbString(cursor, "colSpan"));

                String locStr = "" + loc++;
                pluginInfo.setLoc(locStr);
                List<String> bgImgs = new ArrayList<String>();
                bgImgs.add(getDbString(cursor, "bgImgs"));
                pluginInfo.setBgImgs(bgImgs);
                pluginInfo
                        .setIconImg(getDbString(cursor, "iconImg"));
                pluginInfo
                        .setMessage(getDbString(cursor, "hasMessage"));
                pluginInfo.setH5Time(getDbString(cursor, "h5Time"));
                pluginInfo.setMd5Sign(getDbString(cursor, "md5Sign"));
                pluginInfo
                        .setNeedLogin(getDbString(cursor, "needLogin"));
                pluginInfo.setUserSystem(
                        getDbString(cursor, "userSystem"));

                String pluginSet = getDbString(cursor, "pluginSet");
                pluginInfo
                        .setShape(getDbString(cursor, "shape"));
                pluginInfo.setTitleColor(
                        getDbString(cursor, "titleColor"));
                pluginInfo.setDetailColor(
                        getDbString(cursor, "detailColor"));
                // When pluginSet is empty, the list declared above stays in place, giving an empty
                // child list.
                if (!TextUtils.isEmpty(pluginSet)) {
                    try {
                        pluginInfoList = HFJson.parseList(pluginSet, PluginInfo.class);
                    } catch (IOException e) {
                        HFLogger.e(TAG, e);
                    }
                }
                pluginInfo.setSubPluginInfos(pluginInfoList);
                pluginInfo.setAlias(getDbString(cursor, "alias"));
                pluginInfo.setUrl4BadNetwork(
                        getDbString(cursor, "url4BadNetWork"));
                pluginInfo.setMessageUrl(
                        getDbString(cursor, "messageUrl"));
                pluginInfo.setIsOperationMagnet(getDbString(cursor,
                        "isOperationMagent"));
                pluginInfo.setIconVersion(
                        getDbString(cursor, "iconVersion"));
                pluginInfo
                        .setIconType(getDbString(cursor, "iconType"));
                pluginInfo.setIconTimeSpan(
                        getDbString(cursor, "iconTimeSpan"));
                pluginInfo.setIconStartTime(
                        getDbString(cursor, "iconStartTime"));
                pluginInfo
                        .setIconEndTime(getDbString(cursor, "iconEndTime"));
                pluginInfo.setDisplayScenarios(
                        getDbString(cursor, "displayScenarios"));
            } while (pluginInfo == null && cursor.next());
            cursor.close();
        }
        return pluginInfo;
    }

}
