/*
 * Moves the first-run guide to its second panel, hiding panels one and three. Unlike the dismiss
 * listener, it neither saves the preference nor enables shaking.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.view.View;

import com.pingan.wanlitong.R;

/**
 * 功  能：新手引导的几个点击事件
 */
class GuideTwoClickListener implements View.OnClickListener {
    final ShakeNewActivity activity;
    final View view;

    GuideTwoClickListener(ShakeNewActivity shakeNewActivity, View viewx) {
        activity = shakeNewActivity;
        view = viewx;
    }

    @Override
    public void onClick(View v) {
        this.view.findViewById(R.id.guide_one).setVisibility(View.GONE);
        this.view.findViewById(R.id.guide_two).setVisibility(View.VISIBLE);
        this.view.findViewById(R.id.guide_three).setVisibility(View.GONE);
    }
}
