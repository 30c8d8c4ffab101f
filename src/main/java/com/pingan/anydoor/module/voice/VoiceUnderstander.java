/*
 * Wraps the speech SDK's understander in a lazily built singleton that starts, cancels and stops
 * recognition sessions and reports what they produce. One shared listener drives VoiceViewManager
 * through a session, showing the wave when speech starts, passing volume as amplitude and
 * switching to loading when speech ends. It then either hands the recognized text to
 * resultListener or maps the failure to a string code sent through VoiceCommandMatcher.
 * initSpeechUtility sets up the SDK utility with the configured server URL, and parseResultXml
 * separately flattens a result XML into a key-to-text map.
 */
package com.pingan.anydoor.module.voice;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUnderstander;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.UnderstanderResult;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.nativeui.voice.VoiceViewManager;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class VoiceUnderstander {

    /**
     * volatile lets getInstance's unlocked first check see a fully constructed object.
     */
    private static volatile VoiceUnderstander instance = null;

    private static String TAG = "VoiceInsert";
    /**
     * 听写对象
     */
    private SpeechUnderstander understander;
    /**
     * 听写监听器
     */
    private SpeechUnderstanderListener understanderListener = new SpeechUnderstanderListener() {
        @Override
        public void onResult(UnderstanderResult result) {
            try {
                if (result == null && AppResources.getResources() != null) {//其它异常
                    // A null result is reported to VoiceCommandMatcher as error 1002 with a
                    // localized message.
                    VoiceCommandMatcher.getInstance().sendError("1002", AppResources.getResources().getString(R.string.rym_voice_service_exception));

                } else {
                    VoiceViewManager.getInstance().hideWave();

                    String text = result.getResultString();
                    // The "root" value is parsed again as JSON, and its "result" string is what
                    // the listener receives. A parse failure is logged and reported as error
                    // 1002; the wave has already been hidden.
                    String resultString = new JSONObject(text).getString("root");

                    String text2 = new JSONObject(resultString).getString("result");


                    HFLogger.i(TAG + "hxqvoice", "voice return result:" + result);
                    // resultListener has to be set through setResultListener before a result
                    // arrives, because it is called here without a check.
                    resultListener.onRecognizeFinish(text2);
                }

            } catch (JSONException e) {
                HFLogger.e(TAG + "hxqvoice", e);
                VoiceCommandMatcher.getInstance().sendError("1002", e.getMessage());
            }

        }

        @Override
        public void onError(SpeechError speechError) {
            // A null error is ignored: no code is sent and the wave stays as it was.
            if (speechError != null) {
                VoiceCommandMatcher voiceCommandMatcher = VoiceCommandMatcher.getInstance();
                VoiceViewManager.getInstance().hideWave();

                // SDK error codes map to the matcher's codes: 10114 becomes 1007, 10118 becomes
                // 1004 and 20006 becomes 1001. Every other code becomes 1002 with the SDK's
                // description.
                switch (speechError.getErrorCode()) {
                    case 10114:
                        voiceCommandMatcher.sendError("1007", speechError.getErrorDescription());
                        break;
                    case 10118:
                        voiceCommandMatcher.sendError("1004", speechError.getErrorDescription());
                        break;
                    case 20006:
                        // Holds the host application's label as the error text; it stays empty
                        // when no context is available.
                        String String = "";
                        PackageManager packageManager = null;
                        ApplicationInfo applicationInfo = null;
                        if (PAAnydoor.getInstance().getContext() != null) {
                            applicationInfo = PAAnydoor.getInstance().getContext().getApplicationInfo();
                            packageManager = PAAnydoor.getInstance().getContext().getPackageManager();
                        }
                        if (applicationInfo != null) {
                            String = (String) applicationInfo.loadLabel(packageManager);

                        }
                        voiceCommandMatcher.sendError("1001", String);
                        break;
                    default:
                        voiceCommandMatcher.sendError("1002", speechError.getErrorDescription());
                        break;
                }
            }


        }

        @Override
        public void onEvent(int eventType, int isLast, int arg2, Bundle obj) {
        }

        @Override
        public void onVolumeChanged(int volume) {
            // Each volume report is forwarded directly as the wave amplitude.
            VoiceViewManager.getInstance().setAmplitude(volume);
        }

        @Override
        public void onBeginOfSpeech() {
            HFLogger.i(TAG + "hxqvoice", "start record...");
            //open the voice view
            VoiceViewManager.getInstance().showWave();
        }

        @Override
        public void onEndOfSpeech() {
            HFLogger.i(TAG + "hxqvoice", "end record...");
            // After speech ends, the wave is swapped for the loading view until onResult or
            // onError reports the outcome.
            VoiceViewManager.getInstance().hideWave();
            VoiceViewManager.getInstance().startLoading();

        }
    };
    /**
     * Package-private and set only through setResultListener; onResult uses it to deliver the
     * recognized text.
     */
    VoiceRecognizeCallback resultListener;

    private VoiceUnderstander() {
    }

    /**
     * Returns null for empty input, otherwise a map filled from START_TAG events; a later tag with
     * the same key overwrites the earlier one.
     */
    public static Map<String, String> parseResultXml(String xmlStr) throws Exception {
        Map<String, String> mRaymp = null;
        if (!TextUtils.isEmpty(xmlStr)) {
            mRaymp = new HashMap<>();
            XmlPullParser xrp = Xml.newPullParser();
            xrp.setInput(new StringReader(xmlStr));
            int event = xrp.getEventType();
            String index = "";
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        // rawtext and focus are stored whenever they appear; other tags count only
                        // after a non-empty focus has been seen.
                        if ("rawtext".equals(xrp.getName())) {
                            mRaymp.put("rawtext", xrp.nextText());
                        } else if ("focus".equals(xrp.getName())) {
                            String text = xrp.nextText();
                            index = text;
                            mRaymp.put("focus", text);
                        } else if (!TextUtils.isEmpty(index)) {
                            // The first four characters of the focus text are dropped, so a focus
                            // of rym_pay makes a later pay tag's text stored under pay.
                            String ri = index.length() >= 4 ? index.substring(4) : index;
                            if (index.startsWith("rym") && ri.equals(xrp.getName())) {
                                mRaymp.put(ri, xrp.nextText());
                            }
                            // Once a focus is known, any tag whose name starts with param is
                            // stored under its own name.
                            if (!TextUtils.isEmpty(xrp.getName()) && xrp.getName().startsWith("param")) {
                                mRaymp.put(xrp.getName(), xrp.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                // nextText already moves the parser to the tag's end, so next continues from
                // there.
                event = xrp.next();
            }
        }

        return mRaymp;
    }

    public static VoiceUnderstander getInstance() {
        // Double-checked locking: the lock is taken only while the instance is still null.
        if (instance == null) {
            synchronized (VoiceUnderstander.class) {
                if (instance == null) {
                    instance = new VoiceUnderstander();
                }
            }
        }
        return instance;
    }

    public static void initSpeechUtility() {
        // An empty msp config value is reported as error 1005 and no SDK utility is created.
        String voiceUrl = ADConfigManager.getInstance().getConfig("msp");
        HFLogger.i(TAG + "hxqvoice", "voiceUrl:" + voiceUrl);
        if (TextUtils.isEmpty(voiceUrl)) {
            VoiceCommandMatcher.getInstance().sendError("1005", "语音url为空");
            return;
        }

        // This local shadows the static field and refers to the SDK utility; an existing one is
        // destroyed so the new parameters replace it.
        SpeechUtility instance = SpeechUtility.getUtility();
        if (instance != null) {
            instance.destroy();
        }

        // Builds the comma-separated key=value parameter string with server_url set from the
        // configured msp value.
        SpeechUtility.createUtility(PAAnydoor.getInstance().getContext(), "engine_mode=msc," +
                "server_url=" + voiceUrl + "," +
                "default_url=speech-core.example,default_ip=203.0.113.10,appid=YOUR_APP_ID");

    }

    /**
     * 取消当前识别并通知语音注册回调
     */
    public void notifyVoiceRegister() {

        // A running session is cancelled before the register callback fires, so no result from it
        // reaches the listener afterwards.
        if (understander != null && understander.isUnderstanding()) {
            understander.cancel();
        }
        VoiceRegisterCallback voiceRegisterCallback = PAAnydoorVoice.getInstance().getVoiceRegisterCallback();
        if (voiceRegisterCallback != null) {
            voiceRegisterCallback.voiceRegister();
        }
    }

    public void setResultListener(VoiceRecognizeCallback resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * 开始说话
     *
     */
    public void startListening() {
        // Same steps as startUnderstanding: create on first use, otherwise cancel a running
        // session, then set language and parameters and start.
        if (understander == null) {
            //知音SDK识别接口类对象:参数1:上下文对象;参数2:初始化监听器
            understander = SpeechUnderstander.createUnderstander(PAAnydoor.getInstance().getContext(), null);
        } else if (understander.isUnderstanding()) {
            understander.cancel();
        }
        // Guards against createUnderstander returning null, in which case nothing starts and no
        // error is sent.
        if (understander != null) {
            understander.setParameter("language", "zh_cn");//设置中文
            understander.setParameter("params", "ent=sms16k");//设置传递的语音协议参数
            understander.startUnderstanding(understanderListener);
        }

    }

    /**
     * 开始识别
     */
    public void startUnderstanding() {
        if (understander == null) {
            //知音SDK识别接口类对象:参数1:上下文对象;参数2:初始化监听器
            understander = SpeechUnderstander.createUnderstander(PAAnydoor.getInstance().getContext(), null);
        } else if (understander.isUnderstanding()) {
            understander.cancel();
        }
        if (understander != null) {
            understander.setParameter("language", "zh_cn");//设置中文
            understander.setParameter("params", "ent=sms16k");//设置传递的语音协议参数
            understander.startUnderstanding(understanderListener);
        }
    }

    /**
     * 停止识别
     */
    public void stopUnderstanding() {
        // Switches the UI from wave to loading just as onEndOfSpeech does; a null understander
        // leaves the UI unchanged.
        if (understander != null) {
            understander.stopUnderstanding();
            VoiceViewManager.getInstance().hideWave();
            VoiceViewManager.getInstance().startLoading();
        }
    }
}
