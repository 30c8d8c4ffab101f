// Stand-in for com.c.c.a_2, NineOldAndroids' ViewHelper under ProGuard's names (the second obfuscated copy
// inside the anydoor SDK), handing on to the served ViewHelper: a alpha, b pivotX, c pivotY, f scaleX,
// g scaleY.
package com.c.c;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public final class a_2 {
    public static void a(View view, float alpha) {
        ViewHelper.setAlpha(view, alpha);
    }

    public static void b(View view, float pivotX) {
        ViewHelper.setPivotX(view, pivotX);
    }

    public static void c(View view, float pivotY) {
        ViewHelper.setPivotY(view, pivotY);
    }

    public static void f(View view, float scaleX) {
        ViewHelper.setScaleX(view, scaleX);
    }

    public static void g(View view, float scaleY) {
        ViewHelper.setScaleY(view, scaleY);
    }
}
