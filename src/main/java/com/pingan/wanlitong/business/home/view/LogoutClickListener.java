/*
 * Handles the logout button by asking for confirmation through the activity's dialog tools, with
 * "否" wired to LogoutCancelListener and "是" wired to LogoutConfirmListener.
 */
package com.pingan.wanlitong.business.home.view;

import android.view.View;

import com.pingan.common.base.AbsBaseActivity;

/**
 * 注销点击事件
 *
 */
class LogoutClickListener implements View.OnClickListener {
    final NavigationBar navigationBar;

    LogoutClickListener(NavigationBar navigationBar) {
        this.navigationBar = navigationBar;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the bar to live in an AbsBaseActivity; the same activity is handed to
        // the confirm listener, which uses it for the request and the local logout.
        final AbsBaseActivity context = (AbsBaseActivity) navigationBar.getContext();
        context.getDialogTools().showConfirmDialog("您确定要注销登录吗？", context, "否", "是", new LogoutCancelListener(this), new LogoutConfirmListener(this, context));
    }
}
