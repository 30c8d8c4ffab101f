/*
 * Click handler for the about-us entry on MoreActivity: it records a tracking event through
 * AppUtils with the activity's base context, then opens AboutUsActivity through the activity's
 * pushActivity.
 */
package com.pingan.wifi;

import android.view.View;

import com.pingan.pinganwifi.more.AboutUsActivity;
import com.pingan.pinganwifi.more.MoreActivity;

// MoreActivity 关于我们点击监听
public final class AboutUsClickListener implements View.OnClickListener {
    final MoreActivity activity;

    public AboutUsClickListener(MoreActivity moreActivity) {
        activity = moreActivity;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View v) {
        AppUtils.trackEvent(activity.getBaseContext(), "更多", "点击关于我们", null);
        activity.pushActivity(AboutUsActivity.class);
    }
}
