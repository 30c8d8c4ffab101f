/*
 * Drives a speech understanding session through the SDK's SpeechUtility and SpeechUnderstander.
 * initSmartVoice builds the SDK utility for the configured voice server; getKeyword then creates
 * an understander and starts listening with mUnderstanderListener. The listener moves the
 * VoiceViewManager animations through the wave display, volume updates and the recognize
 * animation. It hands a result's XML to the IVoiceCommand set by setVoiceFinish and reports errors
 * as coded FAIL replies through MatchVoiceCommand.voiceException. parseXml flattens that XML into
 * the map MatchVoiceCommand matches on, and stopVoice and destoryVoice end or release the session.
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
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.nativeui.voice.VoiceViewManager;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 语音所有必须流程都是在该类中，初始化、录音录音返回的类
 */
public class VoiceInsert {
    public static final String TAG = "VoiceInsert";
    private SpeechUnderstander mUnderstander;
    /**
     * Receives the XML of each successful result. It must be set before a result arrives, because
     * onResult calls it without a null check.
     */
    IVoiceCommand voiceCommand;
    private static final String VOICE_URL = "voice";
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile VoiceInsert svoice;

    public void setVoiceFinish(IVoiceCommand voiceCommand) {
        this.voiceCommand = voiceCommand;
    }

    public static VoiceInsert getInstance() {
        if (svoice == null) {
            synchronized (VoiceInsert.class) {
                if (svoice == null) {
                    svoice = new VoiceInsert();
                }
            }
        }
        return svoice;
    }

    private VoiceInsert() {
    }

    /**
     * 初始化Config
     */
    public void initSmartVoice() {
        String voicePath = ADConfigManager.getInstance().getConfig(VOICE_URL);
        // An empty voice config replies FAIL with code 1005 and leaves any existing utility in
        // place.
        if(TextUtils.isEmpty(voicePath)) {
            MatchVoiceCommand.getInstance().voiceException("1005", "语音url为空");
        } else {
            // Any existing utility is destroyed first so the new one is built with the current
            // config. The voice config value becomes the server_url entry of the parameter string.
            SpeechUtility utility = SpeechUtility.getUtility();
            if(utility != null) {
                utility.destroy();
            }
            SpeechUtility.createUtility(PAAnydoor.getInstance().getContext(), "engine_mode=msc" + ",server_url=" +
                            voicePath
                            + ",default_url=speech.example" +
                            ",default_ip=203.0.113.10" +
                            ",appid=YOUR_APP_ID");
        }
    }


    public void getKeyword() {
        speechUnderstand();
    }

    /**
     * 初始化语义理解对象
     */
    public void speechUnderstand() {
        // Each call creates a fresh understander in mUnderstander, which stopVoice and
        // destoryVoice act on. If creation returns null, no listening starts and no callback
        // fires.
        mUnderstander = SpeechUnderstander.createUnderstander(PAAnydoor.getInstance().getContext(), null);
        if (mUnderstander != null) {
            mUnderstander.setParameter("language", "zh_cn");
            mUnderstander.setParameter("params", "ent=sms16k");
            mUnderstander.startUnderstanding(mUnderstanderListener);
        }

    }

    /**
     * Every error and every failed parse here ends in MatchVoiceCommand.voiceException, whose FAIL
     * handling also stops the recognize animation.
     */
    SpeechUnderstanderListener mUnderstanderListener = new SpeechUnderstanderListener() {
        @Override
        public void onResult(UnderstanderResult result) {
            try {
                // A null result counts as a service error and replies FAIL with code 1002.
                if (result == null) {
                    MatchVoiceCommand.getInstance().voiceException("1002", AppResources.getResources().getString(R.string.rym_voice_service_exception));
                } else {
                    //如果识别正常的话，那这里把动画停止了就好，如果异常，会有是否重试的动画回调
                    VoiceViewManager.getInstance().hiddenWaveView();
                    String jsonResult = result.getResultString();
                    // The result string is JSON whose "root" field holds JSON whose "result" field
                    // is the XML passed to voiceFinish. A JSONException here is logged and
                    // reported as a 1002 exception.
                    String root = new JSONObject(jsonResult).getString("root");
                    String voiceResult = new JSONObject(root).getString("result");
                    LogUtils.debug("VoiceInserthxqvoice", "result" + result);
                    // Continues synchronously into parseXml and matchKeyWords. Any exception those
                    // throw is caught inside voiceFinish.
                    voiceCommand.voiceFinish(voiceResult);
                }
            } catch (JSONException e) {
                LogUtils.error("VoiceInserthxqvoice", e);
                MatchVoiceCommand.getInstance().voiceException("1002", AppResources.getResources().getString(R.string.rym_voice_service_exception));
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            if (speechError != null) {
                MatchVoiceCommand instance = MatchVoiceCommand.getInstance();
                //如果识别正常的话，那这里把动画停止了就好，如果异常，会有是否重试的动画回调
                VoiceViewManager.getInstance().hiddenWaveView();
                int errorCode = speechError.getErrorCode();
                String errorCodeStr;
                String detailMsg = "";
                // Maps SDK error codes to the reply codes the host sees: 20006 to 1001, 10118 to
                // 1004, 10114 to 1007, and anything else to 1002. For 20006 the message is the
                // app's label; the others carry the SDK's error description.
                switch (errorCode) {
                    case 20006:
                        errorCodeStr = "1001";
                        ApplicationInfo appInfo =  PAAnydoor.getInstance().getContext().getApplicationInfo();
                        PackageManager packageManager =  PAAnydoor.getInstance().getContext().getPackageManager();
                        if(appInfo != null){
                            detailMsg = (String)appInfo.loadLabel(packageManager);
                        }
                        break;
                    case 10118:
                        errorCodeStr = "1004";
                        detailMsg = speechError.getErrorDescription();
                        break;
                    case 10114:
                        errorCodeStr = "1007";
                        detailMsg = speechError.getErrorDescription();
                        break;

                    default:
                        errorCodeStr = "1002"; //其他异常
                        detailMsg = speechError.getErrorDescription();
                        break;
                }
                instance.voiceException(errorCodeStr, detailMsg);
                LogUtils.debug("hxqvoice", "errors:" + speechError.getPlainDescription(true));
            }

        }

        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }

        // While the user speaks, the wave view is shown and follows the volume. At the end of
        // speech it switches to the recognize animation, which runs until a SUCCESS or FAIL reply
        // stops it.
        @Override
        public void onBeginOfSpeech() {
            LogUtils.debug("VoiceInserthxqvoice", "开始语音");
            VoiceViewManager.getInstance().showWaveView();
        }

        @Override
        public void onVolumeChanged(int volume) {
            LogUtils.debug("VoiceInserthxqvoice", "音量:" + volume);
            VoiceViewManager.getInstance().updateAmplitude(volume);
        }

        @Override
        public void onEndOfSpeech() {
            LogUtils.debug("VoiceInserthxqvoice", "对话结束");
            VoiceViewManager.getInstance().hiddenWaveView();
            VoiceViewManager.getInstance().startRecognizeAnimation();
        }
    };


