/*
 * Reports the outcome of speech recognizer start-up. The init code is always logged under the
 * activity's TAG, and any non-zero code also shows a short failure toast.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;

class VoiceInitListener implements InitListener {

    final DianpingVoiceSearchActivity activity;

    VoiceInitListener(final DianpingVoiceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int code) {
        Log.d(activity.TAG, "SpeechRecognizer init() code = " + code);
        if (code != 0) {
            Toast.makeText(activity, "语音监听器初始化失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
