/*
 * Click handler that opens the cache-clearing dialog, using the navigation bar's context as the
 * activity that hosts it.
 */
package com.pingan.wanlitong.business.home.view;

import android.view.View;

import com.pingan.common.base.AbsBaseActivity;
import com.pingan.wanlitong.helper.CacheClearHelper;

/**
 * 清除应用缓存点击事件
 *
 */
class ClearCacheClickListener implements View.OnClickListener {
    final NavigationBar navigationBar;

    ClearCacheClickListener(NavigationBar navigationBar) {
        this.navigationBar = navigationBar;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the bar to sit inside an AbsBaseActivity; any other context throws
        // ClassCastException here.
        CacheClearHelper.showClearCacheDialog((AbsBaseActivity) navigationBar.getContext());
    }
}
