/*
 * Placeholder personal-center screen: every lifecycle hook, click handler and network callback is
 * empty, and initPageLayoutID returns 0, so it supplies no layout, views or request handling of
 * its own.
 */
package com.pingan.wanlitong.business.account.activity;

import android.os.Bundle;
import android.view.View;

import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.base.BaseTitleBarActivity;

public class PersonalCenterActivityForMpushBackup extends BaseTitleBarActivity implements View.OnClickListener, HttpDataHandler {

    @Override
    protected void initPageView() {
    }

    @Override
    protected void initPageViewListener() {
    }

    @Override
    protected void process(Bundle bundle) {
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void response(Object object, int connectionId) {
    }
}
