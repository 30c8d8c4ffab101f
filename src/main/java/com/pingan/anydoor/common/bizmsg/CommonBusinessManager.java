/*
 * Keeps an in-memory map from plugin uid to BizData, filled from a server response and read
 * through getBizData and hasBizData. updateIfDue reads the last success time from preferences and,
 * when more than ten minutes have passed and no request is in flight, calls updateMessages.
 * updateMessages then sends one POST per plugin to that plugin's messageUrl, but only when the
 * user has an SSO ticket. On success the time is saved, the response is merged into the map and a
 * bus event is posted. The requesting flag is shared across these steps.
 */
package com.pingan.anydoor.common.bizmsg;

import android.text.TextUtils;

import com.garnonia.hyperion.core.hfasynchttp.http.RequestParams;
import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hfjson.HFJson;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.bizmsg.model.BizData;
import com.pingan.anydoor.common.bizmsg.model.CommonBusiMessage;
import com.pingan.anydoor.common.bizmsg.model.CommonBussinsessInfo;
import com.pingan.anydoor.common.db.AnydoorDatabase;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.http.HttpManager;
import com.pingan.anydoor.common.http.HttpResponseCallback;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.model.LoginInfo;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.module.plugin.PluginManager;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonBusinessManager {

    private static final String TAG = "ADCommonBusinessManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile CommonBusinessManager instance;

    /**
     * Stays null until the first accepted response, and the readers below treat null as empty.
     */
    HashMap<String, BizData> bizDataMap;
    long lastUpdateTime = 0;
    /**
     * Set just before a POST and cleared in both callbacks, so updateIfDue skips while it is true.
     */
    boolean requesting = false;

    /**
     * 10 * 60 * 1000 = 600,000 ms, which is ten minutes.
     */
    private static final long updateIntervalMs = 10 * 60 * 1000;

    private CommonBusinessManager() {
        requesting = false;
    }

    public static CommonBusinessManager getInstance() {
        if (instance == null) {
            synchronized (CommonBusinessManager.class) {
                if (instance == null) {
                    instance = new CommonBusinessManager();
                }
            }
        }
        return instance;
    }

    public final BizData getBizData(String pluginUid) {
        // Also returns null when the uid has no entry or its stored value is null.
        if (bizDataMap == null || pluginUid == null) {
            return null;
        } else {
            return bizDataMap.get(pluginUid);
        }
    }

    /**
     * Uses containsKey, so this can be true while getBizData returns null if a response stored a
     * null BizData.
     */
    public final boolean hasBizData(String pluginUid) {
        if (bizDataMap == null || pluginUid == null) {
            return false;
        } else {
            return bizDataMap.containsKey(pluginUid);
        }
    }

    /**
     * Empties the map in place and leaves lastUpdateTime alone, so updateIfDue still waits out the
     * interval.
     */
    public final void clear() {
        if (bizDataMap != null) {
            bizDataMap.clear();
        }
    }

    public final void updateIfDue() {
        long curTime = System.currentTimeMillis();
        // Read from preferences on each call so the time survives restarts, and the default 0
        // makes the first call always due.
        lastUpdateTime = PreferencesUtils.getLongWithDefault(PAAnydoor.getInstance().getContext(), "commonBusinessReqTime", 0L);
        // Math.abs also treats a clock moved back by more than ten minutes as due. Example: saved
        // 1,000,000 and now 1,700,000 gives 700,000 > 600,000, so an update starts.
        if (!requesting && Math.abs(curTime - lastUpdateTime) > updateIntervalMs) {
            HFLogger.i("adrUpdateData", "离上次更新成功超过" + updateIntervalMs / 60 / 1000 + "分钟, 开始更新通用消息...");
            // Null means every plugin uid the database reports gets a request.
            updateMessages(null);
        } else {
            HFLogger.i("adrUpdateData", "离上次更新" + (curTime - lastUpdateTime) / 1000 + " 秒...");
        }
    }

    /**
     * 更新通用消息, 仅在已登录(有 sso ticket)时请求; 请求失败时不更新请求时间。
     * @param pluginUid 为null的时候更新数据库中记录的全部插件, 其他情况单独更新一个
     */
    public final void updateMessages(String pluginUid) {
        final LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
        String ticket = loginInfo != null ? loginInfo.getMamc_sso_ticket() : null;
        // Without a ticket nothing is sent, so the saved time is unchanged and the next
        // updateIfDue tries again.
        if (!TextUtils.isEmpty(ticket)) {
            if (pluginUid == null) {
                List<String> ids = AnydoorDatabase.IconTable.getPluginUidsWithMessage();
                if (ids.size() > 0) {
                    for (String p : ids) {
                        PluginInfo info = PluginManager.getInstance().getPluginInfo(p);
                        requestMessage(p, info);
                    }
                }
            } else {
                PluginInfo info = PluginManager.getInstance().getPluginInfo(pluginUid);
                requestMessage(pluginUid, info);
            }
        }
    }

    private void requestMessage(String plugUid, PluginInfo info) {
        AnydoorInfo anydoor = PAAnydoor.getInstance().getAnydoorInfo();
        // An unknown plugin, an empty messageUrl or anydoor info without the required fields ends
        // the call with no request.
        if (info != null) {
            String url = info.messageUrl;
            HFLogger.i(TAG, "messageUrl=" + url);
            if (!TextUtils.isEmpty(url) && AnydoorDatabase.IconTable.hasRequiredInfo(anydoor)) {
                RequestParams params = AnydoorDatabase.IconTable.buildRequestParams(anydoor);
                // Callers here pass a single uid, so the list holds one entry, and its signature
                // is built from the same ticket.
                String pluginList = buildPluginList(plugUid);
                params.put("pluginList", pluginList);
                LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
                // Defaults to an empty string when there is no login info.
                String ticket = "";
                if (loginInfo != null) {
                    ticket = loginInfo.getMamc_sso_ticket();
                }
                params.put("ssoTicket", ticket);
                params.put("dataVersion", anydoor.dataVersion);
                // the ticket and signatures are not written to the log
                HFLogger.i("redMsg", "请求通用消息-->" + url);
                HFLogger.i("redMsg", "请求通用消息-->ticket=" + (TextUtils.isEmpty(ticket) ? "" : "***"));

                // Set before the POST so an updateIfDue during the request does not start another
                // round.
                requesting = true;
                HttpManager.getInstance().post(url, params, new HttpResponseCallback() {

                    @Override
                    public void onSuccess(byte[] data) {
                        // Decodes with the platform default charset.
                        String respStr = new String(data);
                        HFLogger.i("redMsg", "通用消息请求成功-->" + respStr);
                        // The time is stored only on success, so a failed request is retried at
                        // the next updateIfDue.
                        lastUpdateTime = System.currentTimeMillis();
                        PreferencesUtils.saveLong(PAAnydoor.getInstance().getContext(), "commonBusinessReqTime", lastUpdateTime);
                        // Parsing comes before the event so listeners read the merged map, and the
                        // event is posted even when the response was rejected.
                        parseResponse(respStr);
                        postUpdateEvent();
                        requesting = false;
                    }

                    @Override
                    public void onFailure(Throwable error, byte[] data) {
                        requesting = false;
                    }
                });
            }
        }
    }

    /**
     * Returns null when a ticket is given but there is no login info, or on a JSONException. With
     * an empty ticket, extParam is sent as an empty object.
     */
    private static JSONObject buildPluginJson(String ticket, String pluginUid) {
        JSONObject ret = new JSONObject();
        JSONObject extParam = new JSONObject();
        try {
            ret.put("pluginUid", pluginUid);
            ret.put("updateTime", AnydoorTools.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
            if (!TextUtils.isEmpty(ticket)) {
                // 防伪算法
                LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
                if (loginInfo == null) {
                    return null;
                }
                // Missing keys in the returned map leave signature or timestamp out, while a null
                // or empty map sends both as empty strings.
                HashMap<String, String> sha1 = PAAnydoor.getInstance().getSSOSHA1(ticket, loginInfo.getKey());
                String signature = "";
                String timestamp = "";
                if (sha1 != null && sha1.size() > 0) {
                    signature = sha1.get("SHA1Value");
                    timestamp = sha1.get("timestamp");
                }
                if (signature != null) {
                    extParam.put("signature", signature);
                }
                if (timestamp != null) {
                    extParam.put("timestamp", timestamp);
                }
            }
            ret.put("extParam", extParam);
        } catch (JSONException e) {
            HFLogger.e(TAG, e.toString());
            ret = null;
        }
        return ret;
    }

    /**
     * Same fan-out as updateMessages but without its ticket check.
     */
    private void refreshMessages(String pluginUid) {
        if (pluginUid == null) {
            List<String> ids = AnydoorDatabase.IconTable.getPluginUidsWithMessage();
            if (ids.size() > 0) {
                for (String id : ids) {
                    PluginInfo info = PluginManager.getInstance().getPluginInfo(id);
                    requestMessage(id, info);
                }
            }
        } else {
            PluginInfo info = PluginManager.getInstance().getPluginInfo(pluginUid);
            requestMessage(pluginUid, info);
        }
    }

    private String buildPluginList(String pluginUid) {
        JSONArray ret = new JSONArray();
        LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
        String ticket = "";
        if (loginInfo != null) {
            ticket = loginInfo.getMamc_sso_ticket();
        }
        // A null uid builds one entry per database uid, and an empty list gives "[]".
        if (pluginUid == null) {
            List<String> ids = AnydoorDatabase.IconTable.getPluginUidsWithMessage();
            for (String id : ids) {
                ret.put(buildPluginJson(ticket, id));
            }
        } else {
            ret.put(buildPluginJson(ticket, pluginUid));
        }
        return ret.toString();
    }


    private void parseResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        CommonBusiMessage msg = null;
        try {
            msg = HFJson.parse(response, CommonBusiMessage.class);
        } catch (IOException e) {
            HFLogger.e(TAG, e);
        }
        // Only a top-level code of "0" is accepted, and anything else leaves the map as it was.
        if (msg == null || !"0".equals(msg.getCode())) {
            return;
        }
        List<CommonBussinsessInfo> body = msg.getBody();
        if (body == null) {
            return;
        }
        if (bizDataMap == null) {
            bizDataMap = new HashMap<>();
        } else {
            // Shallow copy, so entries from earlier responses stay unless a new item for the same
            // uid overwrites them, and nothing is removed here.
            bizDataMap = (HashMap<String, BizData>) bizDataMap.clone();
        }
        for (CommonBussinsessInfo i : body) {
            // Each item needs its own resultCode "0", and failed items keep their old entry.
            if (i != null && "0".equals(i.getResultCode())) {
                bizDataMap.put(i.getPluginUid(), i.getBizData());
            }
        }
    }

    private static void postUpdateEvent() {
        // Posts event code 4 with no payload to tell listeners the business data was refreshed.
        EventBus.getDefault().post(new BusEvent(4, null));
    }
}
