/*
 * Shows the fixed scan hint as a short toast for every message it receives, whatever its code,
 * using the timer's activity as context.
 */
package com.pingan.wanlitong.business.ticketrecharge.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ScanHintHandler extends Handler {
    final ScanHintTimer owner;

    ScanHintHandler(final ScanHintTimer owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        Toast.makeText(owner.activity, "扫描不出来，换个角度", Toast.LENGTH_SHORT).show();
    }
}
