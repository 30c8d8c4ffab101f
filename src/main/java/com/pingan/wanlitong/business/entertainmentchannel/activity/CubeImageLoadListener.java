package com.pingan.wanlitong.business.entertainmentchannel.activity;

import android.graphics.Bitmap;
import android.view.View;

/**
 * One listener per requested URL.
 */
class CubeImageLoadListener
        implements com.b.a.b.f.a
{
    final EntertainmentChannelActivity host;
    final String imageUrl;

    CubeImageLoadListener(EntertainmentChannelActivity activity, String s)
    {
        host = activity;
        imageUrl = s;
    }

    public void a(String s, View view)
    {
    }

    public void a(String s, View view, com.b.a.b.a.b failReason)
    {
        host.onImageLoaded(imageUrl, null);
    }

    /**
     * Reports the URL given at construction, not s; this callback and the failure callback advance loadedCount.
     */
    public void a(String s, View view, Bitmap bitmap)
    {
        host.onImageLoaded(imageUrl, bitmap);
    }

    public void b(String s, View view)
    {
    }
}
