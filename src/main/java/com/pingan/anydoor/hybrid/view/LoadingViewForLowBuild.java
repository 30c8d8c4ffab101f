/*
 * Draws the same loading badge of rounded square, background ring and three chasing arcs, but
 * timed by a java.util.Timer. Attaching starts a Timer that runs an UpdateDegreeTimerTask holding
 * this view every 41 ms. onDraw turns elapsedTime, a position in a 1500-unit cycle, into angles.
 * The head, trail and progress arcs are drawn in that order: the progress arc writes arcState, the
 * trail arc reads it and copies it into prevArcState, and the head arc reads that copy. Detaching
 * cancels the timer and drops the drawing state.
 */
package com.pingan.anydoor.hybrid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.LogUtils;

import java.util.Timer;

public class LoadingViewForLowBuild extends View {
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

    private Timer timer;
    /**
     * volatile because the timer task handed this view runs on the Timer's own thread, while
     * onDraw reads the value on the UI thread.
     */
    volatile long elapsedTime;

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

    /**
     * Written by drawProgressArc and read by the next frame's trail arc. prevArcState is the copy
     * the head arc reads, two frames old.
     */
    private ArcState arcState = new ArcState();
    private ArcState prevArcState = new ArcState();

    public LoadingViewForLowBuild(Context context) {
        super(context);
        initResources();
    }

