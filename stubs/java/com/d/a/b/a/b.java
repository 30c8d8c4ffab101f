// Stand-in for com.d.a.b.a.b, Universal-Image-Loader's FailReason under ProGuard's names: the served
// FailReason itself, with a() for getType().
package com.d.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b extends FailReason {
    public b(FailType type, Throwable cause) {
        super(type, cause);
    }

    public FailType a() {
        return getType();
    }
}
