/*
 * Handles the check-for-update tap: builds a CheckVersionRequest carrying the app channel in lower
 * case, records a tracking event, and runs the request through the activity's async call.
 * UpdateCheckCallback receives the response and reaches the activity back through this listener's
 * activity field.
 */
package com.pingan.wifi;

import android.view.View;

import com.pawifi.service.request.CheckVersionRequest;
import com.pingan.pinganwifi.more.MoreActivity;

// 检测新版本点击监听
public final class CheckUpdateClickListener implements View.OnClickListener {
    final MoreActivity activity;

    public CheckUpdateClickListener(MoreActivity moreActivity) {
        activity = moreActivity;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View v) {
        CheckVersionRequest checkVersionRequest = new CheckVersionRequest();
        checkVersionRequest.channelid = AppInfoUtil.getChannel(activity).toLowerCase();
        AppUtils.trackEvent(activity.getBaseContext(), "更多", "点击检测新版本", null);
        activity.async(new UpdateCheckCallback(this), checkVersionRequest);
    }
}
