/*
 * Turns a finished voice session into a JSON reply for the host's VoiceListener. voiceCommandMatch
 * checks the network, registers this singleton with VoiceInsert as its IVoiceCommand, and starts
 * recognition on a new thread. VoiceInsert later calls voiceFinish with the result XML, which is
 * parsed into a map and matched against stored commands by matchKeyWords. Matches, unmatched text
 * and errors are all posted to mHandler as SUCCESS or FAIL messages; the handler passes the JSON
 * to mVoiceListener and stops the recognize animation. paramMap keeps each match's param JSON
 * under a generated paramId, so the host can fetch it later through setmCurrentParam and
 * getCurrentParam.
 */
package com.pingan.anydoor.module.voice;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.hybrid.bridge.VoiceListener;
import com.pingan.anydoor.hybrid.bridge.VoiceListenerImp;
import com.pingan.anydoor.module.voice.model.VoiceCommandMapperInfo;
import com.pingan.anydoor.nativeui.voice.VoiceViewManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 语音指令匹配的回调接口，这个用于宿主回调
 */
public class MatchVoiceCommand implements IVoiceCommand {
    private static final String TAG = "MatchVoiceCommand";
    private static MatchVoiceCommand matchVoiceCommand = null;
    /**
     * Maps a paramId, which is a millisecond timestamp string, to the JSON of the param entries
     * sent with a match. It is created lazily by matchKeyWords and emptied by clearParamMap.
     */
    public Map<String, String> paramMap = null;
    private String mCurrentParam = null;
    VoiceListener mVoiceListener;
    /**
     * These are the message codes for mHandler: SUCCESS (0) is routed to mVoiceListener.success
     * and FAIL (1) to mVoiceListener.fail.
     */
    private static final int SUCCESS = 0;
    public static final int FAIL = SUCCESS + 1;
    /**
     * Built without a Looper argument, so the handler is bound to the Looper of the thread that
     * first creates the singleton. Replies posted from other threads are delivered on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg != null) {
                switch (msg.what) {
                    case SUCCESS: {
                        String json = (String)msg.obj;
                        if(mVoiceListener != null) {
                            mVoiceListener.success(json);
                        }
                        VoiceViewManager.getInstance().stopRecognizeAnimation();
                        break;
                    }

                    case FAIL: {
                        String json = (String)msg.obj;
                        if(mVoiceListener != null) {
                            mVoiceListener.fail(json);
                        }
                        VoiceViewManager.getInstance().stopRecognizeAnimation();
                        break;
                    }

                    default:
                        break;
                }
            }
        }
    };


    public String getCurrentParam() {
        return mCurrentParam;
    }

    /**
     * Looks up the param JSON that matchKeyWords stored under this paramId. An unknown id sets
     * mCurrentParam to null, while a null or empty paramMap leaves the previous value in place.
     */
    public void setmCurrentParam(String currentParamKey) {
        if(paramMap != null && paramMap.size() > 0) {
            mCurrentParam = paramMap.get(currentParamKey);
            LogUtils.debug("MatchVoiceCommandhxqvoice", "paramId:" + currentParamKey + "mCurrentParam :" + mCurrentParam);
        }
    }

    public Handler getmHandler() {
        return mHandler;
    }


    public static MatchVoiceCommand getInstance() {
        if (matchVoiceCommand == null) {
            synchronized (MatchVoiceCommand.class) {
                if (matchVoiceCommand == null) {
                    matchVoiceCommand = new MatchVoiceCommand();
                }
            }
        }

        return matchVoiceCommand;
    }


    private MatchVoiceCommand() {
    }


    /**
     * With no network it replies FAIL with code 1003 and never starts recording. The result
     * callback is registered before the thread starts, because the listener calls it when a result
     * arrives; getKeyword then runs off the caller's thread.
     */
    public void voiceCommandMatch() {
        boolean hasNet = AnydoorTools.isNetworkAvailable(PAAnydoor.getInstance().getContext());
        if(!hasNet) {
            LogUtils.debug("MatchVoiceCommandhxqvoice", "no access network");
            voiceException("1003", AppResources.getResources().getString(R.string.rym_voice_no_network));
            return;
        }

        VoiceInsert.getInstance().setVoiceFinish(this);
        new Thread(TAG) {
            @Override
            public void run() {
                VoiceInsert.getInstance().getKeyword();
            }
        }.start();
    }


    @Override
    public void voiceFinish(String xml) {
        LogUtils.debug("MatchVoiceCommandhxqvoice", "voice recognize finish:" + xml);
        // Any exception from parsing or matching, including malformed XML, becomes a FAIL reply
        // with code 1005.
        try {
            Map<String, String> map = VoiceInsert.getInstance().parseXml(xml);
            matchKeyWords(map);
        } catch (Exception e) {
            LogUtils.error("MatchVoiceCommandhxqvoice", e);
            voiceException("1005", AppResources.getResources().getString(R.string.rym_voice_anydoor_exception));
        }
    }


