/*
 * Fills a screen-wide rectangle in the title color whose height follows a progress value set from
 * outside; direction decides whether the fill extends upward from the view's top edge or downward
 * from it.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.MyApplication;

public class ScaleView extends View {

    private Paint paint;
    private int maxHeight = MyApplication.dip2Px(38);
    private double progress = 0;
    private int topPadding = MyApplication.dip2Px(48);
    private int screenWidth = MyApplication.getScreenWidth();
    private int direction = 1;
    
    public ScaleView(Context context) {
        super(context);
        initPaint(context);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.score_mall_title_bg));
    }

    /**
     * Height is maxHeight times progress, so 0.5 of 38 dp gives 19 dp. Direction 1 uses a negative
     * bottom, which places the rectangle above y 0, and direction 0 draws it below. Any other
     * value draws nothing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (direction == 1) {
            canvas.drawRect(0, 0, screenWidth, -(float) (maxHeight * progress), paint);
        }
        else if (direction == 0) {
            canvas.drawRect(0, 0, screenWidth, (float) (maxHeight * progress), paint);
        }
    }

    /**
     * postInvalidate schedules a redraw and may be called from a thread other than the UI thread.
     */
    public void setProgress(double progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setDirect(int direction) {
        this.direction = direction;
    }

    /**
     * Despite the parameter name, this takes a color resource id, and it redraws at once.
     */
    public void setBg(int drawable) {
        paint.setColor(getResources().getColor(drawable));
        this.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = resolveMeasureSize(widthMeasureSpec);
        int height = resolveMeasureSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Each of the three MeasureSpec modes returns the spec's size unchanged, so the view takes
     * whatever size its parent offers. An unknown mode yields 0.
     */
    private int resolveMeasureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int measureSize = 0;
        switch (mode) {
        default:
            measureSize = 0;
            break;
        case MeasureSpec.AT_MOST:
        case MeasureSpec.EXACTLY:
        case MeasureSpec.UNSPECIFIED:
            measureSize = MeasureSpec.getSize(measureSpec);
            break;
        }
        return measureSize;
    }
}
