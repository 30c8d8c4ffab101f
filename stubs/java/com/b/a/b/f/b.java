// Stand-in for com.b.a.b.f.b, Universal-Image-Loader's ImageLoadingProgressListener under ProGuard's names:
// a(uri, view, current, total) is onProgressUpdate.
package com.b.a.b.f;

import android.view.View;

public interface b {
    void a(String imageUri, View view, int current, int total);
}
