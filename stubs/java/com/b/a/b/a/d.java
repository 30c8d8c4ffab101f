// Stand-in for com.b.a.b.a.d, Universal-Image-Loader's ImageScaleType under ProGuard's names: each constant
// names the served one.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum d {
    IN_SAMPLE_INT(ImageScaleType.IN_SAMPLE_INT);

    public final ImageScaleType real;

    d(ImageScaleType real) {
        this.real = real;
    }
}
