// Stand-in for com.b.a.b.e_2, Universal-Image-Loader's ImageLoaderConfiguration under ProGuard's names,
// holding the served configuration. Its builder e_2.a: a(w, h) memoryCacheExtraOptions, a(int)
// threadPoolSize, b(int) threadPriority, a() denyCacheImageMultipleSizesInMemory, a(MemoryCache),
// c(int) memoryCacheSize, d(int) diskCacheSize, a(FileNameGenerator), a(g) tasksProcessingOrder,
// e(int) diskCacheFileCount, a(DiskCache), a(c_2) defaultDisplayImageOptions, b() build.
package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class e_2 {
    final ImageLoaderConfiguration real;

    e_2(ImageLoaderConfiguration real) {
        this.real = real;
    }

    public static class a {
        final ImageLoaderConfiguration.Builder builder;

        public a(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        public a a(int maxImageWidth, int maxImageHeight) {
            builder.memoryCacheExtraOptions(maxImageWidth, maxImageHeight);
            return this;
        }

        public a a(int threadPoolSize) {
            builder.threadPoolSize(threadPoolSize);
            return this;
        }

        public a b(int threadPriority) {
            builder.threadPriority(threadPriority);
            return this;
        }

        public a a() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        public a a(MemoryCache memoryCache) {
            builder.memoryCache(memoryCache);
            return this;
        }

        public a c(int memoryCacheSize) {
            builder.memoryCacheSize(memoryCacheSize);
            return this;
        }

        public a d(int diskCacheSize) {
            builder.diskCacheSize(diskCacheSize);
            return this;
        }

        public a a(FileNameGenerator generator) {
            builder.diskCacheFileNameGenerator(generator);
            return this;
        }

        public a a(com.b.a.b.a.g type) {
            builder.tasksProcessingOrder(type.real);
            return this;
        }

        public a e(int diskCacheFileCount) {
            builder.diskCacheFileCount(diskCacheFileCount);
            return this;
        }

        public a a(DiskCache diskCache) {
            builder.diskCache(diskCache);
            return this;
        }

        public a a(c_2 options) {
            builder.defaultDisplayImageOptions(options.real);
            return this;
        }

        public e_2 b() {
            return new e_2(builder.build());
        }
    }
}
