/*
 * Handles the reply to the plugin-list request and tracks plugin exposure reporting. On success it
 * stores the response through the linked PluginManager, reloads the cache, posts an update event
 * when the data version changed and re-initialises the operation plugins. On either outcome it
 * records the time and result in preferences and clears the in-flight flag; requestPluginList uses
 * these for its throttle. Separately, the static reportExposure keeps a map of uid to timestamp in
 * preferences, so each plugin is reported at most once per 30 minutes.
 */
package com.pingan.anydoor.module.plugin;

import android.text.TextUtils;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.http.HttpResponseCallback;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.JsonUtils;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * desc:插件列表请求回调，以及插件曝光统计。
 *
 */
public class PluginRequestCallback implements HttpResponseCallback {

    private static String MODEL = "Model";
    /**
     * Exposure cooldown: 30 * 60 * 1000 = 1,800,000 ms.
     */
    private static long TIME = 30 * 60 * 1000;
    private static final String PLUGIN_ID = "Pluginid";
    private static int PAGE_MAIN = 1;
    private static int PAGE_PLUGIN_CENTER = 2;
    private static int widgetLineType = 1;
    private static int widgetSquareType = 2;
    private static String widgetLine = "line";
    private static String widgetSquare = "square";
    private static final String LOC = "Loc";
    /**
     * The manager whose request fields are updated when the request finishes; set by the package
     * constructor.
     */
    private PluginManager gr;

    public PluginRequestCallback() {
    }

