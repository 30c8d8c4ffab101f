/*
 * Hosts a single loading-spinner child: the animator-driven view on Honeycomb and later, the
 * timer-driven view on older releases. Every constructor builds the child, a detach drops it, and
 * the next attach builds it again.
 */
package com.pingan.anydoor.hybrid.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LoadingViewAct extends FrameLayout {
    private LoadingViewForHightBuild hightBuildView;
    private LoadingViewForLowBuild lowBuildView;

    public LoadingViewAct(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initLoadingView();
    }

    public LoadingViewAct(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initLoadingView();
    }

    public LoadingViewAct(Context context) {
        super(context);
        this.initLoadingView();
    }

    private void initLoadingView() {
        // HONEYCOMB is API level 11. Only one of the two fields is set at a time, and
        // onAttachedToWindow relies on that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            hightBuildView = new LoadingViewForHightBuild(getContext());
            addView(hightBuildView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } else {
            lowBuildView = new LoadingViewForLowBuild(getContext());
            addView(lowBuildView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both fields are null only after onDetachedFromWindow. So the child is rebuilt on a
        // re-attach, and no second child is added on the first attach after construction.
        if (hightBuildView == null && lowBuildView == null) {
            this.initLoadingView();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The children are removed here; onAttachedToWindow creates them again if this layout
        // is attached again.
        removeAllViews();
        hightBuildView = null;
        lowBuildView = null;
    }
}
