/*
 * Refreshes the image captcha on each click: it has the add-coupon activity hide the soft keyboard
 * for the clicked view, then load a new validation image.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.view.View;

class AddCouponCaptchaListener implements View.OnClickListener {
    final AddElectronicCouponActivity activity;

    AddCouponCaptchaListener(AddElectronicCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard(v);
        activity.loadValidateImage();
    }
}
