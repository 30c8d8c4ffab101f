/*
 * Reports a recognition error on the UI thread. It shows a confirm dialog whose message depends on
 * the error code, then resets the microphone image to its idle icon.
 */
package com.pingan.wanlitong.business.chailv.activity;

import android.widget.ImageView;

import com.iflytek.cloud.SpeechError;
import com.pingan.wanlitong.R;
import com.tendcloud.tenddata.TCAgent;

class RecognizeErrorRunnable implements Runnable {

  final AirTicketRecognizerListener parent;
  final SpeechError error;

  RecognizeErrorRunnable(AirTicketRecognizerListener airTicketRecognizerListener,
                                SpeechError error) {
    this.parent = airTicketRecognizerListener;
    this.error = error;
  }

  @Override
  public void run() {
    // Only code 20001 gets the chailv_speech_network_error text. Any other code is logged to
    // analytics as JP035 and gets the empty-speech warning instead.
    if (20001 == error.getErrorCode()) {
      parent.activity.dialogTools.showMessageWithButton(parent.activity.getString(R.string.chailv_speech_network_error),
          parent.activity, parent.activity.getString(R.string.chailv_confirm), false);
    } else {
      TCAgent.onEvent(parent.activity, "JP035", "机票_语音解析内容为空");
      parent.activity.dialogTools.showMessageWithButton(parent.activity.getString(R.string.chailv_speech_empty_warning),
          parent.activity, parent.activity.getString(R.string.chailv_confirm), false);
    }

    ((ImageView) parent.activity.findViewById(R.id.recorderImg))
        .setImageResource(R.drawable.recorder_icon);
  }

}
