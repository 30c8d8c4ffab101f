/*
 * Touch listener that returns true for every event, so touches on its view stop there and never
 * reach the views underneath it.
 */
package com.pingan.wanlitong.business.chailv.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

  final AirTicketSearchActivity activity;

  ConsumeTouchListener(AirTicketSearchActivity activity) {
    this.activity = activity;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // 点击后消费事件，防止被下层的View对象所接收
    return true;
  }

}
