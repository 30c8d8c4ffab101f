// Stand-in for com.b.a.b.c_2, Universal-Image-Loader's DisplayImageOptions under ProGuard's names, holding
// the served options. Its builder c_2.a: a/b/c(boolean) cacheInMemory, cacheOnDisk, considerExifParams;
// a(int) showImageForEmptyUri, b(int) showImageOnFail; a(d) imageScaleType; a(Bitmap.Config)
// bitmapConfig; a() build.
package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class c_2 {
    final DisplayImageOptions real;

    c_2(DisplayImageOptions real) {
        this.real = real;
    }

    public static class a {
        final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public a a(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public a b(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public a c(boolean considerExifParams) {
            builder.considerExifParams(considerExifParams);
            return this;
        }

        public a a(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        public a b(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        public a a(com.b.a.b.a.d scaleType) {
            builder.imageScaleType(scaleType.real);
            return this;
        }

        public a a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public c_2 a() {
            return new c_2(builder.build());
        }
    }
}
