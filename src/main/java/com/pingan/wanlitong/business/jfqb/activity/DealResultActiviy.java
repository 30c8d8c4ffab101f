/*
 * Waits for the outcome of a payment: process sends one result query and starts a 20 second
 * countdown. The theme, layout and bound views depend on PayState's pay type. Type 1 gets a
 * dialog-style points layout with a loading animation, and every other type gets the cash result
 * page. deliver keeps the first response whose order result is success or failed in dealResult and
 * ignores every response after that; a result still in progress leaves it null. The countdown
 * timer is handed this activity, and updateCountDown and hideLoading act only for pay type 1.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.business.jfqb.bean.DealResultResponse;
import com.pingan.wanlitong.business.jfqb.view.PayLoadingView;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

/**
 * 查询交易结果
 */

public class DealResultActiviy extends BaseActivity implements ResponseCallback {

    private PayLoadingView loadingView;
    private TextView statusText;
    private TextView countDownText;
    private TextView toPayCashView;
    private CountDownTimer countDownTimer;
    DealResultResponse dealResult;
    private final String successStatus = "success";
    private final String paymentInStatus = "paymentIn";
    private final String failedStatus = "failed";
    /**
     * This request code is passed to sendRequest and matched in deliver.
     */
    private final int queryType = 1;

    @Override
    protected void process(Bundle savedInstanceState) {
        requestDealResult();
        startCountDown();
    }

    @Override
    protected void initPageView() {
        // Views are bound only for pay type 1. For other types these fields stay null, which is
        // why updateCountDown and hideLoading test the type before touching them.
        if (PayState.INSTANCE.getPayType() == 1) {
            statusText = (TextView) findViewById(R.id.tv_status);
            statusText.setText("正在确认积分支付结果");
            countDownText = (TextView) findViewById(R.id.tv_count_down);
            countDownText.setVisibility(View.GONE);
            toPayCashView = (TextView) findViewById(R.id.tv_to_pay_cash);
            toPayCashView.setVisibility(View.GONE);
            loadingView = (PayLoadingView) findViewById(R.id.llyt_loading);
            if (loadingView != null && !loadingView.isRunning()) {
                loadingView.startAnimation();
            }
        }

    }

    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected int initPageLayoutID() {
        int layoutID;
        if (PayState.INSTANCE.getPayType() == 1) {
            // setTheme only takes effect before the layout is inflated, so this relies on the base
            // class calling initPageLayoutID before it sets the content view.
            setTheme(R.style.Theme_PayDialog);
            layoutID = R.layout.wlt_jfqb_dialog_pay_score_loading;
        } else {
            setTheme(R.style.WltAppTheme);
            layoutID = R.layout.wlt_jfqb_activity_query_pay_cash_result;
        }
        return layoutID;
    }

    final void requestDealResult() {
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);

        if (PayState.INSTANCE.getPayExtra() != null) {
            params.put("reqId", PayState.INSTANCE.getPayExtra().getKey());
            params.put("merId", PayState.INSTANCE.getPayExtra().getValue());
        }
        params.put("orderId", PayState.INSTANCE.getOrderId());
        // Signing comes after every parameter is in the map, so new parameters belong above this
        // call.
        SignUtil.signWithLegacyKey(params);
        RequestManager manager = new RequestManager(this);
        // The signed parameters are the same either way; the orderFlag extra only picks the score
        // mall endpoint over the standard one.
        if (getIntent().getBooleanExtra("orderFlag", false)) {
            manager.sendRequest(params, ServerUrl.QUERY_SCORE_MALL_DEAL_RESULT.getUrl(), queryType, this);
        } else {
            manager.sendRequest(params, ServerUrl.QUERY_DEAL_RESULT.getUrl(), queryType, this);
        }
    }

    @Override
    public void deliver(Object data, int requestCode) {
        // Once a final result is stored, later deliveries are dropped.
        if (dealResult == null) {
            byte[] datas = (byte[]) data;
            // The bytes are decoded with the platform default charset.
            String json = new String(datas);
            Logger2.errorWithTag("deal result:", json);
            if (requestCode == queryType) {
                try {
                    DealResultResponse response = JsonParser.parse(json, DealResultResponse.class);
                    if (response.isSuccess() && response.isResultSuccess()) {
                        String dealResultStatus = response.getOrderPayResult();
                        // Only success or failed are final. Any other status, such as paymentIn,
                        // leaves dealResult null.
                        if (successStatus.equals(dealResultStatus) || failedStatus.equals(dealResultStatus)) {
                            dealResult = response;
                        }
                    } else {
                        // When the call or its result fails, the server's message is shown.
                        dialogTools.showMessageDialog(response.getMessage(), this, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure or any other exception here shows the generic connection
                    // error.
                    dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), DealResultActiviy.this, true);
                }
            }
        }
    }

    private void startCountDown() {
        // 20000 ms in 1000 ms ticks gives twenty ticks.
        countDownTimer = new DealResultCountDownTimer(DealResultActiviy.this, 20000, 1000);
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps it from calling back into a destroyed activity.
        cancelCountDown();
    }

    /**
     * The empty body means the back key does nothing on this page.
     */
    @Override
    public void onBackPressed() {

    }

    final void hideLoading() {
        if (PayState.INSTANCE.getPayType() == 1) {
            if (loadingView != null && loadingView.isRunning()) {
                loadingView.stopAnimation();
            }
        }
    }

    final void updateCountDown(long millisUntilFinished) {
        if (PayState.INSTANCE.getPayType() == 1) {
            statusText.setText("正在确认积分支付结果");
            countDownText.setVisibility(View.VISIBLE);
            // Seconds come from integer division, so 15400 ms left shows 15.
            countDownText.setText("请稍后(" + millisUntilFinished / 1000 + "秒)");
        }
    }

}
