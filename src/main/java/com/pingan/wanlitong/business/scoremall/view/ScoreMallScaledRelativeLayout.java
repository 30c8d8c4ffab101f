/*
 * A RelativeLayout whose height is derived from its measured width by a ratio read from XML
 * attributes. It also takes over touch streams that move sideways more than 20 pixels, and applies
 * scroller offsets each frame.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.pingan.wanlitong.R;

/**
 * 按比例缩放的RelativeLayout
 * <p/>
 * 高度 = 宽度 * ratioValue / ratioBase
 */
public class ScoreMallScaledRelativeLayout extends RelativeLayout {

    private final int ratioBase;
    private final int ratioValue;
    private Scroller scroller;

    public ScoreMallScaledRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indexes 0 and 1 are the first two attributes of the scaledLayout styleable, read as base
        // and value. Missing attributes default to 8 and 3.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.scaledLayout);
        this.ratioBase = arr.getInt(0, 8);
        this.ratioValue = arr.getInt(1, 3);
        arr.recycle();

        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Integer arithmetic truncates: a 720 pixel width with the defaults gives 720 * 3 / 8 =
        // 270. A zero result, as with a zero width, falls back to the parent's normal height
        // rules.
        int scaledHeight = width * ratioValue / ratioBase;

        if (scaledHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {

            int scaledMeasureSpec = MeasureSpec.makeMeasureSpec(scaledHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, scaledMeasureSpec);
        }
    }

    @Override
    public void computeScroll() {

        // While the scroller is still animating, the layout moves to the scroller's current
        // position and requests another frame, so computeScroll runs again.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }

        super.computeScroll();
    }

    private float lastX;
    private float lastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                lastX = event.getX();
                lastY = event.getY();

                break;
            case MotionEvent.ACTION_MOVE:

                // Once a move drifts more than 20 pixels horizontally from the down point, the
                // layout takes the rest of the gesture from its children. Vertical drift never
                // triggers this.
                if (Math.abs(event.getX() - lastX) > 20) {
                    return true;
                }
                break;

            default:
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                lastX = event.getX();
                lastY = event.getY();

                break;
            case MotionEvent.ACTION_UP:
                // A release more than 20 pixels sideways from the down point is consumed here
                // instead of being passed to RelativeLayout's own handling.
                if (Math.abs(event.getX() - lastX) > 20) {
                    return true;
                }
                break;

            default:
        }
        return super.onTouchEvent(event);
    }

}
