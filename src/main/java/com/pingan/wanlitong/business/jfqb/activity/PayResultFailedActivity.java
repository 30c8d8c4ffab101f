/*
 * Shows the failure screen after a points payment attempt, using a status code and message from
 * the launching intent and the amounts held in the shared PayState singleton. process passes both
 * extras to showPayResult. That method builds at most one points row for the list adapter and
 * shows or hides the cash row by pay type and amount. It then picks the guide text and the pair of
 * bottom buttons from the status code. The title back button is hidden and the back key does
 * nothing, so the bottom buttons are the exits offered here.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.business.jfqb.adapter.PayResultScoreAdapter;
import com.pingan.wanlitong.business.jfqb.bean.PayResultScoreDetailBean;
import com.pingan.wanlitong.business.jfqb.pay.PayDisplayUtils;
import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.business.jfqb.pay.PayTypeCodes;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;

import java.util.ArrayList;
import java.util.List;

public class PayResultFailedActivity extends BaseTitleBarActivity {


    private ListView listView;
    private PayResultScoreAdapter adapter;

    @Override
    protected void process(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            // With no intent nothing is filled in and the layout keeps its defaults. A missing
            // extra arrives as null, and a null status code falls through to the retry buttons and
            // the generic refund text.
            showPayResult(intent.getStringExtra("statusCode"), intent.getStringExtra("message"));
        }

    }

    @Override
    protected void initPageView() {
        TitleBar titleBar = getSupportActionBar();
        titleBar.setTitle(R.string.jfqb_pay);
        titleBar.getBackButton().setVisibility(View.GONE);
    }

    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_jfqb_activity_pay_failed_result;
    }


    /**
     * The message set on tv_guide survives only for CODE_1005. Every other status code overwrites
     * it below with fixed text, so a 4903 reply, for example, always shows the daily-limit text
     * whatever message came with it.
     */
    private void showPayResult(String statusCode, String message) {
        ((TextView) findViewById(R.id.tv_pay_fail)).setText("您的订单支付失败");
        ((TextView) findViewById(R.id.tv_guide)).setText(message);

        List<PayResultScoreDetailBean> payScores = new ArrayList<>();
        // Pay type 1 marks the points row unpaid and shows the cash row only for a non-zero points
        // amount. Pay type 2 marks it paid and always shows the cash row. Any other type leaves
        // the list empty and the layout untouched.
        if (PayState.INSTANCE.getPayType() == 1) {
            PayResultScoreDetailBean scoreDetail = new PayResultScoreDetailBean();
            scoreDetail.setName("星辰积分");
            scoreDetail.setScore(PayState.INSTANCE.getPoints() + "分");
            // The cash value is the point count divided by PayState.rate, so 2500 points at a rate
            // of 100 give 25.
            scoreDetail.setCash(PayState.INSTANCE.getPoints() / PayState.rate + "");
            scoreDetail.setResId(R.drawable.wlt_jfqb_ic_pay_wlt_score);
            scoreDetail.setPaySuccess(false);
            payScores.add(scoreDetail);
            // Only an amount exactly equal to 0.0 hides the cash row. Double.compare ranks -0.0
            // below 0.0, so a negative zero still shows it.
            if (Double.compare(PayState.INSTANCE.getPointsAmount(), 0.0) == 0) {
                findViewById(R.id.llyt_cash).setVisibility(View.GONE);
            } else {
                findViewById(R.id.llyt_cash).setVisibility(View.VISIBLE);
                // With the cash row visible, the plain score text gives way to the name and logo
                // views handed to PayDisplayUtils.bindPayModeView.
                findViewById(R.id.tv_score).setVisibility(View.GONE);
                PayDisplayUtils.bindPayModeView(this, (TextView) findViewById(R.id.tv_score_name),
                        (ImageView) findViewById(R.id.iv_score_logo));
                ((TextView) findViewById(R.id.tv_cash)).setText("\uffe5" + PayState.INSTANCE.getPointsAmount());
                findViewById(R.id.iv_pay_status).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.iv_pay_status)).setImageResource(R.drawable.wlt_jfqb_ic_pay_fail_white_bg);
                findViewById(R.id.llyt_pay_detail).setBackgroundResource(R.drawable.dianziquan_detail_bg);

            }

        } else if (PayState.INSTANCE.getPayType() == 2) {
            PayResultScoreDetailBean scoreDetail = new PayResultScoreDetailBean();
            scoreDetail.setName("星辰积分");
            scoreDetail.setScore(PayState.INSTANCE.getPoints() + "分");
            scoreDetail.setCash(PayState.INSTANCE.getPoints() / PayState.rate + "");
            scoreDetail.setResId(R.drawable.wlt_jfqb_ic_pay_wlt_score);
            // Unlike type 1, the points row is marked paid here even though the page as a whole
            // reports failure.
            scoreDetail.setPaySuccess(true);
            payScores.add(scoreDetail);
            findViewById(R.id.llyt_cash).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_score).setVisibility(View.GONE);
            PayDisplayUtils.bindPayModeView(this, (TextView) findViewById(R.id.tv_score_name),
                    (ImageView) findViewById(R.id.iv_score_logo));
            ((TextView) findViewById(R.id.tv_cash)).setText("\uffe5" + PayState.INSTANCE.getPointsAmount());
            findViewById(R.id.iv_pay_status).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.iv_pay_status)).setImageResource(R.drawable.wlt_jfqb_ic_pay_fail_white_bg);
            findViewById(R.id.llyt_pay_detail).setBackgroundResource(R.drawable.dianziquan_detail_bg);

        }
        // The adapter is built after the branch, so the list shows whatever rows were added,
        // possibly none. This page passes 1 as the last argument, the paying page 2 and the
        // success page 0.
        listView = (ListView) findViewById(R.id.lv_pay_score_detail);
        adapter = new PayResultScoreAdapter(this, payScores, 1);
        listView.setAdapter(adapter);
        // Both helpers write to the same btn0 and btn1, so the chosen branch sets both button
        // texts and replaces both click listeners.
        if (PayTypeCodes.CODE_1005.equals(statusCode)) {
            showFailureButtons();
        } else {
            showRetryButtons();
            if (PayTypeCodes.CODE_4903.equals(statusCode)) {
                ((TextView) findViewById(R.id.tv_guide)).setText("您已超过每日消费累计限额，请至个人中心积分支付安全中修改设置");
            } else if (PayTypeCodes.CODE_4904.equals(statusCode)) {
                ((TextView) findViewById(R.id.tv_guide)).setText("您已超过单笔消费限额，请至个人中心积分支付安全中修改设置");
            } else {
                ((TextView) findViewById(R.id.tv_guide)).setText("稍后积分将退回账户，请重新下单");
            }
        }


    }


    private void showFailureButtons() {
        ((Button) findViewById(R.id.btn0)).setText("去充值");
        ((Button) findViewById(R.id.btn1)).setText("返回首页");
        findViewById(R.id.btn0).setOnClickListener(new GoRechargeListener(this));
        findViewById(R.id.btn1).setOnClickListener(new GoHomeListener(this));
    }


    private void showRetryButtons() {
        ((Button) findViewById(R.id.btn0)).setText("重新购买");
        ((Button) findViewById(R.id.btn1)).setText("查看订单");
        findViewById(R.id.btn0).setOnClickListener(new RepurchaseListener(this));
        findViewById(R.id.btn1).setOnClickListener(new ViewOrderListener(this));
    }

    /**
     * Left empty and without a call to super, so the back key does not close this page.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking starts in onResume and ends in onPause, so each visible stretch of the page is
        // recorded under JFQB_RESULT_FAIL.
        EventTracker.startPageTrack(this,PageId.JFQB_RESULT_FAIL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.endPageTrack(this,PageId.JFQB_RESULT_FAIL);
    }
}
