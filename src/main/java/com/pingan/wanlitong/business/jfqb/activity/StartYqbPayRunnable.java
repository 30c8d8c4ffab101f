/*
 * Wraps a call to YqbGateActivity.startYqbPay with the given request info. The gate passes it to
 * runOnUiThread from onCreate, where Android runs it at once because onCreate already runs on the
 * UI thread.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import com.pingan.wanlitong.business.jfqb.bean.PayResponse;

class StartYqbPayRunnable implements Runnable {

    final YqbGateActivity activity;
    final PayResponse.YqbSDKPayRequestInfo yqbSDKPayRequestInfo;

    StartYqbPayRunnable(YqbGateActivity activity, PayResponse.YqbSDKPayRequestInfo yqbSDKPayRequestInfo) {
        this.activity = activity;
        this.yqbSDKPayRequestInfo = yqbSDKPayRequestInfo;
    }

    @Override
    public void run() {
        activity.startYqbPay(yqbSDKPayRequestInfo);
    }
}