    /**
     * Sends a FAIL message whose JSON carries code and message. For example,
     * voiceException("1003", text) gives code "1003" with that text as the message; VoiceInsert
     * uses it for SDK errors.
     */
    public void voiceException(String key, String value) {
        String json;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", key);
        jsonObject.put("message", value);
        json = jsonObject.toJSONString();
        Message errorMsg = Message.obtain(mHandler, FAIL, json);
        errorMsg.sendToTarget();
    }

    /**
     * This is the reply for text that matched no stored command: a SUCCESS message with the raw
     * text as word and namespace as type. key, url, urlType and ownerPluginId are sent as empty
     * strings.
     */
    public void voiceQuestion(String rawText, String namespace) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", namespace);
        jsonObject.put("key", "");
        jsonObject.put("word", rawText);
        jsonObject.put("url", "");
        jsonObject.put("urlType", "");
        jsonObject.put("ownerPluginId", "");
        String json = jsonObject.toJSONString();
        LogUtils.debug("MatchVoiceCommandhxqvoice", "json:" + json);
        Message msg = Message.obtain(mHandler, SUCCESS, json);
        msg.sendToTarget();
    }

    /**
     * Removing every queued message here means a SUCCESS or FAIL reply from an earlier session is
     * not delivered after this call.
     */
    public void clearParamMap(){
        if(paramMap != null && paramMap.size() > 0) {
            paramMap.clear();
        }
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The listener is kept as the VoiceListener interface. If it is null, the handler drops
     * replies but still stops the animation.
     */
    public void setFinishCallBack(VoiceListenerImp mVoiceListener) {
        this.mVoiceListener = mVoiceListener;

    }

    public VoiceListener getFinishCallBack(){
        return mVoiceListener;
    }

    /**
     * An empty or null map sends no reply at all.
     */
    private void matchKeyWords(Map<String, String> map) {
        if(map != null && map.size() > 0) {
            if(paramMap == null) {
                paramMap = new HashMap<String, String>();
            }
            LogUtils.debug("MatchVoiceCommandhxqvoice", "voice recognize result:" + map.toString());
            String rawText = map.get("focus");
            if(!TextUtils.isEmpty(rawText)) {
                // Drops the first four characters of focus to get the command key, so focus
                // "rym_pay" gives "pay". A focus of four or fewer characters gives "", which
                // findInfoByKey rejects, so the raw-text reply is sent instead.
                String graKey = rawText.length() >= 4 ? rawText.substring(4) : "";
                VoiceCommandList voiceCommandList = VoiceCommandList.getInstance();
                VoiceCommandMapperInfo voiceCommandMapperInfo = voiceCommandList.findInfoByKey(graKey);
                //如果符合的话，返回给客户端此内容
                if (voiceCommandMapperInfo != null) {
                    String json;
                    JSONObject jsonObject = new JSONObject();
                    JSONObject jsonObjectParam = new JSONObject();
                    jsonObject.put("type", "voiceInput");
                    // parseXml stored the text of the element named by the same cut focus, so for
                    // focus "rym_pay" the key is the text of the pay element.
                    jsonObject.put("key", map.get(graKey));
                    jsonObject.put("word", map.get("rawtext"));
                    jsonObject.put("url", voiceCommandMapperInfo.url);
                    jsonObject.put("urlType", voiceCommandMapperInfo.type);
                    jsonObject.put("ownerPluginId", voiceCommandMapperInfo.ownerPluginId);
                    String jsonParam;
                    // Each param-prefixed entry is added to the same jsonObjectParam, and its
                    // accumulated JSON is stored under a new timestamp id. paramId ends as the id
                    // stored last, and that entry's JSON holds every param; for example, param1
                    // then param2 store {param1} and then {param1, param2}.
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        if (entry.getKey() != null && entry.getKey().startsWith("param")) {
                            jsonObjectParam.put(entry.getKey(), entry.getValue());
                            jsonParam = jsonObjectParam.toJSONString();
                            LogUtils.debug("MatchVoiceCommandhxqvoice", "jsonParam:" + jsonParam);
                            String currentId = new Date().getTime() + "";
                            paramMap.put(currentId, jsonParam);
                            jsonObject.put("paramId", currentId);
                        }
                    }

                    // With no param entries, paramId is still sent, as an empty string.
                    if(!jsonObject.containsKey("paramId")){
                        jsonObject.put("paramId", "");
                    }
                    json = jsonObject.toJSONString();
                    LogUtils.debug("MatchVoiceCommandhxqvoice", "json:" + json);
                    Message msg = Message.obtain(mHandler, SUCCESS, json);
                    msg.sendToTarget();
                    // Returning here stops the raw-text reply below from also being sent.
                    return;
                }
            }


            //如果没有找到，返回原始文本
            voiceQuestion(map.get("rawtext"), "voiceInput");

        }


    }


}
