// Stand-in for com.b.a.b.f.c, Universal-Image-Loader's SimpleImageLoadingListener under ProGuard's names:
// every callback of the listener a does nothing until overridden.
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public class c implements a {
    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, com.b.a.b.a.b failReason) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void b(String imageUri, View view) {
    }
}
