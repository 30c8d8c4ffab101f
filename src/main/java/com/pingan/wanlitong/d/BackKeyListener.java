/*
 * Key listener that consumes the Back key so the dialog it is attached to does not close on Back.
 */
package com.pingan.wanlitong.d;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final BackKeyBlockDialog owner;
    BackKeyListener(BackKeyBlockDialog owner) {
        this.owner=owner;
    }

    /**
     * Returns true, consuming the event, only for Back with repeat count 0. The repeats of a held
     * Back key (count 1, 2, …) and every other key return false and get default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //屏蔽back键
        if (keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0)
            return true;
        else
            return false;
    }
}
