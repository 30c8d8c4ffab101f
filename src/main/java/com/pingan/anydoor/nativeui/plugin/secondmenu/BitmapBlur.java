/*
 * Blurs a bitmap in Java through repeated box blurs, and converts between Drawable and Bitmap.
 * fastBlur copies the pixels into an int array and runs five rounds, each calling blurPass twice.
 * Each call box-blurs rows and writes the result transposed, so the second call, with width and
 * height swapped, blurs the original columns and restores the orientation. blurSmooth then applies
 * the fractional part of the radius with the same transposing scheme, and two arrays swap roles as
 * source and target between calls.
 */
package com.pingan.anydoor.nativeui.plugin.secondmenu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * @Description: 模糊效果工具类
 */
public final class BitmapBlur {

    /**
     *
     horizontalRadius 水平方向半径   5f
     verticalRadius 垂直方向半径     5f
     iterations 模糊的次数          5
     */
    private static float horizontalRadius = 5f;
    /**
     * Only the integer part of each radius drives blurPass; any fractional part is applied by
     * blurSmooth.
     */
    private static float verticalRadius = 5f;
    private static int iterations = 5;

    /**
     * 获取模糊后的图片
     * @param bitmap 需要被模糊的图片
     * @return 模糊后的图片，bitmap 为 null 或内存不足时返回 null
     */
    public static Bitmap fastBlur(Bitmap bitmap) {
        Bitmap finalGaussianBitmap = null;

        if (bitmap != null) {
            int imgWidth = bitmap.getWidth();
            int imgHeight = bitmap.getHeight();

            // Both work arrays are allocated before the bitmap, outside the OutOfMemoryError
            // handler.
            int[] inputPixels = new int[imgWidth * imgHeight];
            int[] outputPixels = new int[imgWidth * imgHeight];
            try {
                finalGaussianBitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                System.gc();
                return finalGaussianBitmap;
            }

            bitmap.getPixels(inputPixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);

            // Each round leaves its result back in inputPixels in row order, which the next round
            // reads.
            for(int i = 0; i < iterations; i++) {
                blurPass(inputPixels, outputPixels, imgWidth, imgHeight, horizontalRadius);
                blurPass(outputPixels, inputPixels, imgHeight, imgWidth, verticalRadius);
            }
            // With the default radius 5f the fraction is 0, so blurSmooth gives the neighbours
            // zero weight and just copies each pixel, transposed and then back.
            blurSmooth(inputPixels, outputPixels, imgWidth, imgHeight, horizontalRadius);
            blurSmooth(outputPixels, inputPixels, imgHeight, imgWidth, verticalRadius);
            finalGaussianBitmap.setPixels(inputPixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);
        }

        return finalGaussianBitmap;
    }

    /**
     * doBlur 方法
     * @param sentPixels      参与模糊运算的像素点矩阵
     * @param outPixels       结果像素点矩阵（转置存放）
     * @param imgWidth        shareBitmap宽
     * @param imgHeight       shareBitmap高
     * @param horizontalRadius 水平方向半径
     */
    private static void blurPass(int [] sentPixels, int [] outPixels, int imgWidth, int imgHeight, float horizontalRadius) {
        int currentPixel;
        int oldPixel = 0;
        int newPixel = 0;
        int subtractIndex = 0;
        int addIndex = 0;
        int currentIndex, putIndex;

        int alphaSum, redSum, greenSum, blueSum;
        // Lookup table that divides a channel sum by the window size 2r+1. With r = 5 the window
        // is 11 and the table has 2816 entries, above the largest sum 255 × 11 = 2805, whose entry
        // is 255.
        int [] preCalculatedRedGreenValues = new int[256 * ((int)horizontalRadius * 2 + 1)];

        for(int i = 0; i < 256 * ((int)horizontalRadius * 2 + 1); i++) {
            preCalculatedRedGreenValues[i] = i / ((int)horizontalRadius * 2 + 1);
        }

        currentIndex = 0;
        for(int i = 0; i < imgHeight; i++) {

            alphaSum = redSum = greenSum = blueSum = 0;

            putIndex = i;

            // Seeds the window for column 0 with indices clamped to the row, so with r = 5 the
            // first pixel counts six times.
            for(int j = (-(int)horizontalRadius); j <= (int)horizontalRadius; j++) {

                currentPixel = sentPixels[currentIndex + clampIndex(j, 0, imgWidth - 1)];

                // The unsigned shift keeps a full alpha of 255 positive.
                alphaSum += currentPixel >>> 24;
                redSum += (currentPixel >> 16) & 0x000000FF;
                greenSum += (currentPixel >> 8) & 0x000000FF;
                blueSum += (currentPixel >> 0) & 0x000000FF;
            }

            for(int j = 0; j < imgWidth; j++) {

                // Writes row i, column j to out[j*imgHeight + i], its transposed position.
                outPixels[putIndex] = preCalculatedRedGreenValues[alphaSum] << 24 | preCalculatedRedGreenValues[redSum] << 16 | preCalculatedRedGreenValues[greenSum] << 8 | preCalculatedRedGreenValues[blueSum] << 0;

                // Slides the window one step by adding pixel j+r+1 and dropping pixel j-r, both
                // clamped to the row, so the sums then cover the window of column j+1.
                if((addIndex = j + (int) horizontalRadius + 1) > imgWidth - 1) addIndex = imgWidth - 1;
                if((subtractIndex = j - (int) horizontalRadius) < 0) subtractIndex = 0;


                addIndex += currentIndex;
                subtractIndex += currentIndex;

                oldPixel = sentPixels[subtractIndex];
                newPixel = sentPixels[addIndex];

                alphaSum += newPixel >>> 24;
                alphaSum -= oldPixel >>> 24;

                redSum += ((newPixel >> 16) & 0x000000FF);
                redSum -= ((oldPixel >> 16) & 0x000000FF);

                greenSum += ((newPixel >> 8) & 0x000000FF);
                greenSum -= ((oldPixel >> 8) & 0x000000FF);

                blueSum += ((newPixel >> 0) & 0x000000FF);
                blueSum -= ((oldPixel >> 0) & 0x000000FF);

                putIndex += imgHeight;
            }
            currentIndex += imgWidth;
        }
    }

