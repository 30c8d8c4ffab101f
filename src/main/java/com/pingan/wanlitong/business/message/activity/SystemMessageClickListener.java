/*
 * Click handler for the message center's system-message row. It opens SystemMessageActivity
 * through RequestParamsBuilder.startLoginRequiredActivity, as the activity-message row does for
 * its own page.
 */
package com.pingan.wanlitong.business.message.activity;

import android.view.View;

import com.pingan.wanlitong.helper.RequestParamsBuilder;

class SystemMessageClickListener implements View.OnClickListener {

    final MessageCenterActivity activity;

    SystemMessageClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RequestParamsBuilder.startLoginRequiredActivity(activity, SystemMessageActivity.class);
    }

}
