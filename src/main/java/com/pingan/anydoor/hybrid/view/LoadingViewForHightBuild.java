/*
 * Draws an animated loading badge: a rounded square, a background ring and three coloured arcs
 * chasing each other around the ring. Attaching the view starts a repeating 1500 ms animator over
 * -90 to 270 whose update listener is handed this view, and onDraw reads the rotation and progress
 * fields. onDraw must draw the head arc, then the trail arc, then the progress arc. The progress
 * arc writes arcState, the trail arc reads it and copies it into prevArcState, and the head arc
 * reads that copy, so each follower lags one more frame. Detaching ends the animator and nulls the
 * drawing state, which attaching recreates.
 */
package com.pingan.anydoor.hybrid.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.LogUtils;

public class LoadingViewForHightBuild extends View {
    private int roundRectColor;
    private int backCircleColor;
    private int firstArcColor;
    private int secondArcColor;
    private int thirdArcColor;

    private int roundRectWidth;
    private int roundRectHeight;
    private int roundRectRadius;
    private int ringWidth;
    private int circleRadius;
    private int ringGap;

    private Paint paint;
    private RectF rect;
    /**
     * Geometry written by the last drawProgressArc call. The trail arc uses its sweep and rect on
     * the following frame.
     */
    private ArcState arcState = new ArcState();
    /**
     * Snapshot of arcState taken in drawTrailArc. The head arc reads it, so the head's sweep is
     * two frames old.
     */
    private ArcState prevArcState = new ArcState();

    public LoadingViewForHightBuild(Context context) {
        super(context);
        initResources();
    }

