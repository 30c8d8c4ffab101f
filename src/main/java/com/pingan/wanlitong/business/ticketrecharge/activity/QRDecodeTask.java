/*
 * Decodes the QR code in the owner's image file and reports back through the owner's handler: code
 * 300 carries the decoded text, and code 303 carries a not-found message shown as a toast.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.os.Message;

class QRDecodeTask implements Runnable {
    final QRScanActivity owner;

    QRDecodeTask(final QRScanActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        com.google.zxing.Result result = owner.decodeImage(owner.imagePath);
        // A null result means no code was found in the image.
        if (result != null) {
            Message msg = owner.handler.obtainMessage();
            msg.what = 300;
            msg.obj = (result.getText());
            owner.handler.sendMessage(msg);
        } else {
            Message msg = owner.handler.obtainMessage();
            msg.what = 303;
            msg.obj = ("未发现任何二维码图片!");
            owner.handler.sendMessage(msg);
        }
    }
}
