/*
 * Click handler for the message center's FAQ entry. It starts FrequentQsCatActivity with a plain
 * explicit intent, without the login-required helper that the feedback and message rows use.
 */
package com.pingan.wanlitong.business.message.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.feedback.activity.FrequentQsCatActivity;

class FaqClickListener implements View.OnClickListener {

    final MessageCenterActivity activity;

    FaqClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FrequentQsCatActivity.class);
        activity.startActivity(intent);
    }

}
