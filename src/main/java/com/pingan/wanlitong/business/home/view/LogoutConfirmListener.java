/*
 * Performs the logout once the user confirms. It sends a signed token request to the logout
 * endpoint and clears local login state without waiting for the reply. It then refreshes the
 * navigation bar through the parent listener and posts HomeAccountInfoChangedEvent on the default
 * EventBus so subscribers can update.
 */
package com.pingan.wanlitong.business.home.view;

import android.view.View;

import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.business.home.event.HomeAccountInfoChangedEvent;
import com.pingan.wanlitong.business.login.helper.LogoutHelper;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.Map;

import de.greenrobot.event.EventBus;

class LogoutConfirmListener implements View.OnClickListener {
    final LogoutClickListener parentListener;
    final AbsBaseActivity activity;

    LogoutConfirmListener(LogoutClickListener logoutClickListener, AbsBaseActivity context) {
        this.parentListener = logoutClickListener;
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = RequestParamsBuilder.buildTokenParams(activity);
        // The return value is not used, so signing works on the params map itself and has to come
        // before sendRequest reads it.
        SignUtil.signWithLegacyKey(params);
        RequestManager requestManager = new RequestManager(new LogoutRequestCallback(this));
        requestManager.sendRequest(params, ServerUrl.LOGIN_OUT.getUrl(), 3873, activity);

        // Local logout runs right after sending, not in the callback, so the app is logged out
        // even if the request fails or never answers.
        LogoutHelper.logout(activity);
        // Must follow LogoutHelper.logout so refreshUserState reads the logged-out state and swaps
        // the layouts accordingly.
        parentListener.navigationBar.refreshUserState();

        EventBus.getDefault().post(new HomeAccountInfoChangedEvent());
    }
}
