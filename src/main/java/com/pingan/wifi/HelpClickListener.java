/*
 * Click handler for the help entry on MoreActivity: records a tracking event through AppUtils,
 * then opens HelpActivity via the activity's pushActivity.
 */
package com.pingan.wifi;

import android.view.View;

import com.pingan.pinganwifi.more.HelpActivity;
import com.pingan.pinganwifi.more.MoreActivity;

// MoreActivity 帮助中心点击监听
public final class HelpClickListener implements View.OnClickListener {
    final MoreActivity activity;

    public HelpClickListener(MoreActivity moreActivity) {
        activity = moreActivity;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View v) {
        AppUtils.trackEvent(activity.getBaseContext(), "更多", "点击常见问题", null);
        activity.pushActivity(HelpActivity.class);
    }
}
