package com.pingan.wanlitong.business.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.pingan.wanlitong.business.analytics.EventTracker;

class MarketRateClickListener implements View.OnClickListener {
    
    final SettingActivity activity;

    MarketRateClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        EventTracker.trackEvent(activity, "event_jz_0029_设置页面_去评分",
                "设置页面_去评分");
        boolean result = activity.isMarketInstalled();
        if (result) {
            // startActivity can still throw, for example ActivityNotFoundException, after the
            // query found a handler, so the same toast covers this case.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                activity.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(activity, "未安装电子市场", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "未安装电子市场", Toast.LENGTH_SHORT).show();
        }
    }
}
