/*
 * Draws a horizontal row of num copies of one drawable into a new ARGB bitmap, with the copy at
 * index special swapped for a second drawable and one empty slot left at each end.
 */
package com.pingan.common.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

public final class BitmapTiler {

    /**
     * Shared across calls and pointed at each new bitmap in turn.
     */
    public static Canvas canvas = null;

    public static Bitmap createRepeatedBitmap(int num, int special, Activity act, int default_point, int special_point,
            int width_dp) {
        if (width_dp <= 0) {
            return null;
        }
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取分辨率
        float density = dm.density;
        int item_width = (int) (density * width_dp);
        Bitmap default_bitmap = ((BitmapDrawable) act.getResources().getDrawable(default_point)).getBitmap();
        Bitmap special_bitmap = ((BitmapDrawable) act.getResources().getDrawable(special_point)).getBitmap();

        // The bitmap is num + 2 slots wide and half a slot high. E.g. density 2, width_dp 10 and
        // num 3 give 20-pixel slots, a 100 by 10 bitmap, and icons at x 20, 40 and 60.
        Bitmap repeat_bitmap = Bitmap.createBitmap((num + 2) * item_width, item_width / 2, Bitmap.Config.ARGB_8888);

        if (null == canvas) {
            canvas = new Canvas();
        }
        canvas.setBitmap(repeat_bitmap);
        int index = 0;
        for (int i = 0; i < num; i++) {
            if (i == special) {
                canvas.drawBitmap(special_bitmap, index + item_width, 0, null);
            } else {
                canvas.drawBitmap(default_bitmap, index + item_width, 0, null);

            }
            index += item_width;
        }

        return repeat_bitmap;
    }

}
