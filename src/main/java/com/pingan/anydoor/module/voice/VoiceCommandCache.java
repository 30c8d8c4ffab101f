/*
 * Keeps the voice command mapping: findByKey reads one mapping from the local t_voice table, and
 * requestVoiceCommands asks the server for the command list at most once per day. The last request
 * time lives in preferences under requestKey; requestVoiceCommands skips the request when that
 * time falls today, and onRequestFailed writes defaultTime back so the day check reads a different
 * value. The server reply goes to a VoiceCommandListener that is handed this instance.
 */
package com.pingan.anydoor.module.voice;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.garnonia.hyperion.core.hfasynchttp.http.RequestParams;
import com.garnonia.hyperion.core.hfdatabase.HFDBResultSet;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.db.DBManager;
import com.pingan.anydoor.common.db.AnydoorDatabase.IconTable;
import com.pingan.anydoor.common.db.AnydoorDatabase.OprMsgTable;
import com.pingan.anydoor.common.http.HttpManager;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.module.voice.model.VoiceCommandMapperInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class VoiceCommandCache {

    private static final String TAG = "VoiceCommandList";
    /**
     * Default for the stored request time when none was saved, and the value written back after a
     * failed request.
     */
    private static final long defaultTime = 0;
    private static VoiceCommandCache instance = null;
    /**
     * Preference key holding the time of the last voice command request.
     */
    private static String requestKey = "voiceCommandRequest";
    private String pendingRequest;
    /**
     * Only assigned when the config map exists, so a null map leaves the URL from an earlier call
     * in place.
     */
    private String url;

    private VoiceCommandCache() {

    }


    private static String escapeLike(String str) {
        if (null == str) return null;
        return str.replace("%", "/%").replace("_", "/_");
    }

    /**
     * Lazily creates the single instance on the first call and returns that same object
     * afterwards.
     */
    public static VoiceCommandCache getInstance() {
        if (instance == null) instance = new VoiceCommandCache();
        return instance;
    }

    /**
     * 请求语音指令失败，重置请求时间
     */
    protected static void onRequestFailed() {
        HFLogger.i(TAG + "hxqvoice", "request voice command fail");
        // requestVoiceCommands reads this stored value on its next call to decide whether a
        // request already happened today.
        PreferencesUtils.saveLong(PAAnydoor.getInstance().getContext(), requestKey, defaultTime);
    }

    public VoiceCommandMapperInfo findByKey(String key) {
        VoiceCommandMapperInfo voiceCommandMapperInfo = null;

        // A null or empty key returns null without opening the database.
        if (!TextUtils.isEmpty(key)) {
            // The table holds encrypted values, so the key is encrypted before the lookup and each
            // column read back is decrypted.
            String k = OprMsgTable.encrypt(key);
            String sql = "select * from t_voice where key = " + DatabaseUtils.sqlEscapeString(String.valueOf(k));
            DBManager.getInstance().openDatabase();
            HFDBResultSet resultSet = DBManager.getInstance().execQuery(sql);
            if (resultSet != null) {
                List<String> keys = new ArrayList<String>();
                // Only the current row is read even if several match, so the result's key list
                // always has exactly one entry.
                if (resultSet.getRowCount() > 0) {
                    String url = OprMsgTable.decrypt(resultSet.getStringValue(resultSet.getColumnIndexByKey("url")));
                    String type = OprMsgTable.decrypt(resultSet.getStringValue(resultSet.getColumnIndexByKey("type")));
                    String ownerPluginId = OprMsgTable.decrypt(resultSet.getStringValue(resultSet.getColumnIndexByKey("ownerPluginId")));
                    String keyValue = OprMsgTable.decrypt(resultSet.getStringValue(resultSet.getColumnIndexByKey("key")));
                    keys.add(keyValue);
                    voiceCommandMapperInfo = new VoiceCommandMapperInfo(type, url, keys, ownerPluginId);
                }
                resultSet.close();
            }
            // The database is opened and closed on every call, including when the query returns no
            // result set.
            DBManager.getInstance().closeDatabase();
        }
        return voiceCommandMapperInfo;
    }

    /**
     * 当天未请求过时，向服务器请求语音指令列表
     */
    public void requestVoiceCommands() {
        long time = PreferencesUtils.getLongWithDefault(PAAnydoor.getInstance().getContext(), requestKey, defaultTime);
        boolean isToady = AnydoorTools.isToday(time);
        HFLogger.i(TAG + "hxqvoice", "isToady:" + isToady);
        // A request already made today ends the call, so the list is fetched at most once per day.
        if (isToady) {
            return;
        }
        AnydoorInfo info = PAAnydoor.getInstance().getAnydoorInfo();
        HashMap<String, String> configMap = ADConfigManager.getInstance().getConfigMap();
        if (configMap != null) {
            url = configMap.get("getVoiceCommandMapperList");
        }

        // Both a configured URL and the required device information are needed; otherwise no
        // request is sent and nothing is logged.
        if (!TextUtils.isEmpty(url) && IconTable.hasRequiredInfo(info)) {
            RequestParams param = IconTable.buildRequestParams(info);

            HFLogger.i(TAG + "hxqvoice", "语音指令接口请求的地址====" + this.url + "?" + param);
            HttpManager.getInstance().post(this.url, param, new VoiceCommandListener(this));
        }
    }
}
