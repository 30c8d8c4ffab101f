/*
 * Web view that passes each scroll change to at most one ScrollListener, after the base class has
 * handled it.
 */
package com.pingan.anydoor.hybrid.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.core.manifest.ManifestWebView;

public class RYMManifestWebView extends ManifestWebView {
    public RYMManifestWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RYMManifestWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RYMManifestWebView(Context context) {
        super(context);
    }

    /**
     * 滚动位置变化回调
     */
    public interface ScrollListener {
        void onSChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Public, and also set through setOnCustomScroolChangeListener. A null value turns forwarding
     * off.
     */
    public ScrollListener scrollListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the listener sees the view after the superclass's scroll
        // handling.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onSChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnCustomScroolChangeListener(ScrollListener listener) {
        this.scrollListener = listener;
    }
}
