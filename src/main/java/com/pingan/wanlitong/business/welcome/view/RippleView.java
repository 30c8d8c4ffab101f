/*
 * Draws three rings that share one phase and re-posts itself to the view's queue every 50 ms while
 * running. Each tick adds 0.02 to the phase, so a ring takes 50 ticks, about 2.5 s, to grow from
 * the centre to the edge.
 */
package com.pingan.wanlitong.business.welcome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The welcome screen's ripple: rings that grow from the centre and fade out, redrawn every 50 ms
 * between startTimer and stopTimer.
 */
public class RippleView extends View implements Runnable {
    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fraction in [0, 1) of a ring's growth; the modulo wraps it back to 0.
     */
    private float phase;
    private boolean running;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void startTimer() {
        // The guard stops a second startTimer from posting a second callback, which would double
        // the speed.
        if (!running) {
            running = true;
            postDelayed(this, 50);
        }
    }

    public void stopTimer() {
        running = false;
        // removeCallbacks drops the pending tick, and running false makes any tick that still runs
        // stop without re-posting.
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (running) {
            phase = (phase + 0.02f) % 1f;
            invalidate();
            postDelayed(this, 50);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            // Rings are a third of a cycle apart. At phase 0.5 they sit at 0.5, 0.833 and 0.167 of
            // max (half the smaller side), with alpha 127, 42 and 212.
            float f = (phase + i / (float) RINGS) % 1f;
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
        }
    }
}
