/*
 * Runs when the award image's shrink-and-move animation toward the honour-task icon ends. It
 * clears the animation, sets the image to GONE, and then passes the event to handleAwardResult, so
 * the lists refresh only after the movement completes.
 */
package com.pingan.wanlitong.business.mytask.activity;

import android.view.View;
import android.view.animation.Animation;

import com.pingan.wanlitong.business.mytask.util.TaskAwardEvent;

class TaskTitleAnimationEndListener implements Animation.AnimationListener {
    final TaskActivity activity;
    final TaskAwardEvent event;

    TaskTitleAnimationEndListener(TaskActivity taskActivity, TaskAwardEvent taskAwardEvent) {
        activity = taskActivity;
        event = taskAwardEvent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.expandedImage.clearAnimation();
        activity.expandedImage.setVisibility(View.GONE);
        activity.handleAwardResult(event);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
