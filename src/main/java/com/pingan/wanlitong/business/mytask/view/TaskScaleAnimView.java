/*
 * Image view that dims itself with a black overlay, whose alpha falls as the lit fraction in
 * status rises.
 */
package com.pingan.wanlitong.business.mytask.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 头衔图标：status 为点亮的比例，1.0 点亮，0.0 未点亮（盖一层阴影）
 */
public class TaskScaleAnimView extends ImageView {
    /**
     * Starts at 0, so a new view draws fully dimmed until setStatus is called.
     */
    private float status;

    public TaskScaleAnimView(Context context) {
        super(context);
    }

    public TaskScaleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(float status) {
        this.status = status;
        // Schedules a redraw so onDraw picks up the new fraction at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: status 0 gives alpha 0x99 (153), status 0.5 gives (int) 76.5 = 76, and status
        // 1.0 or more draws no overlay.
        if (status < 1.0f) {
            // Drawn after super.onDraw, so the tint lies over the image rather than under it.
            canvas.drawColor(Color.argb((int) (0x99 * (1.0f - status)), 0, 0, 0));
        }
    }
}
