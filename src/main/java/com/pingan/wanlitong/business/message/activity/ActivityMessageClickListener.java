/*
 * Click handler for the message center's activity-message row. It opens ActivityMessageActivity
 * through RequestParamsBuilder.startLoginRequiredActivity.
 */
package com.pingan.wanlitong.business.message.activity;

import android.view.View;

import com.pingan.wanlitong.helper.RequestParamsBuilder;

class ActivityMessageClickListener implements View.OnClickListener {

    final MessageCenterActivity activity;

    ActivityMessageClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RequestParamsBuilder.startLoginRequiredActivity(activity, ActivityMessageActivity.class);
    }

}
