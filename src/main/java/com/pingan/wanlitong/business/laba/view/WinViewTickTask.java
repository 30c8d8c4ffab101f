/*
 * Timer task that raises its WinView's frame by one and posts a redraw from the timer thread.
 */
package com.pingan.wanlitong.business.laba.view;

import java.util.TimerTask;

class WinViewTickTask extends TimerTask {
    final WinView view;

    WinViewTickTask(WinView view) {
        this.view = view;
    }

    public void run() {
        view.frame = view.frame + 1;
        view.postInvalidate();
    }
}
