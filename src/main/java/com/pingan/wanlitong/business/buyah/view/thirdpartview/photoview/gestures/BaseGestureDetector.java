/*
 * Turns one pointer's touch stream into drag and fling callbacks on a GestureListener. DOWN
 * records the start point and starts a VelocityTracker. MOVE reports deltas once the pointer has
 * moved at least the touch slop. UP turns the tracked velocity into a fling. Subclasses choose the
 * pointer by overriding getActiveX and getActiveY, and share lastX and lastY with this class. A
 * listener must be set before a drag begins, because it is called without a null check.
 */
package com.pingan.wanlitong.business.buyah.view.thirdpartview.photoview.gestures;

import android.content.Context;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 手势识别器
 */
public class BaseGestureDetector implements IGestureDetector {

    protected GestureListener listener;
    /**
     * Scaled to display density by ViewConfiguration; on UP it is compared, in pixels per second,
     * with the larger velocity component.
     */
    final float minimumFlingVelocity;

    final float touchSlop;
    private VelocityTracker velocityTracker;
    /**
     * Before a drag starts this is the DOWN point; afterwards it advances on each MOVE, so every
     * onDrag delta is measured from the previous event.
     */
    float lastX;
    float lastY;
    /**
     * Set on the first MOVE beyond the slop and cleared only by the next DOWN; UP can fling only
     * while it is set.
     */
    private boolean isDragging;


    public BaseGestureDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Active Pointer X Y
     *
     * @param ev the ev
     * @return the x
     */
    float getActiveX(MotionEvent ev) {
        return ev.getX();
    }

    float getActiveY(MotionEvent ev) {
        return ev.getY();
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public void setOnGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A fresh tracker per gesture, recycled on UP or CANCEL, keeps velocity samples
                // from two gestures apart.
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                } else {
                    Log.i("CupcakeGestureDetector", "Velocity tracker is null");
                }

                lastX = getActiveX(ev);
                lastY = getActiveY(ev);
                isDragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                // Example: DOWN at (10,10), slop 8, MOVE to (15,16) gives sqrt(25+36)≈7.8, so no
                // drag; a MOVE to (16,17) gives sqrt(36+49)≈9.2 and reports onDrag(6,7).
                final float dx = x - lastX, dy = y - lastY;

                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    // Movement before the slop is crossed is never added, so the fling velocity
                    // comes from the DOWN sample and the drag samples only.
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (isDragging) {
                    if (velocityTracker != null) {
                        lastX = getActiveX(ev);
                        lastY = getActiveY(ev);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        // 1000 gives pixels per second, the same unit as minimumFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();

                        // If the velocity is greater than minVelocity, call
                        // listener
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {

                            // Velocities are negated, so the listener gets the opposite direction
                            // to the finger's motion.
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }

        return true;
    }
}
