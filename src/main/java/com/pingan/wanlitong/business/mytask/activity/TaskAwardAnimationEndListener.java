/*
 * Runs when the fade-out award animation ends. It stops the animation on the activity's
 * expandedImage, hides it, and only then hands the event to handleAwardResult, so the task is
 * marked completed after the fade finishes.
 */
package com.pingan.wanlitong.business.mytask.activity;

import android.view.View;
import android.view.animation.Animation;

import com.pingan.wanlitong.business.mytask.util.TaskAwardEvent;

class TaskAwardAnimationEndListener implements Animation.AnimationListener {
    final TaskActivity activity;
    final TaskAwardEvent event;

    TaskAwardAnimationEndListener(TaskActivity taskActivity, TaskAwardEvent taskAwardEvent) {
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
