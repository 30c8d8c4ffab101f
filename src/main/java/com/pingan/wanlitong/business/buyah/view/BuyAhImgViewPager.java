/*
 * A ViewPager whose touch interception catches IllegalArgumentException and
 * ArrayIndexOutOfBoundsException from the base class and logs them instead of letting them
 * propagate.
 */
package com.pingan.wanlitong.business.buyah.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pingan.common.tools.Logger2;

/**
 * ViewPager，重写了异常捕获
 */
public class BuyAhImgViewPager extends ViewPager{
    
    public BuyAhImgViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public BuyAhImgViewPager(Context context) {
        super(context);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Logger2.errorWithTag("BuyAhImgViewPager", "hacky viewpager error1");
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger2.errorWithTag("BuyAhImgViewPager", "hacky viewpager error2");
        }
        // After a caught exception the event is not intercepted, so it stays with the child views.
        return false;
    }
}
