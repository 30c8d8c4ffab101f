/*
 * Receives speech-recognition callbacks and passes each one to the activity through runOnUiThread,
 * wrapping its data in a small Runnable so every view change happens on the main thread. Volume,
 * result, error, begin and end of speech each have their own Runnable; onEvent is ignored.
 */
package com.pingan.wanlitong.business.chailv.activity;

import android.util.Log;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

class AirTicketRecognizerListener implements RecognizerListener {

  final AirTicketSearchActivity activity;

  AirTicketRecognizerListener(AirTicketSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onVolumeChanged(int v) {
    Log.i("onVolumeChanged", "v:" + v);

    activity.runOnUiThread(new VolumeIconRunnable(this, v));
  }

  @Override
  public void onResult(final RecognizerResult results, boolean isLast) {
    // isLast is passed on so the result Runnable knows when the accumulated text is complete.
    activity.runOnUiThread(new RecognizeResultRunnable(this, results, isLast));
  }

  @Override
  public void onError(final SpeechError error) {
    Log.i("onError", "errorCode:" + error.getPlainDescription(true));
    activity.runOnUiThread(new RecognizeErrorRunnable(this, error));
  }

  @Override
  public void onEvent(int eventType, int arg1, int arg2, String msg) {
  }

  @Override
  public void onBeginOfSpeech() {
    Log.i("onBeginOfSpeech", "onBeginOfSpeech");
    activity.runOnUiThread(new BeginOfSpeechRunnable(this));
  }

  @Override
  public void onEndOfSpeech() {
    Log.i("onEndOfSpeech", "onEndOfSpeech");
    activity.runOnUiThread(new EndOfSpeechRunnable(this));
  }

}
