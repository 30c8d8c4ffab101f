/*
 * Re-enables the owner's scan button; because it touches a view, it must run on the UI thread.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

class EnableScanButtonTask implements Runnable {
    final QRScanActivity owner;

    EnableScanButtonTask(final QRScanActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.scanButton.setEnabled(true);
    }
}
