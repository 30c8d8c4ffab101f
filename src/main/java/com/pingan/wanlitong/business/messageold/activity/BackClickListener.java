package com.pingan.wanlitong.business.messageold.activity;

import android.view.View;

/** The title bar's back button closes the message list. */
class BackClickListener implements View.OnClickListener {
    final MyMessageActivity activity;

    BackClickListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
