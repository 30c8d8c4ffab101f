/*
 * Click handler for the message center's feedback entry. It opens FeedBackActivity through
 * RequestParamsBuilder.startLoginRequiredActivity rather than the direct intent the FAQ entry
 * uses.
 */
package com.pingan.wanlitong.business.message.activity;

import android.view.View;

import com.pingan.wanlitong.business.feedback.activity.FeedBackActivity;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

class FeedbackClickListener implements View.OnClickListener {

    final MessageCenterActivity activity;

    FeedbackClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RequestParamsBuilder.startLoginRequiredActivity(activity, FeedBackActivity.class);
    }

}
