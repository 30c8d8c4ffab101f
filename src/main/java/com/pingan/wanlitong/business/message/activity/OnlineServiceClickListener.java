/*
 * Click handler for the message center's online service entry. It passes the fixed keyword
 * "service_onlinekf" to RequestParamsBuilder.openKeyword together with the activity.
 */
package com.pingan.wanlitong.business.message.activity;

import android.view.View;

import com.pingan.wanlitong.helper.RequestParamsBuilder;

class OnlineServiceClickListener implements View.OnClickListener {

    final MessageCenterActivity activity;

    OnlineServiceClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RequestParamsBuilder.openKeyword(activity, "service_onlinekf");
    }

}
