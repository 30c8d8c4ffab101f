/*
 * Pay-mode popup for an order whose available points cover the amount due. process uses the order
 * detail passed in the intent to show the product name, an optional offer description, a points
 * label and the amount due after the discount. The pay, change and close buttons each get a
 * listener holding this activity. deliver handles the pay-mode response for request code 1. Mode 0
 * opens the default pay page; any other mode sets the points and cash flags in PayState where it
 * knows them, then moves on to fast-pay verification and closes this popup.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.jfqb.pay.AmountFormat;
import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.business.jfqb.bean.PayModeResponse;
import com.pingan.wanlitong.business.jfqb.bean.QueryOrderPayDetailResponse;
import com.pingan.wanlitong.util.JsonParser;

/**
 * 积分支付方式选择页面
 */
public class FastPayActivity extends BaseActivity implements ResponseCallback {

    /**
     * Set in showOrderInfo from the intent; it stays null until process runs with an intent.
     */
    QueryOrderPayDetailResponse.QueryOrderPayDetailResult orderPayDetail;

    @Override
    protected void process(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            showOrderInfo(intent);
        }
    }

    @Override
    protected void initPageView() {

    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.btn_fast_pay).setOnClickListener(new FastPayPayClickListener(this));
        findViewById(R.id.btn_change_score_cash).setOnClickListener(new FastPayChangeClickListener(this));
        findViewById(R.id.close_btn).setOnClickListener(new FastPayCancelClickListener(this));
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_jfqb_activity_fast_pay;
    }

    private void showOrderInfo(Intent intent) {
        orderPayDetail = (QueryOrderPayDetailResponse.QueryOrderPayDetailResult) intent.getSerializableExtra("orderPayDetail");
        ((TextView) findViewById(R.id.tv_product_name)).setText(orderPayDetail
                .getOrderInfo());
        // An empty or null description hides the offer line instead of showing blank text.
        if (TextUtils.isEmpty(orderPayDetail.getActiveDesc())) {
            findViewById(R.id.tv_discount_info).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_discount_info)).setText(orderPayDetail.getActiveDesc());
        }
        ((TextView) findViewById(R.id.tv_pay_money_hint)).setText("悦享积分" + TongBiManager.INSTANCE.getTongBiLabel() + "抵扣");

        try {
            // The amount due uses double arithmetic, so 50 minus a 5 discount gives 45 for
            // AmountFormat to format.
            double orderAmt = (orderPayDetail.getOrderAmt() - orderPayDetail.getPreferentialAmt());
            ((TextView) findViewById(R.id.tv_pay_money)).setText(getString(R.string.renminbi) +
                    AmountFormat.formatAmount(orderAmt));
        } catch (Exception e) {
            // If formatting fails, the amount view keeps its layout text.
            e.printStackTrace();
        }
    }

    @Override
    public void deliver(Object data, int requestCode) {
        byte[] datas = (byte[]) data;
        String strJson = new String(datas);
        Logger2.errorWithTag("get pay mode:", strJson);
        try {
            if (requestCode == 1) {
                PayModeResponse queryPayModeResponse = JsonParser.parse(strJson, PayModeResponse.class);
                if (queryPayModeResponse.isSuccess() && queryPayModeResponse.isResultSuccess()) {
                    String payMode = queryPayModeResponse.getPayMode();
                    // Mode 0 starts the default pay page without finishing this popup.
                    if (TextUtils.equals("0", payMode)) {
                        PayActivity.startDefault(this);
                    } else {
                        if (TextUtils.equals("1", payMode)) {
                            PayState.INSTANCE.setPointsSelected(true);
                            PayState.INSTANCE.setCashSelected(false);
                        } else if (TextUtils.equals("2", payMode)) {
                            PayState.INSTANCE.setPointsSelected(false);
                            PayState.INSTANCE.setCashSelected(true);
                        } else if (TextUtils.equals("3", payMode)) {
                            PayState.INSTANCE.setPointsSelected(true);
                            PayState.INSTANCE.setCashSelected(true);
                        }
                        // Modes 1, 2 and 3 select points only, cash only, or both. Any other mode
                        // leaves the flags as they were and still goes to verification.
                        PayVerifyActivity.startFastPay(this);
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            // Parse errors are only printed, and an unsuccessful response is passed over too, so
            // the popup stays open with no message.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking for this popup starts here and is paired with the end call in onPause.
        EventTracker.startPageTrack(this, PageId.JFQB_POPUP_PAY_MODE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.endPageTrack(this, PageId.JFQB_POPUP_PAY_MODE);
    }

}
