// Stand-in for com.b.a.c.f, Universal-Image-Loader's StorageUtils under ProGuard's names: a(context, dir) is
// getOwnCacheDirectory, handed on to the served StorageUtils.
package com.b.a.c;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public final class f {
    public static File a(Context context, String cacheDir) {
        return StorageUtils.getOwnCacheDirectory(context, cacheDir);
    }
}
