/*
 * Callback that is notified once an animation has finished.
 */
package com.pingan.anydoor.nativeui.plugin.secondmenu;

/**
 * 动画回调
 *
 */
public interface AnimationEndCallback {
    public void onAnimationFinished();
}
