/*
 * Posted after a mismatch; clears the drawing and then unlocks touch handling on the view.
 */
package com.pingan.wanlitong.business.gesture.password.view;

class ResetRunnable implements Runnable {
    final GestureDrawView drawView;

    ResetRunnable(GestureDrawView drawView) {
        this.drawView = drawView;
    }

    @Override
    public void run() {
        this.drawView.reset();
        this.drawView.locked = false;
    }
}
