/*
 * Click handler that logs a check-new-version event through TCAgent, then calls
 * UpgradeHelper.requestUpgrade with the owning activity and the argument 1.
 */
package com.pingan.wanlitong.business.setting.activity;

import android.view.View;

import com.pingan.wanlitong.module.upgrade.UpgradeHelper;
import com.tendcloud.tenddata.TCAgent;

class UpgradeClickListener implements View.OnClickListener {
    
    final SettingActivity activity;

    UpgradeClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        TCAgent.onEvent(activity, "event_jz_0031_设置页面_检测新版本",
                "设置页面_检测新版本");
        UpgradeHelper.requestUpgrade(activity, 1);
    }
}
