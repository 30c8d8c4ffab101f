/*
 * Shows the points-wallet payment page for a payment that timed out or whose result is still
 * unknown, reading the status code from the launching intent. It fills a list of payment rows
 * through PayResultScoreDetailAdapter in its RESULT_UNKNOWN mode, using order points, cash and the
 * current payment mode from the JfqbManager singleton. With the back key swallowed and the title
 * back button hidden, the order-center button is the exit this class offers.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.business.jfqb.adapter.PayResultScoreDetailAdapter;
import com.pingan.wanlitong.business.jfqb.bean.PayResultScoreDetailBean;
import com.pingan.wanlitong.business.jfqb.common.JfqbManager;
import com.pingan.wanlitong.business.jfqb.common.PayResultUtil;
import com.pingan.wanlitong.business.jfqb.common.PayStatusCode;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: PayingResultActivity.java
 * @Description: 支付进行中或者未知状态页面
 * 
 */
public class PayingResultActivity extends BaseTitleBarActivity {
    private ListView lvScorePay;
    private PayResultScoreDetailAdapter adapter;

    @Override
    protected void process(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            // Only statusCode decides the headline text; message is passed along with it.
            String statusCode = intent.getStringExtra("statusCode");
            String message = intent.getStringExtra("message");
            updateUI(statusCode, message);
        }
    }

    @Override
    protected void initPageView() {
        TitleBar titleBar = getSupportActionBar();
        titleBar.setTitle(R.string.jfqb_pay);
        // The title back button is hidden for the same reason onBackPressed is emptied: the user
        // is steered to the order center.
        titleBar.getBackButton().setVisibility(View.GONE);

    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.btn_goto_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayResultUtil.skipToOrderCenter(PayingResultActivity.this);
            }
        });

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_jfqb_activity_paying_result;
    }

    private void updateUI(String statusCode, String message) {
        // Calling equals on the constant means a missing extra (null) falls to the in-progress
        // text rather than throwing.
        if (PayStatusCode.TIMEOUT.equals(statusCode)) {
            ((TextView) findViewById(R.id.tv_pay_unknown)).setText("订单超时");
        } else {
            ((TextView) findViewById(R.id.tv_pay_unknown)).setText("订单支付中");
        }
        ((TextView) findViewById(R.id.tv_guide)).setText("请去订单中心查看订单状态");
        List<PayResultScoreDetailBean> list = new ArrayList<PayResultScoreDetailBean>();
        // Mode 1 is a points-only payment, so the list gets a single points row and the separate
        // cash section is hidden.
        if (JfqbManager.INSTANCE.getCurrentPaying() == 1) {
            PayResultScoreDetailBean scorePayDetail = new PayResultScoreDetailBean();
            scorePayDetail.setName("万里通积分");
            scorePayDetail.setScore(JfqbManager.INSTANCE.getOrderPoints() + "");
            // The cash equivalent is the order points divided by JfqbManager.rate, turned into a
            // string by concatenation.
            scorePayDetail.setCash(JfqbManager.INSTANCE.getOrderPoints() / JfqbManager.rate + "");
            scorePayDetail.setResId(R.drawable.wlt_jfqb_ic_pay_wlt_score);
            // False makes the adapter, in RESULT_UNKNOWN mode, show the unknown-status icon for
            // this row.
            scorePayDetail.setPaySuccess(false);
            list.add(scorePayDetail);
            findViewById(R.id.llyt_cash).setVisibility(View.GONE);
        } else if (JfqbManager.INSTANCE.getCurrentPaying() == 2) {
            PayResultScoreDetailBean scorePayDetailFirst = new PayResultScoreDetailBean();
            scorePayDetailFirst.setName("万里通积分");
            scorePayDetailFirst.setScore(JfqbManager.INSTANCE.getOrderPoints() + "");
            scorePayDetailFirst.setCash(JfqbManager.INSTANCE.getOrderPoints() / JfqbManager.rate + "");
            scorePayDetailFirst.setResId(R.drawable.wlt_jfqb_ic_pay_wlt_score);
            // True makes the adapter show the success icon for the points row.
            scorePayDetailFirst.setPaySuccess(true);
            list.add(scorePayDetailFirst);
            findViewById(R.id.llyt_cash).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_score).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_score_name)).setText("支付宝支付");
            ((TextView) findViewById(R.id.tv_cash)).setText("￥" + JfqbManager.INSTANCE.getOrderCash());
            ((ImageView) findViewById(R.id.iv_score_logo)).setImageResource(R.drawable.wlt_jfqb_ic_common_alipay);
            // The Alipay row always shows the fail icon here, whatever statusCode was.
            findViewById(R.id.iv_pay_status).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.iv_pay_status)).setImageResource(R.drawable.wlt_jfqb_ic_pay_fail_white_bg);
            findViewById(R.id.llyt_pay_detail).setBackgroundResource(R.drawable.dianziquan_detail_bg);
        }
        // For any other payment mode the list stays empty and the layout keeps its defaults.
        lvScorePay = (ListView) findViewById(R.id.lv_pay_score_detail);
        adapter = new PayResultScoreDetailAdapter(this, list, PayResultScoreDetailAdapter.RESULT_UNKNOWN);
        lvScorePay.setAdapter(adapter);
    }

    /**
     * Left empty so the back key cannot leave this page.
     */
    @Override
    public void onBackPressed() {
        // Do Nothing
    }
}
