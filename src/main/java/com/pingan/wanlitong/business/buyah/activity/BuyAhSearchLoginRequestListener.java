/*
 * Answers a result request from the search results fragment by starting the login screen for a
 * result. The request code 293 must match the one the search activity's result handling checks.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.content.Intent;

import com.pingan.wanlitong.business.buyah.fragment.BuyahSearchResultFragment;

class BuyAhSearchLoginRequestListener implements BuyahSearchResultFragment.ResultListener {
    final BuyAhSearchResultActivity activity;

    BuyAhSearchLoginRequestListener(BuyAhSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Class<?> targetClass) {
        Intent intent = new Intent(activity,
                com.pingan.wanlitong.business.login.activity.LoginActivity.class);
        activity.startActivityForResult(intent, 293);
    }
}
