/*
 * Drives the AddressView's scroll animation one message at a time. Each message advances the
 * scroller and moves the view by the change since the last step. The handler then reposts itself
 * with the same what until the scroller finishes.
 */
package com.pingan.wanlitong.view;

import android.os.Handler;
import android.os.Message;

class AddressScrollHandler extends Handler {
    final AddressView arc;

    AddressScrollHandler(AddressView addressview){
        arc = addressview;
    }

    public void handleMessage(Message message){
        arc.scroller.computeScrollOffset();
        int i = arc.scroller.getCurrY();
        // The delta is previous minus current, e.g. last 130 and now 120 gives +10.
        int j = arc.lastScrollOffset - i;
        arc.lastScrollOffset = i;
        if (j != 0) {
            arc.scrollByOffset(j);
        }
        // Within one pixel of the target, the scroller is forced to finish so the loop ends.
        if (Math.abs(i - arc.scroller.getFinalY()) < 1) {
            arc.scroller.getFinalY();
            arc.scroller.forceFinished(true);
        }
        if (!arc.scroller.isFinished()) {
            arc.scrollHandler.sendEmptyMessage(message.what);
        } else if (message.what == 0) {
            arc.finishScrolling();
        } else {
            arc.stopScrolling();
        }
    }
}
