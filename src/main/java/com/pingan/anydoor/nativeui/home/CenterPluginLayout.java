/*
 * Keeps a row shifted right by a set gap and can bounce into that shift. setRedMsgGap stores the
 * gap and jumps there. shakeRedMsgGap replays the move through the Scroller, and computeScroll
 * feeds each frame into the clamped scrollTo.
 */
package com.pingan.anydoor.nativeui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.garnonia.hyperion.core.hflog.HFLogger;

public final class CenterPluginLayout extends LinearLayout {

    private String TAG;
    private Scroller scroller;
    private int redMsgGap = 0;

    public CenterPluginLayout(Context context) {
        super(context);
        init();
    }

    private CenterPluginLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Clamps x to [-redMsgGap, 0] before scrolling, so with a gap of 30 a request for -50 lands at
     * -30 and any positive x lands at 0.
     */
    @Override
    public final void scrollTo(int x, int y) {
        int[] scrollRanges = getScrollRange();
        if (x < scrollRanges[0]) x = scrollRanges[0];
        if (x > scrollRanges[1]) x = scrollRanges[1];
        HFLogger.i("CenterPluginViewHolder", "scrollTo-->x=" + x);
        super.scrollTo(x, y);
    }

    private int[] getScrollRange() {
        return new int[]{-redMsgGap, 0};
    }

    private void init() {
        if (null == scroller) {
            scroller = new Scroller(getContext(), new BounceInterpolator());
        }
    }

    @Override
    public final void computeScroll() {
        if ((null != scroller && scroller.computeScrollOffset())) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public final void shakeRedMsgGap() {
        if (null != scroller) {
            HFLogger.i("CenterPluginViewHolder", "shakeRedMsgGap");
            // Starts from 0 whatever the current offset is, so the view jumps back and then
            // bounces out to -redMsgGap over 1000 ms.
            scroller.startScroll(0, 0, -redMsgGap, 0, 1000);
            postInvalidate();
        }
    }

    /** Lays the plugins out again after they changed. */
    public final void refresh() {
        requestLayout();
        invalidate();
    }

    public final int getRedMsgGap() {
        return redMsgGap;
    }

    public final void setRedMsgGap(int gap) {
        HFLogger.i("CenterPluginViewHolder", "setRedMsgGap-->" + gap);
        // Aborting first stops a running shake from overwriting the new position on its next
        // computeScroll frame.
        if (null != scroller && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
        this.redMsgGap = gap;
        scrollTo(-gap, 0);
    }
}
