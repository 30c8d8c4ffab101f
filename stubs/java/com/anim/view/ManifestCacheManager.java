// Stand-in for com.anim.view.ManifestCacheManager, NineOldAndroids' ViewHelper under another class name (its
// members keep their real names). It hands on to the served ViewHelper.
package com.anim.view;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public final class ManifestCacheManager {
    public static void setTranslationX(View view, float translationX) {
        ViewHelper.setTranslationX(view, translationX);
    }

    public static void setRotationY(View view, float rotationY) {
        ViewHelper.setRotationY(view, rotationY);
    }

    public static void setPivotX(View view, float pivotX) {
        ViewHelper.setPivotX(view, pivotX);
    }

    public static void setPivotY(View view, float pivotY) {
        ViewHelper.setPivotY(view, pivotY);
    }
}
