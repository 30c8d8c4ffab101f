package com.pingan.wanlitong.util;

import android.view.ViewGroup;

/**
 * View helpers of the home screen.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Lays a freshly inflated view group out again, so that it takes its size in its new parent. */
    public static void adjustLayout(ViewGroup root) {
        root.requestLayout();
    }
}
