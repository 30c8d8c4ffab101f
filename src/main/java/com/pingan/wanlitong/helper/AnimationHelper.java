/*
 * Builds horizontal slide animations from a few numbers, so callers need not repeat the setup each
 * time; only a translate animation is offered.
 */
package com.pingan.wanlitong.helper;

import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

/**
 *<pre>
 *      将动画操作封装后，各类动画只用传入几个简单的参数即可，不用每次都重复不必要的工作
 *   初始动画设计：只设置了translate动画，根据需求，可对此进行修改   
 * </pre>
 */
public class AnimationHelper {

    /**
     * 创建 translate动画
     * @param fromXValue 开始前的xDelta
     * @param toXValue 结束时的xDelta
     * @param startOffset 动画开始前的延迟
     * @param duration 动画时长
     * @return translate动画
     */
    public static Animation createTranslateAnimation(float fromXValue, float toXValue, int startOffset, int duration) {
        Animation translate = null;
        // RELATIVE_TO_SELF makes the deltas fractions of the view's own width, so fromXValue 1.0f
        // to toXValue 0.0f slides in from one full width to the right; the Y delta stays at zero.
        translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXValue, Animation.RELATIVE_TO_SELF,
                toXValue, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        // A tension of 0.5 makes the slide run slightly past its end before it settles back.
        translate.setInterpolator(new OvershootInterpolator(0.5f));
        translate.setDuration(duration);
        translate.setStartOffset(startOffset);
        // Fill-after keeps the view drawn at the end position once the animation has finished.
        translate.setFillAfter(true);
        return translate;
    }
}
