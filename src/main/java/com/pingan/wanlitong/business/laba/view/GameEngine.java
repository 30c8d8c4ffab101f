/*
 * Abstract ImageView base for one reel of the slot wheel, holding the scroll state that subclasses
 * and timer tasks animate. startSpinning and spinTo each schedule a 20 ms timer task, but only
 * while the timer is null. Under the shared lock, stopAt and spinTo compute a scroll delta of zero
 * or less that lines the requested slot up with the view's vertical centre. The start, end and
 * step offsets are static and are recomputed in the same way by each instance's setup.
 */
package com.pingan.wanlitong.business.laba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pingan.common.tools.StringUtils;

import java.util.Timer;

public abstract class GameEngine extends ImageView {

    protected int slotWidth;
    protected int slotHeight;
    protected int wheelHeight;

    /**
     * Created on the first spin; both start methods skip scheduling while it is non-null.
     */
    Timer timer;
    OnWheelStateChangedListener stateListener;

    int offset = 0;
    int position = 0;
    boolean idle = true;
    static int startOffset;
    static int endOffset;
    static int stepSize;
    int targetOffset = 0;
    int speed = 100;
    /**
     * stopAt and spinTo update their targets while holding this lock.
     */
    Object lock = new Object();
    int slowdownStep = 25;
    int pendingOffset = 0;

    public interface OnWheelStateChangedListener {
        void onSpinStart();
        void onSpinEnd();
    }

    public GameEngine(Context context) {
        super(context);
        setupGame();
    }

    public GameEngine(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupGame();
    }

    public void setOnWheelStateChangedListener(OnWheelStateChangedListener listener) {
        this.stateListener = listener;
    }

    private void setupGame() {
        startOffset = StringUtils.dpToPx(-250);
        endOffset = StringUtils.dpToPx(-1000);
        // Example: an end offset of -2000 px gives (-2000 * 20) / 1000 = -40 px per step.
        stepSize = (endOffset * 20) / 1000;
    }

    public void setSlotWidth(int width) {
        slotWidth = width;
    }

    public void setSlotHeight(int height) {
        slotHeight = height;
        // One wheel cycle spans six slots, so positions repeat every wheelHeight pixels.
        wheelHeight = slotHeight * 6;
    }

    public void startSpinning() {
        offset = 0;
        idle = false;
        if (timer == null) {
            timer = new Timer();
            SpinTickTask task = new SpinTickTask(this);
            timer.schedule(task, 0L, 20L);
        }
    }

    public void stopAt(int position) {
        synchronized (lock) {
            int remainder = this.position % wheelHeight;
            int targetY = computeOffset(position);
            // Example: slotHeight 100, wheelHeight 600, view height 100, position field 250 and
            // target slot 2 give remainder 250, targetY 200 and delta (200 - 250) % 600 = -50.
            // That is not positive, so it stays, and the two extra cycles make it -1250.
            int deltaY = (targetY - remainder) % wheelHeight;
            // Java's % keeps the sign of the dividend, so a positive result is moved back one
            // cycle to keep the delta at or below zero.
            if (deltaY > 0) deltaY -= wheelHeight;
            // Adds two more full cycles of travel before the reel stops.
            deltaY -= wheelHeight * 2;
            speed = 100;
            targetOffset = deltaY;
            idle = true;
        }
    }

    protected void setPosition(int pos) {
        this.position = pos;
    }

    private int computeOffset(int position) {
        // Pixel offset that centres a slot in the view: the slot's top plus half the gap between
        // the slot height and the view height.
        return position * slotHeight + (slotHeight / 2 - getHeight() / 2);
    }

    public boolean isFinished() {
        // True once a spin is running and the offset has reached the end offset in magnitude.
        return !idle && Math.abs(offset) == Math.abs(endOffset);
    }

    public void spinTo(int position) {
        synchronized (lock) {
            int remainder = this.position % wheelHeight;
            int targetY = computeOffset(position);
            int deltaY = (targetY - remainder) % wheelHeight;
            if (deltaY > 0) deltaY -= wheelHeight;
            // Unlike stopAt, no extra cycles are added; the delta goes to pendingOffset and the
            // slowdown step is reset to 25.
            slowdownStep = 25;
            pendingOffset = deltaY;
        }
        if (timer == null) {
            timer = new Timer();
            PointsCountdownTask task = new PointsCountdownTask(this);
            timer.schedule(task, 0L, 20L);
        }
    }
}
