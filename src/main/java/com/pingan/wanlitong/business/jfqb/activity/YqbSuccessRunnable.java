/*
 * Applies a successful YQB result on the UI thread. It stores the bean in PayState, then, only for
 * a non-empty protocol number, asks the callback's gate activity to save that number on the
 * server.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.text.TextUtils;

import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.business.jfqb.bean.YqbSuccessBean;

class YqbSuccessRunnable implements Runnable {

    final YqbPayCallback callback;
    final YqbSuccessBean bean;
    final String protocolNo;

    YqbSuccessRunnable(YqbPayCallback callback, YqbSuccessBean bean, String protocolNo) {
        this.callback = callback;
        this.bean = bean;
        this.protocolNo = protocolNo;
    }

    @Override
    public void run() {
        PayState.INSTANCE.setYqbResult(bean);
        if (!TextUtils.isEmpty(protocolNo)) {
            callback.activity.saveProtocolNo(protocolNo);
        }
    }
}
