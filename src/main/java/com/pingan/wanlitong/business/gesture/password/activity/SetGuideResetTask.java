/*
 * TimerTask that sets the guide activity's backCount back to 0 when it runs, on the Timer's
 * thread.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import java.util.TimerTask;

class SetGuideResetTask extends TimerTask {

    final SetGesturePwdForGuideActivity activity;

    SetGuideResetTask(SetGesturePwdForGuideActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backCount = 0;
    }
}
