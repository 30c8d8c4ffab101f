/*
 * Receives the scan outcome messages posted by the decode task: code 300 passes the decoded text
 * to handleResult, while 303 and 306 show their string payload as a long toast.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ScanResultHandler extends Handler {
    final QRScanActivity owner;

    ScanResultHandler(final QRScanActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other code are ignored.
        switch (msg.what) {
            case 300:
                owner.handleResult((String) msg.obj);
                break;
            case 303:
                Toast.makeText(owner, (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
            case 306:
                Toast.makeText(owner, (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
        }
    }

}
