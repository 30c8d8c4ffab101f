// Stand-in for com.b.a.a.a.a.b, Universal-Image-Loader's UnlimitedDiskCache under ProGuard's names: the
// served one.
package com.b.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

public class b extends UnlimitedDiskCache {
    public b(File cacheDir) {
        super(cacheDir);
    }
}
