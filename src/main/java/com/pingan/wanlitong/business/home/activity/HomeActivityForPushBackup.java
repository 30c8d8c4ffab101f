/*
 * An activity whose base-class hooks are all empty: it reports layout ID 0, builds no views or
 * listeners, and ignores every HTTP response.
 */
package com.pingan.wanlitong.business.home.activity;

import android.os.Bundle;

import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.base.BaseTitleBarActivity;

public class HomeActivityForPushBackup extends BaseTitleBarActivity implements
        HttpDataHandler {

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void initPageView() {

    }

    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    @Override
    public void response(Object obj, int connectionId) {
    }
}
