/*
 * Adapts android.widget.OverScroller to BaseScroller, passing every call straight through except
 * computeScrollOffset.
 */
package com.pingan.wanlitong.business.buyah.view.thirdpartview.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

/**
 * 基于OverScroller的滚动器
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerScroller extends BaseScroller {

    protected final OverScroller scroller;

    public OverScrollerScroller(Context context) {
        scroller = new OverScroller(context);
    }

    /**
     * While true, the next computeScrollOffset advances the scroller one extra step before the
     * step whose result is returned.
     */
    private boolean pendingOffsetReset = false;

    @Override
    public boolean computeScrollOffset() {
        // The first call's result is discarded and the flag cleared, so only one extra step is
        // ever taken per reset.
        if (this.pendingOffsetReset) {
            this.scroller.computeScrollOffset();
            this.pendingOffsetReset = false;
        }
        return this.scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
            int minY, int maxY, int overX, int overY) {
        // overX and overY let the position run that many pixels past the min/max bounds before
        // springing back.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean force) {
        this.scroller.forceFinished(force);
    }

    @Override
    public boolean isFinished() {
        return this.scroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return this.scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return this.scroller.getCurrY();
    }
}
