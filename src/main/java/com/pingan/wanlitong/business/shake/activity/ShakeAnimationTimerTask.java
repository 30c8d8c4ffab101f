/*
 * Drives the button wobble from a timer thread. It hands each frame to activity.handler instead of
 * touching the view itself.
 */
package com.pingan.wanlitong.business.shake.activity;

import java.util.TimerTask;

/**
 * 功  能：每隔200毫秒交替播放按钮动画，共8次
 */
class ShakeAnimationTimerTask extends TimerTask {
    final ShakeNewActivity activity;

    ShakeAnimationTimerTask(ShakeNewActivity shakeNewActivity) {
        activity = shakeNewActivity;
    }

    @Override
    public void run() {
        for (int i = 0; i < 8; i++) {
            activity.handler.post(new AnimationFrameRunnable(this, i));
            try {
                // The sleep also runs after the last frame, so run holds the timer thread for
                // about 1.6 s (8 × 200 ms).
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
