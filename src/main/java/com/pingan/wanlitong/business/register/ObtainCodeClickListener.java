package com.pingan.wanlitong.business.register;

import android.view.View;

/**
 * A new SMS code needs the image code first, so the captcha dialog opens.
 */
class ObtainCodeClickListener implements View.OnClickListener {
    final CheckRegisterCodeActivity activity;

    ObtainCodeClickListener(CheckRegisterCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showVcodeDialog();
    }
}
