/*
 * Turns speech-recognition output into JSON replies for a hybrid JS callback. startRecognize
 * checks the network, registers this object with VoiceUnderstander and starts listening on a new
 * thread. onRecognizeFinish parses the result into a map, and handleRecognizeResult either builds
 * a command reply from a cached VoiceCommandMapperInfo or falls back to a plain "voiceInput"
 * reply. Every reply, including errors, is posted to mHandler: what 0 means success, what 1 means
 * failure. The handler passes it to the current HybridResultSender as a quoted JS string literal
 * and stops the loading view. Parameter sets from each reply are kept by timestamp id so that
 * selectParam can later pick one.
 */
package com.pingan.anydoor.module.voice;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.module.voice.model.VoiceCommandMapperInfo;
import com.pingan.anydoor.nativeui.voice.VoiceViewManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceCommandMatcher implements VoiceRecognizeCallback {

    private static final String TAG = "MatchVoiceCommand";
    private static final int SUCCESS = 0;
    private static int mode = 1;
    private static VoiceCommandMatcher instance = null;

    private Map<String, String> resultParams = null;
    /**
     * Set by showVoiceView and cleared by clear; when it is null, replies are dropped but the
     * loading view is still stopped.
     */
    HybridResultSender resultListener;
    /**
     * Despite the name, this holds the stored parameter JSON chosen by selectParam, not the id.
     */
    private String selectedParamId = null;

    private VoiceCommandMatcher() {
    }

    public static VoiceCommandMatcher getInstance() {
        if (instance == null) {
            synchronized (VoiceCommandMatcher.class) {
                if (instance == null) {
                    instance = new VoiceCommandMatcher();
                }
            }
        }
        return instance;
    }

    private HybridResultSender getResultListener() {
        return resultListener;
    }

    public final void setResultListener(HybridResultSender resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public final void onRecognizeFinish(String recognizeResult) {
        HFLogger.i("MatchVoiceCommandhxqvoice", "voice recognize finish:" + recognizeResult);
        try {
            // Any exception from parsing or handling becomes a 1005 error reply; if resources are
            // unavailable, no reply is sent at all.
            Map<String, String> resultMap = VoiceUnderstander.getInstance().parseResultXml(
                    recognizeResult);
            handleRecognizeResult(resultMap);
        } catch (Exception e) {
            HFLogger.e("MatchVoiceCommandhxqvoice", e);
            if (AppResources.getResources() != null) {
                String errorMessage = AppResources.getResources().getString(R.string.rym_voice_anydoor_exception);
                sendError("1005", errorMessage);
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the singleton, so the
     * first getInstance call must happen on a thread with a Looper. Replies produced on the
     * listening thread are then delivered on that Looper's thread.
     */
    private Handler mHandler = new Handler() {
        public final void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case SUCCESS:
                        String message = (String) msg.obj;
                        HFLogger.i("MatchVoiceCommandhxqvoice", "voice success:" + message);
                        if (resultListener != null) {
                            // The literal is wrapped in parentheses, so the callback receives for
                            // example ('{"type":"voiceInput",...}').
                            resultListener.success("(" + toJsStringLiteral(message) + ")");
                        }
                        VoiceViewManager.getInstance().stopLoading();
                        break;
                    case 1:
                        String errorMessage = (String) msg.obj;
                        HFLogger.i("MatchVoiceCommandhxqvoice", "voice fail:" + errorMessage);
                        if (resultListener != null) {
                            resultListener.fail("(" + toJsStringLiteral(errorMessage) + ")");
                        }
                        VoiceViewManager.getInstance().stopLoading();
                        break;
                }

            }
        }
    };


    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder("'");
        if (value != null) {
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                switch (c) {
                    case '\\': sb.append("\\\\"); break;
                    case '\'': sb.append("\\'"); break;
                    case '"': sb.append("\\\""); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '<': sb.append("\\u003C"); break;
                    case '>': sb.append("\\u003E"); break;
                    case '\u2028': sb.append("\\u2028"); break;
                    case '\u2029': sb.append("\\u2029"); break;
                    default: sb.append(c);
                }
            }
        }
        return sb.append('\'').toString();
    }

    private void handleRecognizeResult(Map<String, String> resultMap) {
        // A null or empty map sends nothing, so neither the callback nor stopLoading runs.
        if (resultMap != null && resultMap.size() > 0) {
            if (resultParams == null) {
                resultParams = new HashMap<String, String>();
            }

            HFLogger.i("MatchVoiceCommandhxqvoice", "voice recognize result convert to:" + resultMap.toString());
            String focus = resultMap.get("focus");
            if (!TextUtils.isEmpty(focus)) {
                String focusKey = "";
                if (focus != null) {
                    // The first four characters of focus are dropped to get the lookup key.
                    // Example: "app_city" gives "city"; a focus shorter than four characters gives
                    // "", which is still looked up.
                    if (focus.length() >= 4) {
                        focusKey = focus.substring(4);
                    }
                }
                VoiceCommandMapperInfo mapperInfo = VoiceCommandCache.getInstance().findByKey(
                        focusKey);
                if (mapperInfo != null) {
                    JSONObject obj = new JSONObject();
                    JSONObject params = new JSONObject();
                    try {
                        obj.put("type", "voiceInput");
                        // The key value is the map entry whose name equals focusKey, for example
                        // resultMap.get("city").
                        obj.put("key", resultMap.get(focusKey));
                        obj.put("word", resultMap.get("rawtext"));
                        obj.put("url", mapperInfo.url);
                        obj.put("urlType", mapperInfo.type);
                        obj.put("ownerPluginId", mapperInfo.ownerPluginId);
                        // Each "param…" entry is added to the growing params object, and a
                        // snapshot of it is stored under the current millisecond time. Whichever
                        // snapshot is written last therefore holds every param entry, and paramId
                        // points to it. Snapshots taken in the same millisecond share one id and
                        // overwrite each other.
                        for (Map.Entry<String, String> entry : resultMap.entrySet()) {
                            if (entry.getKey() != null
                                    && entry.getKey().startsWith("param")) {
                                params.put(entry.getKey(), entry.getValue());
                                String paramJson = params.toString();
                                String key = new Date().getTime() + "";
                                if (resultParams != null) {
                                    resultParams.put(key, paramJson);
                                }
                                obj.put("paramId", key);
                            }
                        }
                        // Ensures paramId is always present: it is empty when the result had no
                        // param entries.
                        if (!obj.has("paramId")) {
                            obj.put("paramId", "");
                        }
                    } catch (JSONException e) {
                        HFLogger.e("MatchVoiceCommandhxqvoice", e);
                    }
                    String resultJson = obj.toString();
                    Message.obtain(mHandler, SUCCESS, resultJson).sendToTarget();
                    return;
                }
            }
            // Reached when focus is empty or no cached command matches it; only the raw text is
            // sent, with empty url, type and owner fields.
            String stringRawText = resultMap.get("rawtext");
            String stringFocus = "voiceInput";
            sendResult(stringRawText, stringFocus);
        }
    }

    public final void selectParam(String paramId) {
        // Stores the params JSON saved under paramId, or null for an unknown id. When there are no
        // stored params, the previous selection is kept.
        if (resultParams != null && resultParams.size() > 0) {
            selectedParamId = resultParams.get(paramId);
        }
    }

    public final String getSelectedParam() {
        return selectedParamId;
    }

    public final void startRecognize() {
        // With no network, a 1003 error is sent instead, provided resources are available.
        if (CommonUtils.isNetworkAvailable(PAAnydoor
                .getInstance().getContext())) {
            // Registered before the thread starts, so the understander has a callback target when
            // recognition finishes.
            VoiceUnderstander.getInstance().setResultListener(this);
            new Thread(TAG) {
                public void run() {
                    VoiceUnderstander.getInstance().startListening();
                }
            }.start();
        } else {
            HFLogger.i("MatchVoiceCommandhxqvoice", "no access network");
            if (AppResources.getResources() != null) {
                String errorMessage = AppResources.getResources().getString(R.string.rym_voice_no_network);
                sendError("1003", errorMessage);
            }
        }
    }

    public final void clearResults() {
        if (resultParams != null && resultParams.size() > 0) {
            resultParams.clear();
        }
        if (mHandler != null) {
            // Also drops replies already queued but not yet delivered.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public final void clear() {
        resultListener = null;
        // Params are recreated on demand by the next handleRecognizeResult.
        resultParams = null;
        selectedParamId = null;
    }

    public final void sendError(String code, String message) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", code);
            obj.put("message", message);
        } catch (JSONException e) {
            HFLogger.e("MatchVoiceCommandhxqvoice", e);
        }
        String json = obj.toString();
        // What 1 routes the message to the fail callback.
        Message.obtain(mHandler, 1, json).sendToTarget();
    }

    /**
     * Builds a success reply with no matched command; the caller supplies the type, for example
     * "voiceInput".
     */
    public final void sendResult(String rawText, String type) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            obj.put("key", "");
            obj.put("word", rawText);
            obj.put("url", "");
            obj.put("urlType", "");
            obj.put("ownerPluginId", "");
        } catch (JSONException e) {
            HFLogger.e(TAG, e);
        }
        String resultJson = obj.toString();
        Message.obtain(mHandler, SUCCESS, resultJson).sendToTarget();
    }

}
