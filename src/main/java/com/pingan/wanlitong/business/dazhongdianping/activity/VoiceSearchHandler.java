/*
 * Handles messages whose what is 5 or 6. Message 5 switches the hint and content views to the
 * try-again text, and both 5 and 6 cancel timeoutTimer so that it stops firing.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.os.Handler;
import android.os.Message;

import com.pingan.wanlitong.R;

class VoiceSearchHandler extends Handler {

    final DianpingVoiceSearchActivity activity;

    VoiceSearchHandler(final DianpingVoiceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 5:
                activity.hintView
                        .setText(activity.getString(R.string.vs_no_found_try_this));
                activity.contentView
                        .setText(activity.getString(R.string.vs_try_content));
                activity.timeoutTimer.cancel();
                break;
            case 6:
                activity.timeoutTimer.cancel();
                break;
            // Any other message code is ignored.
            default:
                break;
        }
    }
}
