/*
 * Turns horizontal swipes over this layout and its children into left/right callbacks on a
 * registered listener. onInterceptTouchEvent records the down point and takes the gesture away
 * from the children once horizontal travel beats vertical travel by more than 200 pixels. After
 * that, onTouchEvent receives the remaining events and decides the direction on ACTION_UP. Both
 * methods share downX/downY, so whichever one sees ACTION_DOWN sets the origin for the other.
 */
package com.pingan.wanlitong.business.buyah.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class BuyahOutsideRL extends RelativeLayout {

    public interface ScrollDetecListener {
        public void onSwipeLeft();
        public void onSwipeRight();
    }

    private ScrollDetecListener scrollDetecListener;

    public void setScrollDetecListener(ScrollDetecListener scrollDetecListener) {
        this.scrollDetecListener = scrollDetecListener;
    }

    public BuyahOutsideRL(Context context)
    {
        super(context);
    }

    public BuyahOutsideRL(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public BuyahOutsideRL(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Start point of the current gesture in this view's coordinates. It is set on ACTION_DOWN by
     * whichever method receives it, because a child that consumes the down event keeps it from
     * reaching onTouchEvent.
     */
    private float downX;
    private float downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float flingX = event.getX() - downX;
                float flingY = event.getY() - downY;
                // Example: dx 250 and dy 30 give 220, which is more than 200, so the gesture is
                // intercepted. dx 250 and dy 60 give only 190, so the children keep it.
                if (Math.abs(flingX) - Math.abs(flingY) > 200) {
                    return true; // 拦截事件
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A swipe counts only when it is mostly horizontal and moves more than 200 pixels.
                // For example, dx +300 and dy 50 calls onSwipeRight.
                if (Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY) && event.getX() - downX > 200) {
                    if (scrollDetecListener != null)
                        scrollDetecListener.onSwipeRight();
                }

                // The mirror test for leftward motion. Both tests cannot pass on the same event,
                // so at most one callback fires.
                if (Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY) && downX - event.getX() > 200) {
                    if (scrollDetecListener != null)
                        scrollDetecListener.onSwipeLeft();
                }
                break;
        }
        return super.onTouchEvent(event);
    }



}
