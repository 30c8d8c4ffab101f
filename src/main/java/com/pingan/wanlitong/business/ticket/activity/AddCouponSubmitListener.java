/*
 * Checks the add-coupon form before anything goes to the server. The coupon code is checked first
 * and the image captcha second; only when both are non-empty is checkCoupon called.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.text.TextUtils;
import android.view.View;

class AddCouponSubmitListener implements View.OnClickListener {
    final AddElectronicCouponActivity activity;

    AddCouponSubmitListener(AddElectronicCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty code takes priority: with both fields blank, only the coupon-code prompt is
        // shown.
        if(!TextUtils.isEmpty(activity.couponCodeEdit.getText().toString())) {
            //输入不为空,则向服务器请求验证
            if(!TextUtils.isEmpty(activity.imageCodeEdit.getText().toString())) {

                // Each field's text is read again here, and the activity's timestamp is sent along
                // with both values.
                activity.checkCoupon(activity.couponCodeEdit.getText().toString(), activity.imageCodeEdit.getText().toString(),activity.timestamp);
            }
            else {

                activity.showErrorDialog("请输入图形验证码");
            }
        }
        else {

            activity.showErrorDialog("请输入券码");
        }
    }
}
