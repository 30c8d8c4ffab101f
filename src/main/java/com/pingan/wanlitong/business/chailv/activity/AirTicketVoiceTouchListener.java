/*
 * Push-to-talk handling for the record button. Pressing switches the button and icon to their
 * pressed images and starts recognition. Releasing or cancelling restores the images and stops
 * recognition. The activity's isRecording flag links the two, so stop is sent only for a session
 * that this listener started.
 */
package com.pingan.wanlitong.business.chailv.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.pingan.wanlitong.R;
import com.tendcloud.tenddata.TCAgent;

class AirTicketVoiceTouchListener implements View.OnTouchListener {

  final AirTicketSearchActivity activity;

  AirTicketVoiceTouchListener(AirTicketSearchActivity activity) {
    this.activity = activity;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    boolean handled = false;

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // 按下时，背景颜色变化
        TCAgent.onEvent(activity, "JP032", "机票_点击语音查询按钮");

        activity.findViewById(R.id.recordBtn).setBackgroundResource(R.drawable.btn_recorder_press);
        activity.findViewById(R.id.recorderIcon).setBackgroundResource(R.drawable.recoder_icon_press);

        // 初始化结果输出
        activity.resultBuilder = new StringBuilder();
        // 开始听写
        activity.speechRecognizer.startListening(activity.recognizerListener);
        // The result builder is replaced before listening starts, so results of this session are
        // not appended to text from an earlier one. isRecording is then set so that the release
        // branch stops the recognizer.
        activity.isRecording = true;
        // Returning true for ACTION_DOWN makes the view keep delivering the MOVE, UP and CANCEL
        // events of the same gesture.
        handled = true;
        break;
      case MotionEvent.ACTION_MOVE:
        // Moves are claimed only while a recording is running.
        handled = activity.isRecording;
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // 松开时，背景颜色变化
        activity.findViewById(R.id.recordBtn).setBackgroundResource(R.drawable.btn_recorder_normal);
        activity.findViewById(R.id.recorderIcon).setBackgroundResource(R.drawable.recoder_icon_normal);

        ((ImageView) activity.findViewById(R.id.recorderImg)).setImageResource(R.drawable.recorder_icon);

        // 停止听写
        if (activity.isRecording) {
          activity.speechRecognizer.stopListening();
          activity.isRecording = false;
          handled = true;
        }
        break;
      default:
        break;
    }

    return handled;
  }
}
