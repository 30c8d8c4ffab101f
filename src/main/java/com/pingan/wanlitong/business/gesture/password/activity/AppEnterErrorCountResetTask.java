/*
 * TimerTask that sets the entry activity's failCount back to 0 when it runs; it runs on the
 * Timer's thread, not the UI thread.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import java.util.TimerTask;

class AppEnterErrorCountResetTask extends TimerTask {

    final InputGesturePwdForAppEnterActivity activity;

    AppEnterErrorCountResetTask(InputGesturePwdForAppEnterActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.failCount = 0;
    }
}
