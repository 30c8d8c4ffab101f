/*
 * Moves the first-run guide to its third panel by hiding panels one and two and showing panel
 * three. It leaves the preference and canShake as they are.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.view.View;

import com.pingan.wanlitong.R;

/**
 * 功  能：新手引导的几个点击事件
 */
class GuideThreeClickListener implements View.OnClickListener {
    final ShakeNewActivity activity;
    final View view;

    GuideThreeClickListener(ShakeNewActivity shakeNewActivity, View viewx) {
        activity = shakeNewActivity;
        view = viewx;
    }

    @Override
    public void onClick(View v) {
        this.view.findViewById(R.id.guide_one).setVisibility(View.GONE);
        this.view.findViewById(R.id.guide_two).setVisibility(View.GONE);
        this.view.findViewById(R.id.guide_three).setVisibility(View.VISIBLE);
    }
}
