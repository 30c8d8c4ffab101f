/*
 * Enlarges the drawable so its shorter side is 1.5 times the screen's longer side, centres it on
 * the screen, and rotates it about the screen centre as setDeltaDegree is called.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pingan.wanlitong.common.MyApplication;

public class ShakeSplashImageView extends ImageView {

	private Matrix matrix = new Matrix();


    public ShakeSplashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMatrix();
    }

    public ShakeSplashImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMatrix();
    }

    /**
     * Runs from the constructors; the matrix is only set when a drawable is already set.
     */
    private void initMatrix() {
        setScaleType(ScaleType.MATRIX);
        
        int screenWidth = MyApplication.getScreenWidth();// 屏幕的宽度
        int screenHeight = MyApplication.getScreenHeight();// 屏幕的高度
        // Takes the larger of the two screen sides, so the scale does not depend on orientation.
        int maxWidth = screenWidth > screenHeight ? screenWidth : screenHeight;
        
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        int drawableWidth = d.getIntrinsicWidth();//获取图像的原始宽度
        int drawableHeight = d.getIntrinsicHeight();//获取图像的原始高度
        int drawableMinWidth = drawableWidth < drawableHeight ? drawableWidth : drawableHeight;
        
        // Example: a 1080x1920 screen and a 720x1280 drawable give 1920 / 720 * 1.5 = 4.0.
        float scale = (float) maxWidth / drawableMinWidth * 1.5f;
        // 需要放大的倍数
        matrix.setScale(scale, scale);
        // Shifts by half the overflow to centre the image: scaled to 2880x5120 on a 1080x1920
        // screen, it moves by -900 and -1600.
        matrix.postTranslate(-(drawableWidth * scale - screenWidth) / 2, -(drawableHeight * scale - screenHeight) / 2);
        setImageMatrix(matrix);
    }

    public void setDeltaDegree(float deltaDegree) {
        float x = MyApplication.getScreenWidth() / 2;//屏幕宽度的一半
        float y = MyApplication.getScreenHeight() / 2;
        // postRotate adds to the existing matrix, so the angle accumulates: two calls with 5 leave
        // the image turned 10 degrees.
        matrix.postRotate(deltaDegree, x, y);
        setImageMatrix(matrix);
    }
}
