/*
 * Dismisses the current modal fragment of the BasicActivity this listener was built with by
 * calling popModalFragment on each tap.
 */
package com.pingan.wifi;

import android.view.View;

import cn.braretro.base.BasicActivity;

// 关闭模态对话框点击监听
public final class CloseModalClickListener implements View.OnClickListener {
    final BasicActivity activity;

    public CloseModalClickListener(BasicActivity basicActivity) {
        activity = basicActivity;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View v) {
        activity.popModalFragment();
    }
}
