/*
 * Custom view that draws a circular gauge with four positions: a faint full ring, a white arc from
 * twelve o'clock clockwise, a fixed white dot at the arc's start and a second dot at its end.
 * setLevel stores a level and invalidates, and onDraw then maps the level through
 * updateDotPosition to a sweep angle and dot coordinates. That mapping uses the radius and size
 * cached by onMeasure, so the geometry stays at zero until the view has been measured.
 */
package com.pingan.wanlitong.business.securitycenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.wanlitong.business.login.register.LoginLogger;

public class SecurityProgressBar extends View {
    public SecurityProgressBar(Context context) {
        super(context);
        initPaints();
    }

    public SecurityProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private Paint progressPaint; //圆环 进度圈画笔
    private Paint bgPaint; //圆环 背景圈画笔
    private Paint dotPaint;
    /**
     * Static, so it is shared by every instance; the paints copy it at construction, while onDraw
     * and onMeasure read it on each pass.
     */
    public static float strokeWidth = 20;

    private int viewWidth = 0;
    private int viewHeight = 0;
    private int sweepAngle = 0;

    private int radius = 0;
    private int dotX = 0;
    private int dotY = 0;

    private int level = 0;

    /**
     * 初始化画笔
     */
    private void initPaints() {

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);// 设置是否抗锯齿
        // Background ring is black at alpha 64 of 255, a translucent track under the white
        // progress arc.
        bgPaint.setARGB(64,0,0,0);
        bgPaint.setStrokeWidth(strokeWidth); // 设置画笔宽度
        bgPaint.setStyle(Paint.Style.STROKE); // 设置圆环的样式

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);// 设置是否抗锯齿
        progressPaint.setColor(Color.WHITE);  // 设置绘制的颜色
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE); // 设置圆环的样式

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);// 设置是否抗锯齿
        dotPaint.setColor(Color.WHITE);

    }

    /**
     * Only stores and redraws; values outside 0 to 3 hit the empty default case, so the previous
     * angle and dot position are kept.
     */
    public void setLevel(int level){
        LoginLogger.log("level = "+level);
        this.level = level;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Must run before the arcs are built because it sets sweepAngle and the dot coordinates
        // that the drawing below reads.
        updateDotPosition();

        //画背景圈
        RectF oval2 = new RectF(viewWidth/2-radius,viewHeight/2-radius,viewWidth/2+radius,viewHeight/2+radius);
        canvas.drawArc(oval2, 0, 360, false, bgPaint);

        //画进度
        RectF oval = new RectF(viewWidth/2-radius,viewHeight/2-radius,viewWidth/2+radius,viewHeight/2+radius);
        // Start angle -90 is twelve o'clock, and positive sweep runs clockwise, so level 1 ends at
        // three o'clock.
        canvas.drawArc(oval, -90, sweepAngle, false, progressPaint);

        //画开始小球
        RectF oval3 = new RectF(viewWidth/2-strokeWidth/2,viewHeight/2-radius-strokeWidth/2,viewWidth/2+strokeWidth/2,viewHeight/2-radius+strokeWidth/2);
        canvas.drawArc(oval3, 0, 360, false, dotPaint);

        // Skipped only while both coordinates are 0, their initial value, as when no level from 0
        // to 3 has been drawn yet.
        if(dotX!=0 || dotY!=0){
            //画动小球
            RectF oval4 = new RectF(dotX-strokeWidth/2,dotY-strokeWidth/2,dotX+strokeWidth/2,dotY+strokeWidth/2);
            canvas.drawArc(oval4, 0, 360, false, dotPaint);
        }

    }

    /**
     * Each level adds 90 degrees, and the dot sits where the arc ends; for a 200x100 view with
     * stroke 20, the radius is 40 and the centre is (100,50), so level 1 gives sweep 90 and a dot
     * at (140,50).
     */
    private void updateDotPosition() {
        switch (level) {
            case 0:
                sweepAngle = 0;
                dotX = viewWidth/2;
                dotY = viewHeight/2-radius;
                break;
            case 1:
                sweepAngle = 90;
                dotX = viewWidth/2+radius;
                dotY = viewHeight/2;
                break;
            case 2:
                sweepAngle = 180;
                dotX = viewWidth/2;
                dotY = viewHeight/2+radius;
                break;
            case 3:
                sweepAngle = 270;
                dotX = viewWidth/2-radius;
                dotY = viewHeight/2;
                break;
            default:break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The radius comes from the shorter side minus half the stroke so the ring's outer edge
        // stays inside the view; height 100 and stroke 20 give 50-10=40.
        if(viewWidth>=viewHeight){
            radius = viewHeight/2-(int)strokeWidth/2;
        }else{
            radius = viewWidth/2-(int)strokeWidth/2;
        }

        // The spec sizes are used whatever the measure mode, and super records the measured
        // dimensions.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
