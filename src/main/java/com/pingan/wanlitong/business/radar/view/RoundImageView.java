/*
 * A view that draws only a thin, anti-aliased outline of a circle in the radar light-red colour,
 * centred on its bounds. RadarActivity scales and fades this view to make a pulsing ring.
 */
package com.pingan.wanlitong.business.radar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.wanlitong.R;

public class RoundImageView extends View {
    Paint paint;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public RoundImageView(Context context) {
        super(context);
        initPaint();
    }

    public void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);// 空心路线
        paint.setAntiAlias(true);// 抗锯齿
        paint.setColor(getResources().getColor(R.color.radar_light_red));
        paint.setStrokeWidth(2f);// 路线宽度
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the width minus 50 px. For example, a 300 px wide view draws a circle
        // of radius 100 centred at x = 150. A view 100 px wide or narrower gives a radius of zero
        // or less.
        int radius = getWidth() / 2;
        canvas.drawCircle(radius, getHeight() / 2, radius - 50, paint);
        super.onDraw(canvas);
    }
}
