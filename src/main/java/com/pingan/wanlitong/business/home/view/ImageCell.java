/*
 * One dot in a row of touchable, animated points, whose centred bound drives both hit-testing and
 * drawing. Each draw compares the centre with the caller's progress x: dots just behind it are
 * white, the dot exactly at it pulses with a growing, fading ring and requests another frame,
 * others are grey.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.pingan.wanlitong.common.MyApplication;

public class ImageCell {

    /** 判断点击时的事件范围 */
    private Rect bound = null;

    /** 设置有颜色时的画笔 */
    private Paint paint;

    // 设置在发光时的帧数
    private float FRAME_COUNT = 40;
    // 设置定值透明度
    private float ALPHA = 128;
    // 设置变动透明度
    private float changedAlpha = ALPHA;
    // 圆点半径
    private int radius;
    // 该点对应的分数
    private int score;

    private float changedRadius;

    // 设置图片的中心位置
    public ImageCell(Context context, int x, int y, int radius, int score) {
        super();
        this.score = score;
        // 一个格子就是一个矩形,其实我们点击屏幕的点可以认为是该矩形的中心点
        int left = x - radius / 1;
        int right = x + radius / 1;
        int top = y - radius / 1;
        int bottom = y + radius / 1;

        // 为了提高用户的体验，我们可以让选定“范围”稍微大一些
        int TOUCH_OFFSET = MyApplication.dip2Px( 20);
        // Widens each side by dip2Px(20), e.g. x=100, radius=10 and a 40 px margin give left 50
        // and right 150; the bound stays symmetric, so centerX() still returns x.
        this.bound = new Rect(left - TOUCH_OFFSET, top - TOUCH_OFFSET, right + TOUCH_OFFSET, bottom + TOUCH_OFFSET);
        this.radius = radius;
        this.changedRadius = radius;

        paint = new Paint();
        paint.setColor(Color.RED);
    }

    protected void draw(View view, Canvas canvas, int progress, int pointInterval) {
        // 当x在progress-pointInterval～progress范围内的时候,画的是白色的点,没有变化
        // 当x等于progress所走到的的时候,画白色多重圆圈的点,有变化
        // 其余的点画的是灰色的点,没有变化
        if (bound.centerX() >= progress-pointInterval && bound.centerX() < progress ) {
            //当x走到的地方画单圆
            paint.reset();
            paint.setColor(Color.WHITE);
            canvas.drawCircle(bound.centerX(), bound.centerY(), radius, paint);
        } else if (bound.centerX() == progress ) {
            //同一个点画3个圆,透明度不同,模拟发光效果
            paint.reset();
            paint.setColor(Color.WHITE);
            canvas.drawCircle(bound.centerX(), bound.centerY(), radius, paint);


            paint.setAlpha(255);
            canvas.drawCircle(bound.centerX(), bound.centerY(), radius, paint);

            paint.setAlpha((int) changedAlpha);
            canvas.drawCircle(bound.centerX(), bound.centerY(), changedRadius, paint);

            // 改变半径和透明度
            changedRadius = changedRadius+(radius/FRAME_COUNT);
            if (radius * 2 < changedRadius) {
                changedRadius = radius;
            }
            // Alpha drops by 128/40 = 3.2 per frame and restarts at 128 once negative, roughly
            // matching the radius cycle.
            changedAlpha = changedAlpha-(ALPHA/FRAME_COUNT);
            if (changedAlpha < 0) {
                changedAlpha = ALPHA;
            }
            //区域发生了变化,重绘
            view.invalidate();
        } else {
            //其余的点画的是灰色的点
            paint.reset();
            paint.setColor(0xff777777);
            canvas.drawCircle(bound.centerX(), bound.centerY(), radius, paint);
        }

    }

    /** 返回一个图片的包围区域 */
    public Rect getBound() {
        return bound;
    }

    /** 判断是否事件处于当前 Point内 */
    public boolean hitTest(int xp, int yp) {
        // Uses the enlarged bound, so touches up to the margin outside the drawn circle still
        // count.
        return bound.contains(xp, yp);
    }

    public int getScore() {
        return score;
    }

}
