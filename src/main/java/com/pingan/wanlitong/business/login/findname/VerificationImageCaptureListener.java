/*
 * Starts photo capture for the verification image: sets imageSource to 1, then opens the camera
 * through ImageCompressor, passing the activity's idImagePath.
 */
package com.pingan.wanlitong.business.login.findname;

import android.view.View;

import com.pingan.wanlitong.module.cropimage.util.ImageCompressor;

class VerificationImageCaptureListener implements View.OnClickListener {
    final UpLoadVerificationImageActivity activity;
    VerificationImageCaptureListener(UpLoadVerificationImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imageSource = 1;
        ImageCompressor.openCamera(activity, 643, activity.idImagePath);
	}
}
