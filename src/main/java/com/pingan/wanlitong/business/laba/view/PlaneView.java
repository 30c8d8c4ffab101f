/*
 * The plane is one TextView that planeAnimation moves across the parent, and startFlying first
 * calls stopFlying so a restart never leaves an old timer or posted frame task running. While
 * flying, a Timer runs BannerTimerTask at once and then every 5000 ms on its own thread. If the
 * background is an AnimationDrawable, PlaneFrameTask is also posted on the handler with the view's
 * current padding and 100. stopFlying cancels both, clears the animation and hides the plane.
 */
package com.pingan.wanlitong.business.laba.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.newbean.BannerBean;

import java.util.List;
import java.util.Timer;

/**
 * 拉霸页上方拖着广告横幅飞过的飞机：每 10 秒飞过一次，横幅文字每 5 秒随机换一条
 */
public class PlaneView extends FrameLayout {
    /** 飞机各帧的上下起伏（dp） */
    static final int[] frameOffsets = { 0, 1, 2, 3, 2, 1 };

    final TextView contentView;
    final Handler handler = new Handler();
    final Animation planeAnimation;
    final Animation bannerAnimation;
    List<BannerBean> banners;
    int bannerIndex = 0;
    /**
     * Cleared by stopFlying and returned by isFlying.
     */
    boolean planeShowing = false;
    private Timer timer;

    public PlaneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentView = new TextView(context);
        contentView.setBackgroundResource(R.drawable.laba_plane);
        contentView.setVisibility(View.INVISIBLE);
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Moves from one parent width to the right to one parent width to the left over 8 s, with
        // no vertical motion.
        planeAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        planeAnimation.setDuration(8000);
        planeAnimation.setAnimationListener(new PlaneAnimationListener(this));
        bannerAnimation = new AlphaAnimation(0f, 1f);
        bannerAnimation.setDuration(1000);
    }

    public void setAdsList(List<BannerBean> banners) {
        this.banners = banners;
    }

    public void startFlying() {
        stopFlying();
        contentView.startAnimation(planeAnimation);
        if (contentView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable frames = (AnimationDrawable) contentView.getBackground();
            frames.start();
            handler.post(new PlaneFrameTask(this, frames, contentView.getPaddingLeft(), contentView.getPaddingTop(),
                    contentView.getPaddingRight(), contentView.getPaddingBottom(), 100));
        }
        // Timer tasks run off the UI thread, so view changes made from BannerTimerTask have to go
        // through the handler.
        timer = new Timer();
        timer.schedule(new BannerTimerTask(this), 0, 5000);
    }

    public void stopFlying() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        contentView.clearAnimation();
        contentView.setVisibility(View.INVISIBLE);
        planeShowing = false;
    }

    public boolean isFlying() {
        return planeShowing;
    }

    public int getCurrentAds() {
        return bannerIndex;
    }
}
