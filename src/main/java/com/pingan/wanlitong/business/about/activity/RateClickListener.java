/*
 * Handles the rate-us tap. It records an analytics event, then opens this app's details page in a
 * market app if any activity can handle market links. When none can, or starting the activity
 * throws, a short toast says no market app is installed.
 */
package com.pingan.wanlitong.business.about.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.pingan.wanlitong.business.analytics.EventTracker;

class RateClickListener implements View.OnClickListener {

    final AboutActivity activity;

    RateClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackEvent(activity,
                "event_jz_0029_设置页面_去评分", "设置页面_去评分");
        if (activity.isMarketAvailable())
            try {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                // The running app's own package name forms the details link.
                marketIntent.setData(Uri.parse("market://details?id="
                        + activity.getPackageName()));
                activity.startActivity(marketIntent);
            } catch (Exception ex) {
                Toast.makeText(activity, "未安装电子市场", Toast.LENGTH_SHORT).show();
            }
        else
            Toast.makeText(activity, "未安装电子市场", Toast.LENGTH_SHORT).show();

    }
}
