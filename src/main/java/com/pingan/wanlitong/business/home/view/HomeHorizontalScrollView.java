/*
 * A HorizontalScrollView subclass whose three constructors pass their arguments to the matching
 * superclass constructors; it adds no behaviour of its own.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 首页自定水平滑动块
 *
 */
public class HomeHorizontalScrollView extends HorizontalScrollView{

    public HomeHorizontalScrollView(Context context) {
        super(context);
    }

    public HomeHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    
    public HomeHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