    public LoadingViewForHightBuild(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public LoadingViewForHightBuild(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    private void initResources() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources res = AppResources.getResources();
        // With no Resources available, every colour and size stays 0, so onMeasure yields a 0x0
        // view.
        if (res != null) {
            roundRectColor = res.getColor(R.color.rym_loading_round_rect);
            backCircleColor = res.getColor(R.color.rym_loading_back_circle_color);
            firstArcColor = res.getColor(R.color.rym_loading_first_arc_color);
            secondArcColor = res.getColor(R.color.rym_loading_second_arc_color);
            thirdArcColor = res.getColor(R.color.rym_loading_third_arc_color);

            roundRectWidth = (int) res.getDimension(R.dimen.rym_loading_round_rect_width);
            // Height is tied to width, so the badge is always square.
            roundRectHeight = roundRectWidth;
            roundRectRadius = (int) res.getDimension(R.dimen.rym_loading_round_rect_radiu);
            ringWidth = (int) res.getDimension(R.dimen.rym_loading_back_circle_ring_width);
            circleRadius = (int) res.getDimension(R.dimen.rym_loading_back_circle_radiu);
            ringGap = (int) res.getDimension(R.dimen.rym_loading_back_circle_ring_gap);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent constraints are ignored: the view always measures exactly roundRectWidth by
        // roundRectHeight.
        super.onMeasure(MeasureSpec.makeMeasureSpec(roundRectWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(roundRectHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // paint is null only after a detach. rect is left null here and is rebuilt lazily in
        // drawProgressArc.
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            arcState = new ArcState();
            prevArcState = new ArcState();
        }
        // A new animator is created on every attach; the previous one was ended in
        // onDetachedFromWindow.
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are removed first so that end(), which jumps to the final value, cannot reach
        // this view through its update listener.
        if (animator != null) {
            animator.removeAllListeners();
            animator.end();
        }
        arcState = null;
        prevArcState = null;
        paint = null;
        rect = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //画圆角矩形
        drawRoundRect(canvas, roundRectWidth, roundRectHeight, roundRectRadius);

        //画圆环背景
        drawBackCircle(canvas, circleRadius, ringWidth);
        //画第1段弧
        drawHeadArc(canvas, prevArcState);

        try {
            //画第2段弧
            drawTrailArc(canvas, arcState);
        } catch (CloneNotSupportedException e) {
            LogUtils.error("pluginList",e.toString());
        }
        //画第3段弧
        drawProgressArc(canvas);
    }

    private void drawProgressArc(Canvas canvas) {
        paint.reset();
        paint.setColor(thirdArcColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        // The arcs are narrower than the background ring by ringGap on each side, so they sit
        // inside the ring.
        paint.setStrokeWidth(ringWidth - ringGap * 2);

        //设置弧线的半径
        if (rect == null) {
            // Built once and reused. Integer division centres it on the square, and the extra
            // pixel on the right and bottom widens the oval by 1.
            rect = new RectF(roundRectWidth / 2 - circleRadius, roundRectHeight / 2 - circleRadius, roundRectWidth / 2 + circleRadius + 1, roundRectHeight / 2
                    + circleRadius + 1);
        }

        float sweepAngle;
        float startAngle;
        // From -90 to 90 the arc grows: progress 0.5 gives 0.5*60+10 = 40 degrees. From 90 to 270
        // it shrinks: progress 0.5 gives 60-30+10 = 40.
        if (rotation >= -90 && rotation < 90) {
            startAngle = rotation;
            sweepAngle = progress * 60 + 10;

        } else if (rotation >= 90 && rotation < 270) {
            startAngle = rotation;
            sweepAngle = 60 - progress * 60 + 10;

        } else {
            // A rotation outside -90..270 falls back to a 10-degree stub at angle 0.
            sweepAngle = 10;
            startAngle = 0;
        }
        // Keeps at least 10 degrees if the shrinking formula reaches zero or below, which happens
        // for progress above 70/60.
        sweepAngle = sweepAngle <= 0 ? 10 : sweepAngle;
        // Publishes this frame's oval and angles for the next frame's trail arc. The arc is drawn
        // centred on startAngle, with half the sweep on each side.
        arcState.rect = rect;
        arcState.setSweepAngle(sweepAngle);
        arcState.setStartAngle(startAngle);
        //画第三段弧
        canvas.drawArc(rect, startAngle - sweepAngle / 2, sweepAngle, false, paint);
    }

    /**
     * Draws the middle arc with the sweep and rect of the previous frame's progress arc (preArc is
     * arcState), set back from the rotation by a lag. The lag is 0.9*60*progress while growing, so
     * progress 1 gives 54 degrees, and 54 minus that while shrinking.
     */
    private void drawTrailArc(Canvas canvas, ArcState preArc) throws CloneNotSupportedException {
        paint.reset();
        paint.setColor(secondArcColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(ringWidth - ringGap * 2);

        float sweepAngle = 0;
        float startAngle;
        if (rotation >= -90 && rotation < 90) {
            float startAngleDelta = 0.9f * progress * 60;
            startAngle = rotation - startAngleDelta;
            sweepAngle = preArc.sweepAngle;

        } else if (rotation >= 90 && rotation < 270) {
            float startAngleDelta = 54 - 0.9f * progress * 60;
            startAngle = rotation - startAngleDelta;
            sweepAngle = preArc.sweepAngle;

        } else {
            // Outside -90..270 the sweep stays 0, so only a zero-length arc is drawn.
            startAngle = 0;
        }
        // Copied before drawProgressArc overwrites arcState later in onDraw, so the next frame's
        // head arc sees this frame's values. The clone shares the same rect object.
        prevArcState = (ArcState) arcState.clone();
        //画第二段弧
        canvas.drawArc(preArc.rect, startAngle - sweepAngle / 2, sweepAngle, false, paint);
    }

    /**
     * Works like the trail arc, but the lag is 1.8 times larger (progress 1 while growing gives
     * 97.2 degrees). preArc is prevArcState, so its sweep is two frames old. Before any progress
     * arc has been drawn, its rect is the zero-size default.
     */
    private void drawHeadArc(Canvas canvas, ArcState preArc) {
        paint.reset();
        paint.setColor(firstArcColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(ringWidth - ringGap * 2);

        float sweepAngle = 0;
        float startAngle;
        if (rotation >= -90 && rotation < 90) {
            float startAngleDelta = 0.9f * progress * 60 * 1.8f;
            startAngle = rotation - startAngleDelta;
            sweepAngle = preArc.sweepAngle;

        } else if (rotation >= 90 && rotation < 270) {
            float startAngleDelta = (54 - 0.9f * progress * 60) * 1.8f;
            startAngle = rotation - startAngleDelta;
            sweepAngle = preArc.sweepAngle;

        } else {
            startAngle = 0;
        }
        //画第一段弧
        canvas.drawArc(preArc.rect, startAngle - sweepAngle / 2, sweepAngle, false, paint);
    }

    /**
     * Start angle, sweep and oval of one arc. clone() copies the floats and shares the RectF.
     */
    static class ArcState implements Cloneable {
        RectF rect = new RectF(0, 0, 0, 0);
        float startAngle = 0;
        float sweepAngle = 0;

        public void setStartAngle(float startAngle) {
            this.startAngle = startAngle;
        }

        public void setSweepAngle(float sweepAngle) {
            this.sweepAngle = sweepAngle;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            ArcState newOne = (ArcState) super.clone();
            newOne.rect = rect;
            return newOne;
        }
    }

    private ObjectAnimator animator;
    /**
     * Read by all three arc methods. Values in -90..90 select the growing phase, values in 90..270
     * the shrinking phase, and anything else a fixed fallback.
     */
    protected Float rotation;
    float progress;

    private void startAnimation() {
        // Animates the Rotation property of a new, unattached View rather than this one: -90 to
        // 270 in 1500 ms, restarting up to Integer.MAX_VALUE times. The update listener receives
        // this view.
        animator = ObjectAnimator.ofFloat(new View(getContext()), "Rotation", new float[]{-90f, 270f});
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(1500L);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(Integer.MAX_VALUE);

        animator.addUpdateListener(new LoadingRotationUpdateListener(this));
        animator.start();
    }


    /**
     * 画圆环背景
     *
     * @param canvas
     * @param circleRadius 圆的半径
     * @param ringWidth    圆环的宽度
     */
    private void drawBackCircle(Canvas canvas, int circleRadius, int ringWidth) {
        paint.reset();
        paint.setColor(backCircleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // Strokes with the full ringWidth field, which equals the value onDraw passes; the arcs
        // use ringWidth minus two gaps.
        paint.setStrokeWidth(this.ringWidth);
        canvas.drawCircle(roundRectWidth / 2f, roundRectHeight / 2f, circleRadius, paint);
    }

    /**
     * 画圆角矩形
     *
     * @param canvas
     * @param width  矩形的宽
     * @param height 矩形的高
     * @param radius 圆形角的半径
     */
    public void drawRoundRect(Canvas canvas, float width, float height, float radius) {
        RectF oval = new RectF(0, 0, width, height);
        paint.reset();
        paint.setColor(roundRectColor);
        paint.setAntiAlias(true);
        canvas.drawRoundRect(oval, radius, radius, paint);
    }
}
