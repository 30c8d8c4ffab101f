// Stand-in for com.a.c.a_2, NineOldAndroids' ViewHelper under ProGuard's names (anydoor's obfuscated copy),
// handing on to the served ViewHelper. The letters follow ViewHelper's order of members, from the calls:
// a alpha, c scaleX (get), d rotation, e rotationY (set) / translationY (get), f scaleX, g scaleY,
// i translationY.
package com.a.c;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public final class a_2 {
    public static float a(View view) {
        return ViewHelper.getAlpha(view);
    }

    public static void a(View view, float alpha) {
        ViewHelper.setAlpha(view, alpha);
    }

    public static float c(View view) {
        return ViewHelper.getScaleX(view);
    }

    public static void d(View view, float rotation) {
        ViewHelper.setRotation(view, rotation);
    }

    public static float e(View view) {
        return ViewHelper.getTranslationY(view);
    }

    public static void e(View view, float rotationY) {
        ViewHelper.setRotationY(view, rotationY);
    }

    public static void f(View view, float scaleX) {
        ViewHelper.setScaleX(view, scaleX);
    }

    public static void g(View view, float scaleY) {
        ViewHelper.setScaleY(view, scaleY);
    }

    public static void i(View view, float translationY) {
        ViewHelper.setTranslationY(view, translationY);
    }
}
