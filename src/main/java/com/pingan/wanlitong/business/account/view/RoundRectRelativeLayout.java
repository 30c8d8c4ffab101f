/*
 * Clips everything the layout draws, both its background and its children, to its bounds with
 * rounded corners of 8 dp. The path is rebuilt on every draw, so size changes take effect.
 */
package com.pingan.wanlitong.business.account.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose background and children are clipped to a rectangle with rounded corners.
 */
public class RoundRectRelativeLayout extends RelativeLayout {

    private final Path clip = new Path();

    public RoundRectRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        // 8 dp in pixels; at density 2 this is a 16 px corner radius.
        float radius = 8 * getResources().getDisplayMetrics().density;
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // Saved and restored around super.draw, so the clip does not stay on the canvas for later
        // drawing.
        canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restore();
    }
}
