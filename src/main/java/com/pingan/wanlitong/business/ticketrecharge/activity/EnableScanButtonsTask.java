/*
 * Re-enables the album and scan buttons together; because it touches views, it must run on the UI
 * thread.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

class EnableScanButtonsTask implements Runnable {
    final QRScanActivity owner;

    EnableScanButtonsTask(final QRScanActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.albumButton.setEnabled(true);
        owner.scanButton.setEnabled(true);
    }
}
