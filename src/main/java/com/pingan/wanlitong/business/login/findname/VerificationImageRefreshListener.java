/*
 * Click handler that calls submitUpload only once both scanBitmap and idBitmap are set; while
 * either is null the click does nothing.
 */
package com.pingan.wanlitong.business.login.findname;

import android.view.View;

class VerificationImageRefreshListener implements View.OnClickListener {
    final UpLoadVerificationImageActivity activity;
    VerificationImageRefreshListener(UpLoadVerificationImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.scanBitmap != null && activity.idBitmap != null) {
            activity.submitUpload();
        }
	}
}
