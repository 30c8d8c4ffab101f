/*
 * Runnable posted to the UI thread when speech begins; its run method does nothing.
 */
package com.pingan.wanlitong.business.chailv.activity;

class BeginOfSpeechRunnable implements Runnable {

  final AirTicketRecognizerListener parent;

  BeginOfSpeechRunnable(AirTicketRecognizerListener airTicketRecognizerListener) {
    this.parent = airTicketRecognizerListener;
  }

  @Override
  public void run() {
  }

}
