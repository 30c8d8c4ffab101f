/*
 * Keeps the context for ProgressFillTask. Each setProgress posts a new task, so several calls
 * queue up and run in the order they were made.
 */
package com.pingan.wanlitong.business.laba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 等级进度条：按比例铺满 laba_progress_full_bg
 */
public class LabaProgressBarView extends LinearLayout {
    final Context context;

    public LabaProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /** ratio 为 0..1 的进度；在布局完成后填充 */
    public void setProgress(double ratio) {
        post(new ProgressFillTask(this, ratio));
    }
}
