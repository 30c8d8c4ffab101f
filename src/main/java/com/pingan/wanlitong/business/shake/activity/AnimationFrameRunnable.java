/*
 * Plays one frame of the shake button's wobble, picking the rotation from the frame index it was
 * built with.
 */
package com.pingan.wanlitong.business.shake.activity;

/**
 * 功  能：动画有关
 */
class AnimationFrameRunnable implements Runnable {
    final ShakeAnimationTimerTask outer;
    final int index;

    AnimationFrameRunnable(ShakeAnimationTimerTask shakeAnimationTimerTask, int i) {
        outer = shakeAnimationTimerTask;
        index = i;
    }

    @Override
    public void run() {
        // Odd indexes rotate left and even ones rotate right. Frames 0 to 7 give right, left,
        // right, and so on: four of each, starting right.
        if (index % 2 == 1)
            outer.activity.shakeButton.startAnimation(outer.activity.rotateLeftAnim);
        else
            outer.activity.shakeButton.startAnimation(outer.activity.rotateRightAnim);
    }
}
