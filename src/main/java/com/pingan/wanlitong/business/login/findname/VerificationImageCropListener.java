/*
 * Starts picking the verification image from the gallery through ImageCompressor, after setting
 * imageSource to 2 so it differs from the camera listener's value of 1.
 */
package com.pingan.wanlitong.business.login.findname;

import android.view.View;

import com.pingan.wanlitong.module.cropimage.util.ImageCompressor;

class VerificationImageCropListener implements View.OnClickListener {
    final UpLoadVerificationImageActivity activity;
    VerificationImageCropListener(UpLoadVerificationImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //选择图片
        activity.imageSource = 2;
        ImageCompressor.openGallery(activity, 644);
	}
}
