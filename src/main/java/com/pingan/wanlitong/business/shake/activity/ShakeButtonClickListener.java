/*
 * Click handler that passes a button tap straight to the activity's onShake, with no checks of its
 * own.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.view.View;

/**
 * 功  能：摇一摇按钮点击事件
 */
class ShakeButtonClickListener implements View.OnClickListener {
    final ShakeNewActivity activity;

    ShakeButtonClickListener(ShakeNewActivity shakeNewActivity) {
        activity = shakeNewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onShake();
    }
}
