/*
 * Runnable posted to the UI thread when speech ends; its run method does nothing.
 */
package com.pingan.wanlitong.business.chailv.activity;

class EndOfSpeechRunnable implements Runnable {

  final AirTicketRecognizerListener parent;

  EndOfSpeechRunnable(AirTicketRecognizerListener airTicketRecognizerListener) {
    this.parent = airTicketRecognizerListener;
  }

  @Override
  public void run() {
  }

}
