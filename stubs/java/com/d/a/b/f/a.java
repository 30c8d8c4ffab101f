// Stand-in for com.d.a.b.f.a, Universal-Image-Loader's ImageLoadingListener under ProGuard's names:
// a(uri, view) started, a(uri, view, reason) failed, a(uri, view, bitmap) complete, b(uri, view) cancelled.
package com.d.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public interface a {
    void a(String imageUri, View view);

    void a(String imageUri, View view, com.d.a.b.a.b failReason);

    void a(String imageUri, View view, Bitmap loadedImage);

    void b(String imageUri, View view);
}
