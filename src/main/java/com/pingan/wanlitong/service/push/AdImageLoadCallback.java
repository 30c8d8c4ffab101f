/*
 * Saves a downloaded welcome-ad image and records its URL and timeout once the image loader
 * delivers a bitmap. PollingService creates one callback per download and passes the ad's URL and
 * timeout into it.
 */
package com.pingan.wanlitong.service.push;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.util.BitmapUtil;
import com.pingan.wanlitong.util.StorageUtil;

/**
 * download ad image call back
 */
class AdImageLoadCallback implements ImageLoadingListener {
    /**
     * Held but never read in the callbacks.
     */
    final PollingService service;
    final String imageUrl;
    final String timeOut;

    AdImageLoadCallback(PollingService service, String imageUrl, String timeOut) {
        this.service = service;
        this.imageUrl = imageUrl;
        this.timeOut = timeOut;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason reason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Nothing is recorded if the load gives no bitmap or fails. The stored URL then still
        // differs from the ad URL, so the next poll tries the download again.
        if(bitmap != null){
            // The URL is stored before the file is written. PollingService compares against this
            // URL to skip images it already has.
            AppPrefs.getInstance().setWelcomeAdUrl(imageUrl);
            // Always written as AdImage.jpg in the app directory, so each new ad replaces the
            // previous file.
            BitmapUtil.saveBitmapToDir("AdImage.jpg", bitmap,
                    StorageUtil.getAppDir());
            AppPrefs.getInstance().setWelcomeAdTimeOut(timeOut);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }

}
