// Stand-in for Umeng Social's UMImage: a share image given by URL or by its bytes (the SDK is not served
// by any registry).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends UMediaObject {
    public final String url;
    public final byte[] data;

    public UMImage(Context context, String url) {
        this.url = url;
        this.data = null;
    }

    public UMImage(Context context, byte[] data) {
        this.url = null;
        this.data = data;
    }
}
