// Stand-in for com.b.a.b.d_2, Universal-Image-Loader's ImageLoader under ProGuard's names, handing on to the
// served ImageLoader: a() getInstance, a(e_2) init, a(uri, imageView) displayImage, a(uri, listener)
// loadImage, a(uri, imageView, options, listener, progressListener) displayImage, a(imageView)
// cancelDisplayTask. The obfuscated listeners are called through adapters.
package com.b.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    public static d_2 a() {
        return INSTANCE;
    }

    public void a(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.real);
    }

    public void a(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }

    public void a(String uri, com.b.a.b.f.a listener) {
        ImageLoader.getInstance().loadImage(uri, adapt(listener));
    }

    public void a(String uri, ImageView imageView, c_2 options, com.b.a.b.f.a listener,
            final com.b.a.b.f.b progressListener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options == null ? null : options.real,
                adapt(listener), progressListener == null ? null : new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        progressListener.a(imageUri, view, current, total);
                    }
                });
    }

    public void a(ImageView imageView) {
        ImageLoader.getInstance().cancelDisplayTask(imageView);
    }

    private static ImageLoadingListener adapt(final com.b.a.b.f.a listener) {
        if (listener == null) {
            return null;
        }
        return new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.a(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.a(imageUri, view, new com.b.a.b.a.b(failReason.getType(), failReason.getCause()));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.a(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.b(imageUri, view);
            }
        };
    }
}
