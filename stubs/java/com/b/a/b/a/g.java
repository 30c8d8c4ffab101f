// Stand-in for com.b.a.b.a.g, Universal-Image-Loader's QueueProcessingType under ProGuard's names: each
// constant names the served one.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum g {
    LIFO(QueueProcessingType.LIFO);

    public final QueueProcessingType real;

    g(QueueProcessingType real) {
        this.real = real;
    }
}
