/*
 * Click handler that logs a settings-page event through TCAgent with an event id and label, then
 * shows CacheClearHelper's clear-cache dialog on the owning activity.
 */
package com.pingan.wanlitong.business.setting.activity;

import android.view.View;

import com.pingan.wanlitong.helper.CacheClearHelper;
import com.tendcloud.tenddata.TCAgent;

class ClearCacheClickListener implements View.OnClickListener {
    
    final SettingActivity activity;

    ClearCacheClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        TCAgent.onEvent(activity, "event_jz_0032_设置页面_清除缓存提高性能",
                "设置页面_清除缓存提高性能");
        CacheClearHelper.showClearCacheDialog(activity);
    }
}
