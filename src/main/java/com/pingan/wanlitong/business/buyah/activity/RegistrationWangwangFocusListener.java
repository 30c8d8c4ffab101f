/*
 * Switches the background of the wangwang label between its focus drawable and its normal drawable
 * as the field gains or loses focus. The label is looked up through the activity on every change.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.view.View;

import com.pingan.wanlitong.R;

class RegistrationWangwangFocusListener implements View.OnFocusChangeListener {
    final RegistrationFormActivity activity;

    RegistrationWangwangFocusListener(RegistrationFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.findViewById(R.id.tv_registration_wangwang).setBackgroundResource(R.drawable.buyah_registration_form_wangwang_focus);
        } else {
            activity.findViewById(R.id.tv_registration_wangwang).setBackgroundResource(R.drawable.buyah_registration_form_wangwang_normal);
        }
    }
}
