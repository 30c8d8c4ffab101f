/*
 * Abstract fling scroller with a factory. getScroller returns a PlainScroller below Gingerbread
 * and an OverScrollerScroller from Gingerbread on, and callers then use only the abstract methods.
 */
package com.pingan.wanlitong.business.buyah.view.thirdpartview.photoview.scroller;

import android.content.Context;
import android.os.Build;

/**
 * A fling scroller: OverScroller where the platform has it, else Scroller.
 */
public abstract class BaseScroller {

    public static BaseScroller getScroller(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new PlainScroller(context);
        }
        return new OverScrollerScroller(context);
    }

    public abstract boolean computeScrollOffset();

    /**
     * The min and max values bound the final position; overX and overY are the overscroll
     * distance, a parameter that OverScroller.fling accepts and Scroller.fling does not.
     */
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                               int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