    /**
     * 插件Model曝光
     */
    public static void reportExposure(ArrayList<PluginInfo> pluginInfos, int locType, String model) {

        if (pluginInfos == null || pluginInfos.size() == 0) return;
        String talkingData = PreferencesUtils.getStringWithDefault(PAAnydoor.getInstance().getContext(), "plugin_talkingdata", "");
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // The saved map of uid to last exposure time is parsed only when present; otherwise an
        // empty map is used and nothing is filtered.
        if (!TextUtils.isEmpty(talkingData) && talkingData.length() > 0) {
            hashMap = JsonUtils.jsonStringToMap(talkingData);
            // 过滤最近已经曝光过的记录
            pluginInfos = filterByCooldown(pluginInfos, hashMap);
        }
        // filterByCooldown returns an empty list when every item is still within the cooldown, and
        // null for empty input.
        if (pluginInfos == null || pluginInfos.size() == 0) return;
        long currentTimeMillis = System.currentTimeMillis();
        String pageName = "";
        // locType 1 and 2 name the page; any other value records the event with an empty page
        // name.
        if (PAGE_MAIN == locType) {
            // 主页面：
            pageName = "主页面";
        } else if (PAGE_PLUGIN_CENTER == locType) {
            // 插件中心
            pageName = "插件中心";
        }
        PluginInfo pluginInfo = null;
        for (int i = 0; i < pluginInfos.size(); i++) {
            pluginInfo = pluginInfos.get(i);
            HashMap<String, String> extMap = new HashMap<String, String>();
            extMap.put(PLUGIN_ID, pluginInfo.pluginUid);
            extMap.put(LOC, pluginInfo.Loc);
            extMap.put(MODEL, model);
            AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(), pageName, "插件曝光", extMap);
            // Every item reported in this call gets the same timestamp. The map keeps each uid
            // seen so far and is written back whole.
            hashMap.put(pluginInfo.pluginUid, currentTimeMillis);
        }
        /**
         * 保存曝光记录。
         */
        saveTalkingData(hashMap);
    }

    /**
     * 过滤一定时间内不需要再曝光的项。
     *
     * @param pluginInfos
     * @param talkingData
     * @return
     */
    private static ArrayList filterByCooldown(ArrayList<PluginInfo> pluginInfos, Map talkingData) {

        // Returns null for empty input, which the caller treats like an empty list.
        if (pluginInfos == null || pluginInfos.size() == 0) return null;
        if (talkingData == null || talkingData.size() == 0) return pluginInfos;
        ArrayList<PluginInfo> list = new ArrayList<PluginInfo>();
        PluginInfo pluginInfo = null;

        for (int i = 0; i < pluginInfos.size(); i++) {
            pluginInfo = pluginInfos.get(i);
            String pluginUid = pluginInfo.getPluginUid();
            if (isNotRecentlyShown(pluginUid, talkingData)) {
                list.add(pluginInfo);
            }
        }

        return list;
    }

    /**
     * A null uid counts as recently shown, so it is never reported. Example: shown 10 minutes ago
     * gives 600000 ms, under 1800000, so false; after 31 minutes, true. abs treats a clock moved
     * backwards as elapsed time.
     */
    private static boolean isNotRecentlyShown(String pluginUid, Map talkingData) {

        long currentTimeMillis = System.currentTimeMillis();
        if (pluginUid == null) return false;
        if (talkingData == null || talkingData.size() == 0) return true;
        Iterator iterator = talkingData.entrySet().iterator();
        Map.Entry entry = null;
        String uid = null;
        long value = 0;
        while (iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            uid = (String) entry.getKey();
            if (uid.equals(pluginUid)) {
                value = (Long) entry.getValue();
                if (Math.abs(currentTimeMillis - value) < TIME) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void saveTalkingData(HashMap hashMap) {
        if (hashMap != null) {
            JsonUtils jsonUtils = new JsonUtils();
            String hashMapStrValue = jsonUtils.toJsonString(hashMap);
            PreferencesUtils.saveString(PAAnydoor.getInstance().getContext(), "plugin_talkingdata", hashMapStrValue);
        }
    }

    /**
     * Links the callback to the manager whose request fields it updates; PluginManager passes
     * itself here.
     */
    PluginRequestCallback(PluginManager rymPluginManager) {

        gr = rymPluginManager;
    }

    @Override
    public final void onFailure(Throwable error, byte[] responseBody) {
        HFLogger.i("ADPluginManager", "request plugin fail");
        // Marks operation plugins as operating and posts event type 3, as postUpdateEvent does,
        // even though no new data arrived.
        OperatePluginManager.isOperating = true;
        EventBus.getDefault().post(new BusEvent(3, null));
        // 请求失败
        gr.lastRequestTime = System.currentTimeMillis();
        PreferencesUtils.saveLong(PAAnydoor.getInstance().getContext(), "rymPluginRequestTime", gr.lastRequestTime);
        // 置位请求失败
        gr.requestSucceeded = false;
        PreferencesUtils.saveBoolean(PAAnydoor.getInstance().getContext(), "pluginRequesResult", false);
        gr.requestInFlight = false;

    }

    @Override
    public final void onSuccess(byte[] response) {
        // Decodes with the platform default charset.
        String result = new String(response);
        HFLogger.i("ADPluginManager", "request plugin success content=" + result);
        // Order matters: the response is written to the database first, then loadPluginsFromDb
        // refreshes the cache, so the update event and later readers see the new rows.
        gr.handlePluginResponse(result);
        gr.loadPluginsFromDb();
        // handlePluginResponse sets dataVersionUnchanged just above, but the flag keeps its older
        // value if the response could not be parsed.
        if (!PluginManager.dataVersionUnchanged) {
            // 发出通知，插件列表更新
            PluginManager.postUpdateEvent();
        }
        PluginManager.notifyPluginUpdate(result);
        // 请求成功
        gr.lastRequestTime = System.currentTimeMillis();
        PreferencesUtils.saveLong(PAAnydoor.getInstance().getContext(), "rymPluginRequestTime", gr.lastRequestTime);
        // 置位请求成功
        gr.requestSucceeded = true;
        PreferencesUtils.saveBoolean(PAAnydoor.getInstance().getContext(), "pluginRequesResult", true);
        // Cleared only after the outcome is saved, which lets requestPluginList send again.
        gr.requestInFlight = false;
    }
}
