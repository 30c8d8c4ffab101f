/*
 * Opens the intro web page from the version-description row. RequestParamsBuilder turns the page
 * address into an intent, and when it returns null the tap does nothing.
 */
package com.pingan.wanlitong.business.about.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.helper.RequestParamsBuilder;

class IntroClickListener implements View.OnClickListener {
    final AboutActivity activity;

    IntroClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = RequestParamsBuilder
                .buildKeywordIntent(activity, "http://www.rewards.example/wap/app/intro2/index.shtml");
        if (intent != null)
            activity.startActivity(intent);
    }
}
