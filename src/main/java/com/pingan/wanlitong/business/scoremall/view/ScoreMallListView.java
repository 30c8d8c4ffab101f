/*
 * An XListView subclass that can be built only from XML attributes; both constructors run the
 * superclass setup first and then init.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.wanlitong.view.xlistview.XListView;

public class ScoreMallListView extends XListView {

    public ScoreMallListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScoreMallListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }
}
