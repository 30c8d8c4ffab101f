/*
 * Chooses one of three microphone images from the volume reported by the recognizer; it runs on
 * the UI thread.
 */
package com.pingan.wanlitong.business.chailv.activity;

import android.widget.ImageView;

import com.pingan.wanlitong.R;

class VolumeIconRunnable implements Runnable {

  final AirTicketRecognizerListener parent;
  final int volume;

  VolumeIconRunnable(AirTicketRecognizerListener airTicketRecognizerListener, int v) {
    this.parent = airTicketRecognizerListener;
    this.volume = v;
  }

  /**
   * Volumes 0 to 10 show recorder_icon1 and 11 to 20 show recorder_icon2. Anything else, including
   * negative values and values above 20, shows recorder_icon3, so 15 gives icon2 and -1 gives
   * icon3.
   */
  @Override
  public void run() {
    // 更换音量大小图标
    if (volume >= 0 && volume <= 10) {
      ((ImageView) parent.activity.findViewById(R.id.recorderImg))
          .setImageResource(R.drawable.recorder_icon1);
    } else if (volume > 10 && volume <= 20) {
      ((ImageView) parent.activity.findViewById(R.id.recorderImg))
          .setImageResource(R.drawable.recorder_icon2);
    } else {
      ((ImageView) parent.activity.findViewById(R.id.recorderImg))
          .setImageResource(R.drawable.recorder_icon3);
    }
  }
}
