/*
 * Handles a tap on an ad inside ActivityDialog. When the ad has a link, it starts the intent built
 * from that link, closes the dialog and sets canShake again.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.shake.bean.ShakeNewBean;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

/**
 * 功  能：广告点击事件
 */
class AdClickListener implements View.OnClickListener {
    final ShakeNewBean.AdBean ad;
    final ShakeNewActivity.ActivityDialog dialog;

    AdClickListener(ShakeNewActivity.ActivityDialog activityDialog, ShakeNewBean.AdBean adBean) {
        dialog = activityDialog;
        ad = adBean;
    }

    @Override
    public void onClick(View view) {
        String str = ad.link;
        // A null or empty link makes the tap do nothing, so the dialog stays open and canShake
        // keeps its value.
        if (!TextUtils.isEmpty(str)) {
            Intent localIntent = RequestParamsBuilder.buildKeywordIntent(dialog.activity, str);
            // When no intent can be built, startActivity is skipped, but the dialog still closes
            // and shaking is still allowed.
            if (localIntent != null)
                dialog.activity.startActivity(localIntent);
            dialog.dismiss();
            dialog.activity.canShake = true;
        }
    }
}