    public LoadingViewForLowBuild(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public LoadingViewForLowBuild(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    private void initResources() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        roundRectColor = AppResources.getResources().getColor(R.color.rym_loading_round_rect);
        backCircleColor = AppResources.getResources().getColor(R.color.rym_loading_back_circle_color);
        firstArcColor = AppResources.getResources().getColor(R.color.rym_loading_first_arc_color);
        secondArcColor = AppResources.getResources().getColor(R.color.rym_loading_second_arc_color);
        thirdArcColor = AppResources.getResources().getColor(R.color.rym_loading_third_arc_color);

        roundRectWidth = (int) AppResources.getResources().getDimension(R.dimen.rym_loading_round_rect_width);
        // Height is tied to width, so the badge is square.
        roundRectHeight = roundRectWidth;
        roundRectRadius = (int) AppResources.getResources().getDimension(R.dimen.rym_loading_round_rect_radiu);
        ringWidth = (int) AppResources.getResources().getDimension(R.dimen.rym_loading_back_circle_ring_width);
        circleRadius = (int) AppResources.getResources().getDimension(R.dimen.rym_loading_back_circle_radiu);
        ringGap = (int) AppResources.getResources().getDimension(R.dimen.rym_loading_back_circle_ring_gap);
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
        // Each field is recreated separately, since onDetachedFromWindow nulls all three.
        if (paint == null) paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (arcState == null) arcState = new ArcState();
        if (prevArcState == null) prevArcState = new ArcState();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Timer.cancel discards the scheduled task; a fresh Timer is built on the next attach.
        if (timer != null) timer.cancel();
        timer = null;
        arcState = null;
        prevArcState = null;
        paint = null;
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
        // The arcs are narrower than the ring by ringGap on each side, so they sit inside it.
        paint.setStrokeWidth(ringWidth - ringGap * 2);

        //设置弧线的半径
        RectF oval = new RectF(roundRectWidth / 2 - circleRadius, roundRectHeight / 2 - circleRadius, roundRectWidth / 2 + circleRadius + 1, roundRectHeight / 2
                + circleRadius + 1);
        // A new oval each frame, centred by integer division and one pixel wider on the right and
        // bottom.
        float startAngle;
        float sweepAngle;
        // The position is t/1500*360-90 in every branch, one full turn from -90 per cycle. Below
        // 750 the sweep grows from 10 to 70: t=375 gives start 0 and sweep 40.
        if (elapsedTime >= 0 && elapsedTime * 2 < 1500f) {
            startAngle = elapsedTime / 1500f * 360f - 90f;
            sweepAngle = 2 * elapsedTime / 1500f * 60f + 10f;

        } else if (elapsedTime * 2 >= 1500f && elapsedTime <= 1500f) {
            // From 750 to 1500 inclusive the sweep shrinks back: t=1125 gives start 180 and sweep
            // 60-30+10 = 40.
            startAngle = elapsedTime / 1500f * 360f - 90f;
            sweepAngle = 60f - (elapsedTime - 750f) / 750f * 60f + 10f;

        } else {
            // Past 1500, or when negative, only a 10-degree stub is drawn at the running angle.
            startAngle = elapsedTime / 1500f * 360f - 90f;
            sweepAngle = 10;
        }
        sweepAngle = sweepAngle <= 0 ? 10 : sweepAngle;

        // Shares this frame's oval and angles with the next frame's trail arc.
        arcState.rect = oval;
        arcState.setSweepAngle(sweepAngle);
        arcState.setStartAngle(startAngle);
        //画第三段弧
        canvas.drawArc(oval, startAngle - sweepAngle / 2, sweepAngle, false, paint);
    }

    /**
     * Sets the progress position back by 2t/1500*54 degrees while t is below 750 (t=375 gives
     * 13.5), then by 54 minus the shrinking share. The sweep and oval come from the previous frame
     * via preArc.
     */
    private void drawTrailArc(Canvas canvas, ArcState preArc) throws CloneNotSupportedException {
        paint.reset();
        paint.setColor(secondArcColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(ringWidth - ringGap * 2);

        float startAngle;
        float sweepAngle;
        if (elapsedTime >= 0 && elapsedTime * 2 < 1500f) {
            float angle = elapsedTime * 2 / 1500f * 0.9f * 60f;
            startAngle = elapsedTime / 1500f * 360f - 90f - angle;
            sweepAngle = preArc.sweepAngle;
        } else if (elapsedTime * 2 >= 1500f && elapsedTime < 1500f) {
            float angle = 54f - (elapsedTime - 750f) / 750f * 0.9f * 60f;
            startAngle = elapsedTime / 1500f * 360f - 90f - angle;
            sweepAngle = preArc.sweepAngle;
        } else {
            // Here the branch bound is t below 1500, unlike the progress arc's 1500 inclusive. So
            // at t=1500 this is a 10-degree stub on the running angle with no lag.
            startAngle = elapsedTime / 1500f * 360f - 90f;
            sweepAngle = 10;
        }
        // Copied before drawProgressArc overwrites arcState later in onDraw. The clone shares the
        // oval object.
        prevArcState = (ArcState) arcState.clone();
        canvas.drawArc(preArc.rect, startAngle - sweepAngle / 2, sweepAngle, false, paint);
    }

    /**
     * The lag is 1.8 times the trail arc's (t=375 gives 24.3 degrees). preArc is prevArcState, two
     * frames old, and before the first progress draw its rect is zero-size.
     */
    private void drawHeadArc(Canvas canvas, ArcState preArc) {
        paint.reset();
        paint.setColor(firstArcColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(ringWidth - ringGap * 2);

        float startAngle;
        float sweepAngle;
        if (elapsedTime >= 0 && elapsedTime * 2 < 1500f) {
            float angle = elapsedTime * 2 / 1500f * 0.9f * 60f * 1.8f;
            startAngle = elapsedTime / 1500f * 360f - 90f - angle;
            sweepAngle = preArc.sweepAngle;
        } else if (elapsedTime * 2 >= 1500f && elapsedTime < 1500f) {
            float angle = (54f - (elapsedTime - 750f) / 750f * 0.9f * 60f) * 1.8f;
            startAngle = elapsedTime / 1500f * 360f - 90f - angle;
            sweepAngle = preArc.sweepAngle;
        } else {
            // The fallback is a zero-sweep arc 2 degrees behind the running angle.
            startAngle = elapsedTime / 1500f * 360f - 90f - 2;
            sweepAngle = 0;
        }
        canvas.drawArc(preArc.rect, startAngle - sweepAngle / 2, sweepAngle, false, paint);
    }

    private void startTimer() {
        timer = new Timer();
        resetTimer();

    }

    /**
     * Restarts the count at 0, then runs the task after 41 ms and every 41 ms after that with
     * fixed delay.
     */
    private void resetTimer() {
        elapsedTime = 0;
        int period = 41;
        timer.schedule(new UpdateDegreeTimerTask(this), period, period);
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
        // Uses the full ringWidth field, which equals the value onDraw passes.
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