    /**
     * 返回的结果回调关键词和property的值
     */
    public Map<String, String> parseXml(String result) throws Exception {
        // Returns null for empty input. Otherwise it returns a map built only from START_TAG
        // elements it recognises, keyed rawtext, focus, the cut focus name, and param-prefixed
        // names.
        Map<String, String> map = null;
        if (!TextUtils.isEmpty(result)) {
            Map<String, String> tagMap = new HashMap<String, String>();
            XmlPullParser xmlPullParser = Xml.newPullParser();
            if (xmlPullParser != null) {
                xmlPullParser.setInput(new StringReader(result));
                int evenType = xmlPullParser.getEventType();
                String graphKey = "";
                while (evenType != XmlPullParser.END_DOCUMENT) {
                    switch (evenType) {
                        case XmlPullParser.START_TAG:
                            if ("rawtext".equals(xmlPullParser.getName())) {
                                tagMap.put("rawtext", xmlPullParser.nextText());
                            } else if ("focus".equals(xmlPullParser.getName())) {
                                graphKey = xmlPullParser.nextText();
                                tagMap.put("focus", graphKey);
                            } else {
                                //剪掉前缀
                                if (!TextUtils.isEmpty(graphKey)) {
                                    String subOperator = graphKey.length() >= 4 ? graphKey.substring(4) : graphKey;
                                    LogUtils.debug("VoiceInserthxqvoice", "subOperator:" + subOperator);
                                    // For focus "rym_pay" the cut name is "pay", so an element pay
                                    // holding 100 is stored as pay=100. A focus not starting with
                                    // "rym" stores no such element.
                                    if (graphKey.startsWith("rym") && subOperator.equals(xmlPullParser.getName())) {
                                        tagMap.put(subOperator, xmlPullParser.nextText());
                                    }
                                    // param-prefixed elements are stored under their own names, so
                                    // param1 holding x gives param1=x. If a name repeats, the last
                                    // value is kept.
                                    if (!TextUtils.isEmpty(xmlPullParser.getName()) && xmlPullParser.getName().startsWith("param")) {
                                        tagMap.put(xmlPullParser.getName(), xmlPullParser.nextText());
                                    }
                                }
                            }
                            break;
                    }
                    // nextText leaves the parser on the END_TAG, so this next() moves past the
                    // element that was just read.
                    evenType = xmlPullParser.next();
                }
                map = tagMap;
            }
        }
        return map;
    }


    /**
     * 停止
     */
    public void stopVoice() {
        // Does nothing before the first speechUnderstand. Otherwise it stops listening and swaps
        // the wave view for the recognize animation, as onEndOfSpeech does.
        if (mUnderstander != null) {
            mUnderstander.stopUnderstanding();

            VoiceViewManager.getInstance().hiddenWaveView();
            VoiceViewManager.getInstance().startRecognizeAnimation();
        }
    }

    /**
     * 销毁占用资源的源
     */
    public void destoryVoice() {
        // Releases the understander and then the SDK utility. After that it notifies the host's
        // VoiceRegisterCallback, if one is set.
        if (mUnderstander != null) {
            mUnderstander.destroy();
        }

        SpeechUtility utility = SpeechUtility.getUtility();
        if(utility != null) {
            utility.destroy();
        }

        PAAnydoor.VoiceRegisterCallback callback = PAAnydoor.getInstance().getVoiceRegisterCallback();
        if(callback != null) {
            callback.voiceRegister();
        }
    }

    private void destoryConfig() {
        SpeechUtility utility = SpeechUtility.getUtility();
        if(utility != null) {
            utility.destroy();
        }

    }

}
