/*
 * One-shot layout listener: once the number input is laid out, it either scrolls the form so the
 * cash field sits above the input and pads the scroll view by the input's height, or resets the
 * bottom padding to 75 dp.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.view.ViewTreeObserver;

import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PayScoreInputActivity activity;
    final boolean scrollToInput;

    LayoutReadyListener(PayScoreInputActivity activity, boolean scrollToInput) {
        this.activity = activity;
        this.scrollToInput = scrollToInput;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so each registration runs only once.
        this.activity.cashInputView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (this.scrollToInput) {
            int[] loc = new int[2];
            this.activity.cashInputEditText.getLocationInWindow(loc);
            int editTextY = loc[1] + this.activity.cashInputEditText.getHeight();
            loc = new int[2];
            this.activity.cashInputView.getLocationInWindow(loc);
            int inputY = loc[1];
            Logger2.error("edit Text y:" + editTextY + "input y:" + inputY);
            // scroll so the edit text is not covered by the number input
            if (inputY < editTextY) {
                // E.g. a field bottom at 900 and an input top at 700 scrolls by 200 pixels.
                this.activity.scrollView.scrollBy(0, editTextY - inputY);
            }
            // The padding leaves room to scroll content clear of the input.
            this.activity.scrollView.setPadding(0, 0, 0, this.activity.cashInputView.getHeight());
            return;
        }
        this.activity.scrollView.setPadding(0, 0, 0, StringUtils.dpToPx(75.0f));
    }
}
