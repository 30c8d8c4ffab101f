/*
 * Renders a horizontal row of indicator dots into a new bitmap, with one dot image for the
 * selected index and another for the rest. Drawing goes through a single static Canvas that is
 * created on first use and rebound to each new bitmap.
 */
package com.pingan.common.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

/**
 * 通用工具类
 */
public final class PublicUtils {
    private PublicUtils() {
    }

    public static Canvas mPointsCanvas = null;

    /**
     * 代码生成PointImage可点字符指点图片
     */
    public static Bitmap drawPoint(int count, int selectIndex, Activity activity, int dotWight, int dotGrey, int ppi) {
        // A non-positive ppi gives no bitmap instead of a zero-sized one.
        if (ppi <= 0)
            return null;

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // ppi is scaled by screen density: 20 at density 2 becomes 40.
        ppi = (int) (ppi * dm.density);
        // 源
        Bitmap wight = ((BitmapDrawable) activity.getResources().getDrawable(dotWight)).getBitmap();
        Bitmap gray = ((BitmapDrawable) activity.getResources().getDrawable(dotGrey)).getBitmap();
        // 目标
        Bitmap dotImage = Bitmap.createBitmap(ppi * (count + 2), ppi / 2, Bitmap.Config.ARGB_8888);
        if (mPointsCanvas == null) {
            mPointsCanvas = new Canvas();
        }
        mPointsCanvas.setBitmap(dotImage);
        int x = ppi;
        for (int i = 0; i < count; i++) {
            // The selected dot uses the dotGrey resource and all others use dotWight.
            if (i == selectIndex) {
                mPointsCanvas.drawBitmap(gray, x, 0, null);
            } else {
                mPointsCanvas.drawBitmap(wight, x, 0, null);
            }
            // Dots are placed ppi apart starting at x = ppi and are not scaled, so source images
            // larger than the cell overlap or get clipped.
            x += ppi;
        }
        return dotImage;
    }
}
