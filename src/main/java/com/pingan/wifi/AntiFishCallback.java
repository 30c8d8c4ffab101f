/*
 * Maps the anti-phishing check result onto a tracking event and a view state of
 * PingAnWifiActivity. The result's exparam is passed along with every event.
 */
package com.pingan.wifi;

import cn.braretro.net.IBasicAsyncTask;

import com.pingan.pinganwifi.home.PingAnWifiActivity;

public final class AntiFishCallback implements IBasicAsyncTask {

    final PingAnWifiActivity activity;

    public AntiFishCallback(PingAnWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(Object result) {
        // The cast expects the async task to deliver an AntiFishResult.
        final AntiFishResult mAntiFishResult = (AntiFishResult) result;
        Logger2.info("onAntiFish callback " + mAntiFishResult.data);
        // data 0 gives view state 18 and data 2 gives 19. Both 1 and any other value give state
        // 20; they differ only in the event's detail label, which is network for 1 and backend for
        // the rest.
        if (mAntiFishResult.data == 0) {
            AppUtils.trackEventWithExtra(this.activity.getApplication(), "流程追踪", "24防钓鱼安全", null, null, mAntiFishResult.exparam);
            PingAnWifiActivity.applyViewState(this.activity, 18);
        } else if (mAntiFishResult.data == 2) {
            AppUtils.trackEventWithExtra(this.activity.getApplication(), "流程追踪", "24防钓鱼不安全", null, null, mAntiFishResult.exparam);
            PingAnWifiActivity.applyViewState(this.activity, 19);
        } else if (mAntiFishResult.data == 1) {
            AppUtils.trackEventWithExtra(this.activity.getApplication(), "流程追踪", "24防钓鱼失败", "网络异常", null, mAntiFishResult.exparam);
            PingAnWifiActivity.applyViewState(this.activity, 20);
        } else {
            AppUtils.trackEventWithExtra(this.activity.getApplication(), "流程追踪", "24防钓鱼失败", "后台异常", null, mAntiFishResult.exparam);
            PingAnWifiActivity.applyViewState(this.activity, 20);
        }
    }
}
