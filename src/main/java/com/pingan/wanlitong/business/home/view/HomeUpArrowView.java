/*
 * Custom view that draws a filled white triangle pointing up. Its tip is fixed at (30dp, 65dp),
 * and its base is 10dp wide and 5dp below the tip. setOffset pushes the base further down and
 * redraws, which stretches the arrow without moving the tip.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.wanlitong.common.MyApplication;

public class HomeUpArrowView extends View {

    private int arrowTipY;
    private int arrowCenterX;

    private Paint arrowPaint;
    private Path arrowPath;
    private int arrowWidth;
    private int arrowHeight;
    private int arrowOffset = 0;

    public HomeUpArrowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initArrow();
    }

    public HomeUpArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initArrow();
    }

    public HomeUpArrowView(Context context) {
        super(context);
        initArrow();
    }

    /**
     * 设置坐标
     */
    private void initArrow() {
		arrowPaint = new Paint();
		arrowPaint.setColor(Color.WHITE);
		arrowPaint.setStyle(Paint.Style.FILL);
		arrowPath = new Path();

        // Sizes are converted from dp once at construction, so the shape scales with screen
        // density but not with the view's measured size.
        arrowCenterX = MyApplication.dip2Px(30);
        arrowTipY = MyApplication.dip2Px(65);
        arrowWidth = MyApplication.dip2Px(10);
        arrowHeight = MyApplication.dip2Px(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        arrowPath.reset();
        arrowPath.moveTo(arrowCenterX, arrowTipY);
        // Worked example: if dip2Px yields 90, 195, 30 and 15, offset 0 puts the base corners at
        // (105,210) and (75,210), and offset 6 moves both to y 216; arrowWidth / 2 is integer
        // division.
        arrowPath.lineTo((arrowCenterX + arrowWidth / 2), arrowTipY + arrowHeight + arrowOffset);
        arrowPath.lineTo((arrowCenterX - arrowWidth / 2), arrowTipY + arrowHeight + arrowOffset);
        arrowPath.close();
        canvas.drawPath(arrowPath, arrowPaint);
    }

    /**
     * Offset is in pixels and may be negative, which shortens the arrow, and below minus
     * arrowHeight it flips the arrow downward; invalidate schedules onDraw to rebuild the path.
     */
    public void setOffset(int offset) {
        arrowOffset = offset;
        invalidate();
    }
}
