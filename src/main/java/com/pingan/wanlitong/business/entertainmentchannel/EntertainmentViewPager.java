/*
 * A ViewPager whose paging can be switched off and which treats every child as scrollable. With
 * touch disabled it neither handles nor intercepts events. With touch enabled, exceptions from the
 * base handlers are swallowed and reported as an unhandled event.
 */
package com.pingan.wanlitong.business.entertainmentchannel;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class EntertainmentViewPager extends ViewPager {

    private boolean touchEnabled = true;//手势控制开关

    public EntertainmentViewPager(Context context) {
        super(context);
    }

    public EntertainmentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsTouchable(boolean isTouchable) {
        this.touchEnabled = isTouchable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            try {
                return super.onTouchEvent(event);
            } catch (Exception e) {
                // An exception is reported as the event not being consumed.
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            ViewParent parent = getParent();
            if (parent != null) {
                // Passing false lets ancestors intercept the gesture again while this pager
                // ignores it.
                parent.requestDisallowInterceptTouchEvent(false);
            }
        } else {
            try {
                return super.onInterceptTouchEvent(event);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 始终认为子视图可以滑动，滑动交给子视图处理
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Returning true for any view makes the base class leave a drag that starts over the pager
        // to its children, not intercept it for paging.
        return true;
    }
}
