/*
 * Turns each UnionCashier outcome into the app's next screen. Success, failure and error all open
 * DealResultActiviy with PayState's in-progress flag as orderFlag, and cancel returns to
 * HomeActivity. onUrlChange passes a payToolId from its JSON to PayActivity as a gate id. On
 * success the parsed result is stored in PayState and its protocol number is saved through a
 * runnable posted to the gate's UI thread.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenbenor.core.UnionCashier;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.jfqb.pay.PayDisplayUtils;
import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.business.jfqb.bean.YqbSuccessBean;
import com.pingan.wanlitong.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the outcome of UnionCashier.startCashier. Every method finishes the gate except onNotice,
 * onStart, and onUrlChange when its JSON cannot be parsed.
 */
class YqbPayCallback implements UnionCashier.CashierListener {
    final YqbGateActivity activity;

    YqbPayCallback(YqbGateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotice(String arg0) {
        Logger2.error("onUnknownPayStatus : " + arg0);

    }

    @Override
    public void onSuccess(String arg0) {
        Logger2.error("onSuccessed : " + arg0);
        // 保存协议号

        try {
            // If arg0 is not a JSON object, JSONException skips both storing the result and saving
            // the protocol number, but the result page still opens.
            new JSONObject(arg0).optString("protocolNo");
            try {
                // A failure to parse the bean is only logged, so the result page opens without
                // PayState being updated.
                YqbSuccessBean yqbSuccessBean = JsonParser.fromJson(arg0,
                        YqbSuccessBean.class);

                String tradeId = yqbSuccessBean.getTradeId();
                Logger2.errorWithTag("YQB", "TradeId:" + tradeId);
                String protocolNo2 = yqbSuccessBean.getProtocolNo();
                Logger2.errorWithTag("YQB", "protocolNo:" + protocolNo2);
                String extraInfo = String.valueOf(yqbSuccessBean.getExtraInfo());
                Logger2.errorWithTag("YQB", "extraInfo:" + extraInfo);

                final String protocolNoFinal = protocolNo2;
                // PayState and the protocol save are handled on the UI thread; the runnable saves
                // only when the protocol number is non-empty.
                activity.runOnUiThread(new YqbSuccessRunnable(this, yqbSuccessBean, protocolNoFinal));
            } catch (Exception e) {
                Logger2.errorWithTag("", "YqbSuccessBean: " + e.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent i = new Intent(activity, DealResultActiviy.class);
        i.putExtra("orderFlag", PayState.INSTANCE.isPayInProgress());
        activity.startActivity(i);
        activity.finish();
    }

    @Override
    public void onFailure(String arg0) {
        Logger2.error("onFailed : " + arg0);
        Intent i = new Intent(activity, DealResultActiviy.class);
        i.putExtra("orderFlag", PayState.INSTANCE.isPayInProgress());
        activity.startActivity(i);
        activity.finish();
    }

    @Override
    public void onCancel(String arg0) {
        Logger2.error("onCanceled : " + arg0);

        Intent i = new Intent(activity, HomeActivity.class);
        // The target intent is attached only when YQB is enabled in PayState, and it is built from
        // PayState's stored target page.
        if (PayState.INSTANCE.isYqbEnabled()) {
            i.putExtra("targetIntent", PayDisplayUtils.buildPaymentIntent(activity, PayState.INSTANCE.getTargetPage()));
        }
        activity.startActivity(i);
        activity.finish();
    }

    @Override
    public void onUrlChange(String arg0) {
        Logger2.error("onOtherPayTool : " + arg0);
        try {
            // getString throws when payToolId is missing, which leaves the gate open. An empty id
            // shows a toast instead and still finishes the gate.
            String payToolId = (new JSONObject(arg0)).getString("payToolId");
            if (!TextUtils.isEmpty(payToolId)) {
                PayActivity.startWithGateId(activity, payToolId);
            } else {
                Toast.makeText(activity, "未找到第三方支付工具", Toast.LENGTH_SHORT).show();
            }
            activity.finish();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        Logger2.error("needInstall");

    }

    @Override
    public void onError(String arg0) {
        Logger2.error("onError : " + arg0);
        // The raw error text is shown to the user before moving on to the result page.
        Toast.makeText(activity, "出现异常\n" + arg0,
                Toast.LENGTH_SHORT).show();
        Intent i = new Intent(activity, DealResultActiviy.class);
        i.putExtra("orderFlag", PayState.INSTANCE.isPayInProgress());
        activity.startActivity(i);
        activity.finish();
    }
}
