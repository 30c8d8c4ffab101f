/*
 * Chooses a detector by API level: below Eclair the single-pointer base detector, below Froyo the
 * multi-pointer one, otherwise the one that also reports pinch scaling; the listener is attached
 * before returning.
 */
package com.pingan.wanlitong.business.buyah.view.thirdpartview.photoview.gestures;

import android.content.Context;
import android.os.Build;

/**
 * 手势识别器工厂
 */
public final class GestureDetectorFactory {

    public static IGestureDetector create(Context context, GestureListener listener) {

        IGestureDetector mDetector;

        final int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            mDetector = new BaseGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            mDetector = new MultiPointerGestureDetector(context);
        } else {
            mDetector = new ScaleAwareGestureDetector(context);
        }

        mDetector.setOnGestureListener(listener);

        return mDetector;
    }

}
