/*
 * Keeps a local table, t_voice, of voice command mappings and looks commands up in it.
 * getVoiceCommandMapperList fetches the list from the URL stored under getVoiceCommandMapperList
 * in the config map. A successful fetch inserts one row per mapping and saves the current time in
 * preferences, so later calls the same day skip the request. Any failure writes 0 back so a later
 * call requests again. findInfoByKey is the read side: MatchVoiceCommand uses it to turn a spoken
 * command key into a type, url and ownerPluginId.
 */
package com.pingan.anydoor.module.voice;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.http.HttpCallback;
import com.pingan.anydoor.common.http.HttpManager;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.lib.db.DatabaseManager;
import com.pingan.anydoor.lib.http.RequestParams;
import com.pingan.anydoor.lib.image.loader.core.bitmap.BitmapLoader;
import com.pingan.anydoor.module.voice.model.VoiceCommadContent;
import com.pingan.anydoor.module.voice.model.VoiceCommandMapperInfo;
import com.pingan.anydoor.module.voice.model.VoiceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VoiceCommandList {
    private static final String TAG = "VoiceCommandList";
    /**
     * Response code string that marks a successful fetch.
     */
    private final String REQUEST_SUCCESS = "0";
    /**
     * Preferences key holding the time of the last successful fetch. The default is 0, the same
     * value requestFail writes back.
     */
    private static final String VOICE_COMMAND_REQUEST = "voiceCommandRequest";
    private static VoiceCommandList voice = null;
    /**
     * Refreshed from the config map on each due fetch. When the config map is null, the value from
     * an earlier call is kept.
     */
    String url;

    private static final long VOICE_COMMAND_REQUEST_DEFAULT_VALUE = 0L;

    private VoiceCommandList() {
    }

    public static VoiceCommandList getInstance() {
        if (voice == null) {
            voice = new VoiceCommandList();
        }
        return voice;
    }


    public void getVoiceCommandMapperList() {
        long todayRequest = PreferencesUtils.getLongWithDefault(PAAnydoor.getInstance().getContext(), VOICE_COMMAND_REQUEST, VOICE_COMMAND_REQUEST_DEFAULT_VALUE);
        // A fetch saved earlier today skips the request entirely.
        boolean today = AnydoorTools.isToday(todayRequest);
        LogUtils.debug("VoiceCommandListhxqvoice", "isToady:" + today);
        if (!today) {
            //请求服务去拿数据
            AnydoorInfo anydoorInfo = PAAnydoor.getInstance().getAnydoorInfo();
            HashMap<String, String> configMap = ADConfigManager.getInstance().getConfigMap();
            if(configMap != null) {
                url = configMap.get("getVoiceCommandMapperList");
            }

            // With no url, or with AnydoorInfo that fails isInfoValid, nothing is requested and
            // the saved time is left unchanged.
            if(!TextUtils.isEmpty(url)) {
                if(BitmapLoader.isInfoValid(anydoorInfo)) {
                    RequestParams params = BitmapLoader.buildParams(anydoorInfo);
                    LogUtils.debug("VoiceCommandListhxqvoice", "语音指令接口请求的地址====" + url + "?" + params);
                    HttpManager.getInstance().request(url, params, new HttpCallback() {
                        @Override
                        public void onSuccess(int i, byte[] bytes) {

                        }

                        @Override
                        public void onSuccess(int i, String s) {
                            // Every path that does not end in an insert calls requestFail. So a
                            // null string, a code other than "0", a missing body or an empty data
                            // list all reset the saved time.
                            if (s == null) {
                                requestFail();
                                return;
                            }
                            LogUtils.debug("VoiceCommandListhxqvoice", "语音指令内容====>" + url + "?" + s);
                            VoiceCommadContent voiceCommadContent = JSON.parseObject(s, VoiceCommadContent.class);
                            if (voiceCommadContent != null) {
                                LogUtils.debug("VoiceCommandListhxqvoice", "VoiceCommadContent====>" + voiceCommadContent.toString());
                                if (REQUEST_SUCCESS.equals(voiceCommadContent.getCode())) {
                                    VoiceData body = voiceCommadContent.getBody();
                                    if (body == null) {
                                        requestFail();
                                        return;
                                    }
                                    List<VoiceCommandMapperInfo> voiceCommandInfos = body.getData();
                                    if (voiceCommandInfos != null && voiceCommandInfos.size() > 0) {
                                        List<ContentValues> insertList = new ArrayList<ContentValues>();
                                        LogUtils.debug("VoiceCommandListhxqvoice", "voiceCommandInfos : " + voiceCommandInfos.toString());
                                        for (VoiceCommandMapperInfo info : voiceCommandInfos) {
                                            ContentValues cv = new ContentValues();
                                            cv.put("type",info.type);
                                            cv.put("url", info.url);
                                            // Only the first key of a mapping is stored, or ""
                                            // when it has none. For example, keys
                                            // ["pay","transfer"] give a row that only "pay" can
                                            // find.
                                            cv.put("key", info.keys != null && info.keys.size() > 0 ? info.keys.get(0) : "");
                                            cv.put("ownerPluginId",info.ownerPluginId);
                                            insertList.add(cv);
                                        }

                                        // All rows go in through one insertAll call into t_voice.
                                        // The fetch time is saved only after that call returns.
                                        DatabaseManager.getInstance().insertAll(null, insertList, "t_voice");
                                        long currentTime = System.currentTimeMillis();
                                        //存放请求的时间，如果是当天，不再请求
                                        PreferencesUtils.saveLong(PAAnydoor.getInstance().getContext(),
                                                VOICE_COMMAND_REQUEST, currentTime);
                                        LogUtils.debug("VoiceCommandListhxqvoice", "request voice command success");
                                        return;
                                    }
                                }
                            }

                            requestFail();

                        }

                        @Override
                        public void onFailure(Throwable throwable, String s) {
                            // Network or server failures reset the saved time too.
                            requestFail();
                        }
                    }, false);
                }
            }
        }
    }


    /**
     * Stores the default 0 in place of a fetch time, the same value as when no fetch was ever
     * made.
     */
    protected void requestFail() {
        LogUtils.debug("VoiceCommandListhxqvoice", "request voice command fail");
        PreferencesUtils.saveLong(PAAnydoor.getInstance().getContext(),
                VOICE_COMMAND_REQUEST, VOICE_COMMAND_REQUEST_DEFAULT_VALUE);

    }


    /**
     * Returns null for an empty key, when the database cannot be opened, or when no row has that
     * exact key. Otherwise it builds the info from the first matching row with a one-element keys
     * list.
     */
    public VoiceCommandMapperInfo findInfoByKey(String graKey) {
        VoiceCommandMapperInfo ret = null;
        if (!TextUtils.isEmpty(graKey)) {
            //从数据库中查找出是否有相符合的
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            if (db != null) {
                String selection = "key = ?";
                Cursor cursor = db.query("t_voice", null, selection, new String[]{graKey}, null, null, null);
                String url = ""; //跳转的链接
                String type = ""; //类型
                List<String> keys = new ArrayList<String>();
                String ownerPluginId = "";
                if (cursor != null && cursor.moveToFirst()) {
                    //唯一一条符合的
                    //把对应的项找出来，目前只取一个了
                    url = cursor.getString(cursor.getColumnIndex("url"));
                    type = cursor.getString(cursor.getColumnIndex("type"));
                    ownerPluginId = cursor.getString(cursor.getColumnIndex("ownerPluginId"));
                    keys.add(cursor.getString(cursor.getColumnIndex("key")));
                    ret = new VoiceCommandMapperInfo(type, url, keys,ownerPluginId);
                }

                // The cursor is closed first, then closeDatabase pairs with the openDatabase call
                // above.
                if (cursor != null) {
                    cursor.close();
                }
                DatabaseManager.getInstance().closeDatabase();
            }


        }
        return ret;

    }


}
