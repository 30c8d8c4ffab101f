/*
 * Receives recognizer callbacks for the voice search screen. Each result is parsed and appended to
 * resultBuilder, and when the last one arrives the combined text is shown and passed to
 * showSearchResult. Start of speech begins the activity's timeout, errors show either the
 * not-found state or a toast, and volume readings are posted to the UI thread through
 * VolumeUpdateTask.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.widget.Toast;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.dazhongdianping.SpeechResultParser;

class VoiceRecognizerListener implements RecognizerListener {

    final DianpingVoiceSearchActivity activity;

    VoiceRecognizerListener(final DianpingVoiceSearchActivity activity) {
        this.activity = activity;
        resultBuilder = new StringBuilder();
    }

    /**
     * Created once in the constructor and only ever appended to, so the text grows across every
     * result this listener receives.
     */
    public StringBuilder resultBuilder;

    @Override
    public void onBeginOfSpeech() {
        // Starts the activity's no-result timeout as soon as speech begins.
        activity.startTimeout();
    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onError(SpeechError error) {
        // 10118: no speech was detected
        if (10118 == error.getErrorCode()) {
            activity.showNotFound();
            activity.hideWave();
        } else {
            // Any other error only shows the library's description as a toast, and the wave and
            // hint views are left as they are.
            Toast.makeText(activity, error.getErrorDescription(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, String msg) {

    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean isLast) {
        String text = SpeechResultParser.parseWords(recognizerResult.getResultString());
        resultBuilder.append(text);
        // The listening state follows whether any text has been gathered so far. Once earlier text
        // exists, an empty partial result keeps it true.
        if (resultBuilder.length() > 0) {
            activity.setListening(true);
        } else {
            activity.setListening(false);
        }
        // Only the final callback updates the views and starts the search, using the full
        // accumulated text. For example, parts "coffee" and " shop" give "coffee shop".
        if (isLast) {
            String result = resultBuilder.toString();
            activity.hintView.setText(result);
            activity.hintView.setTextColor(activity.getResources().getColor(
                    R.color.textOrange));
            activity.contentView.setText(activity.getString(R.string.vs_searching)
                    + "\n\"" + result + "\"");
            activity.showSearchResult(result);
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        // The wave update is posted with runOnUiThread because it touches a view.
        activity.runOnUiThread(new VolumeUpdateTask(this, volume));
    }
}
