/*
 * Ends the first-run guide: it saves shake_first_boot1 as false, allows shaking and hides all
 * three guide panels.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.view.View;

import com.pingan.wanlitong.R;

/**
 * 功  能：新手引导的几个点击事件
 */
class GuideDismissClickListener implements View.OnClickListener {
    final ShakeNewActivity activity;
    final View view;

    GuideDismissClickListener(ShakeNewActivity shakeNewActivity, View viewx) {
        activity = shakeNewActivity;
        view = viewx;
    }

    @Override
    public void onClick(View v) {
        // commit() writes the preference synchronously, so the flag is stored before the panels
        // are hidden.
        activity.guidePrefs.edit().putBoolean("shake_first_boot1", false).commit();
        activity.canShake = true;
        this.view.findViewById(R.id.guide_one).setVisibility(View.GONE);
        this.view.findViewById(R.id.guide_two).setVisibility(View.GONE);
        this.view.findViewById(R.id.guide_three).setVisibility(View.GONE);
    }
}
