// Stand-in for com.b.a.a.b.a.b, Universal-Image-Loader's LruMemoryCache under ProGuard's names: the served one.
package com.b.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class b extends LruMemoryCache {
    public b(int maxSize) {
        super(maxSize);
    }
}
