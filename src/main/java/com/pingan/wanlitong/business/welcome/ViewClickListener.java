package com.pingan.wanlitong.business.welcome;

import android.view.View;

import com.pingan.wanlitong.R;

/**
 * One click listener for WelcomeActivityNew's buttons: hands each click to the listener of the
 * button that was pressed.
 */
class ViewClickListener implements View.OnClickListener {

    final WelcomeActivityNew activity;

    ViewClickListener(WelcomeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_welcome_login) {
            new LoginClickListener(activity).onClick(v);
        } else if (id == R.id.btn_welcome_register) {
            new RegisterClickListener(activity).onClick(v);
        } else if (id == R.id.btn_welcome_tourist) {
            new TouristClickListener(activity).onClick(v);
        }
    }
}