    /**
     * 缩放图片
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, float scaleWidth, float scaleHeight) {
        // Scales by the two factors with filtering; returns null for a null input or when memory
        // runs out.
        Bitmap finalBitmap = null;

        if(bitmap != null) {
            Matrix localMatrix = new Matrix();
            localMatrix.postScale(scaleWidth, scaleHeight);
            try {
                finalBitmap = 	Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), localMatrix, true);
            } catch (OutOfMemoryError e) {
                finalBitmap = null;
                System.gc();
            }
        }

        return finalBitmap;
    }

    /**
     * 限定矩阵的访问范围
     * @param currentIndex
     * @param length
     * @param maxIndex
     * @return
     */
    private static int clampIndex(int currentIndex, int length, int maxIndex) {
        // Clamps currentIndex into 0..maxIndex: for example, -3 gives 0 and maxIndex + 4 gives
        // maxIndex.
        int imageIndex = 0;

        if(currentIndex < 0) {
            imageIndex = 0;
        } else if(currentIndex <= maxIndex) {
            imageIndex = currentIndex;
        } else {
            imageIndex = maxIndex;
        }

        return imageIndex;
    }

    /**
     * 将Drawable转换成图片，drawable 为 null 时返回 200x200 的灰色图片
     * @param drawable
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int height = 200;
        Bitmap bitmap;
        if (drawable == null) {
            bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_4444);
            bitmap.eraseColor(-7829368);
        } else if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Width and height fall back to 200 separately when the drawable reports no intrinsic
            // size.
            int width = drawable.getIntrinsicWidth();
            if (width <= 0) {
                width = 200;
            }
            int intrinsicHeight = drawable.getIntrinsicHeight();
            if (intrinsicHeight > 0) {
                height = intrinsicHeight;
            }
            Bitmap fullBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            if (fullBitmap != null) {
                Canvas canvas = new Canvas(fullBitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                // Crops 50 pixels off the left and top, so 200x200 becomes 150x150. A size of 50
                // or less is returned uncropped.
                if (width > 50 && height > 50) {
                    width -= 50;
                    height -= 50;
                    bitmap = Bitmap.createBitmap(fullBitmap, 50, 50, width, height);
                } else {
                    bitmap = fullBitmap;
                }
            } else {
                bitmap = null;
            }
        }
        return bitmap;
    }

    /**
     * 将图片转换成Drawable
     * @param bitmap
     */

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        Drawable drawable = null;
        if(bitmap != null) {
            drawable = new BitmapDrawable(bitmap);
        }
        return drawable;
    }

    /**
     * Three-tap smoothing along each row with weights f, 1, f divided by 1 + 2f, where f is the
     * fractional part of radius; the output is transposed as in blurPass. Example: with f = 0.5,
     * neighbours 100 and 100 and centre 200 give (int)(200 × 0.5) + 200 = 300, times 0.5, which is
     * 150.
     */
    private static void blurSmooth(int[] input, int[] output, int imgWidth, int imgHeight, float radius)
    {
        int lastPos,currentPos,nextPos,upPos,currentRow,currentCol,rowStart;

        float actualRadius = radius - (int)radius;
        float threeByThreeDivisorReciproce = 1 / (1 + 2 * actualRadius );

        int a,r,g,b;

        rowStart = 0;
        for(currentRow = 0; currentRow < imgHeight; currentRow++)
        {
            // 每行首个像素保持不变
            output[currentRow] = input[rowStart];
            // Transposed index of column 1 in this row.
            upPos = currentRow + imgHeight;
            for(currentCol=1;currentCol<imgWidth-1;currentCol++)
            {
                currentPos = rowStart + currentCol;

                lastPos = currentPos -1;
                nextPos = currentPos +1;

                b = (int)(((int)(((input[nextPos] & 0x000000FF) + (input[lastPos] & 0x000000FF)) * actualRadius) + (input[currentPos] & 0x000000FF)) * threeByThreeDivisorReciproce);
                a = (int)(((int)(((input[lastPos] >>> 24) + (input[nextPos] >>> 24)) * actualRadius) + (input[currentPos] >>> 24)) * threeByThreeDivisorReciproce);
                r = (int)(((int)(((input[lastPos] >> 16 & 0x000000FF) + (input[nextPos] >> 16 & 0x000000FF)) * actualRadius) + (input[currentPos] >> 16 & 0x000000FF)) * threeByThreeDivisorReciproce);
                g = (int)(((int)(((input[lastPos] >> 8 & 0x000000FF) + (input[nextPos] >> 8 & 0x000000FF)) * actualRadius) + (input[currentPos] >> 8 & 0x000000FF)) * threeByThreeDivisorReciproce);

                output[upPos] = b | (a << 24) | (r << 16) | (g << 8);
                upPos += imgHeight;
            }

            // 每行最后一个像素保持不变
            output[upPos] = input[rowStart + imgWidth - 1];
            rowStart += imgWidth;
        }
    }


}
