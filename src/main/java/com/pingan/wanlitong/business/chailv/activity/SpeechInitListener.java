/*
 * Logs the speech recognizer's initialisation result code under the activity's tag; no other
 * action is taken, even on failure.
 */
package com.pingan.wanlitong.business.chailv.activity;

import android.util.Log;

import com.iflytek.cloud.InitListener;

class SpeechInitListener implements InitListener {
    final AirTicketSearchActivity activity;

    SpeechInitListener(AirTicketSearchActivity outerActivity) {
        activity = outerActivity;
    }

    @Override
    public void onInit(int code) {
        Log.d(activity.TAG, "SpeechRecognizer init() code = " + code);
    }
}
