/*
 * Relays the result of one image request back to the activity, keyed by the URL the listener was
 * built with. Both success and failure report back, and a failure passes a null bitmap. Start and
 * cancel callbacks do nothing.
 */
package com.pingan.wanlitong.business.entertainmentchannel.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CubeImageLoadListener
        implements ImageLoadingListener
{
    final EntertainmentChannelActivity host;
    final String imageUrl;

    CubeImageLoadListener(EntertainmentChannelActivity activity, String s)
    {
        host = activity;
        imageUrl = s;
    }

    public void onLoadingStarted(String s, View view)
    {
    }

    public void onLoadingFailed(String s, View view, FailReason failReason)
    {
        // A failure still counts toward completion, so the activity can finish loading even when
        // some images are missing.
        host.onImageLoaded(imageUrl, null);
    }

    /**
     * Reports the URL given at construction, not s; this callback and the failure callback advance loadedCount.
     */
    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        host.onImageLoaded(imageUrl, bitmap);
    }

    public void onLoadingCancelled(String s, View view)
    {
    }
}
