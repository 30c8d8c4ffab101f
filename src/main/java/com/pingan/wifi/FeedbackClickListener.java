/*
 * Click handler for the feedback entry on MoreActivity: records a tracking event through AppUtils,
 * then opens FeedbackActivity via the activity's pushActivity.
 */
package com.pingan.wifi;

import android.view.View;

import com.pingan.pinganwifi.more.FeedbackActivity;
import com.pingan.pinganwifi.more.MoreActivity;

// MoreActivity 意见反馈点击监听
public final class FeedbackClickListener implements View.OnClickListener {
    final MoreActivity activity;

    public FeedbackClickListener(MoreActivity moreActivity) {
        activity = moreActivity;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View v) {
        AppUtils.trackEvent(activity.getBaseContext(), "更多", "点击意见反馈", null);
        activity.pushActivity(FeedbackActivity.class);
    }
}
