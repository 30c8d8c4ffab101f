/*
 * Shows the pending screen when the outcome of a points payment is not yet known, drawing only on
 * the shared PayState singleton and reading no intent extras. process calls showPayingResult,
 * which chooses the headline, the guide text and at most one points row by pay type, then sets the
 * list adapter. initPageViewListener wires the go-to-order button. Because the title back button
 * is hidden and the back key does nothing, that button is the exit offered. Page tracking runs
 * from onResume to onPause.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.os.Bundle;
import android.view.View;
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
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;

import java.util.ArrayList;
import java.util.List;

public class PayResultPayingActivity extends BaseTitleBarActivity {


    private ListView listView;
    private PayResultScoreAdapter adapter;

    @Override
    protected void process(Bundle bundle) {
        showPayingResult();
    }

    @Override
    protected void initPageView() {
        TitleBar titleBar = getSupportActionBar();
        titleBar.setTitle(R.string.jfqb_pay);
        titleBar.getBackButton().setVisibility(View.GONE);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.btn_goto_order).setOnClickListener(new PagingGoToOrderListener(this));
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_jfqb_activity_paying_result;
    }


    private void showPayingResult() {
        List<PayResultScoreDetailBean> payScores = new ArrayList<>();
        // Pay type 1 shows the busy-system text, marks the points row unpaid and hides the cash
        // row. Pay type 2 shows the cash-timeout text, marks the row paid and shows the cash row
        // with the pending icon. Any other type keeps the layout defaults and an empty list.
        if (PayState.INSTANCE.getPayType() == 1) {
            ((TextView) findViewById(R.id.tv_pay_unknown)).setText("系统繁忙,积分支付中");
            ((TextView) findViewById(R.id.tv_guide)).setText("请稍后1分钟查看订单");
            PayResultScoreDetailBean scoreDetail = new PayResultScoreDetailBean();
            scoreDetail.setName("星辰积分");
            scoreDetail.setScore(PayState.INSTANCE.getPoints() + "分");
            // As on the other result pages, cash is points divided by PayState.rate, so 2500
            // points at a rate of 100 give 25.
            scoreDetail.setCash(PayState.INSTANCE.getPoints() / PayState.rate + "");
            scoreDetail.setResId(R.drawable.wlt_jfqb_ic_pay_wlt_score);
            scoreDetail.setPaySuccess(false);
            payScores.add(scoreDetail);
            findViewById(R.id.llyt_cash).setVisibility(View.GONE);
        } else if (PayState.INSTANCE.getPayType() == 2) {
            ((TextView) findViewById(R.id.tv_pay_unknown)).setText("现金响应超时,无法确认支付结果");
            ((TextView) findViewById(R.id.tv_guide)).setText("若已扣现金,请稍后1分钟查看订单");
            PayResultScoreDetailBean scoreDetail = new PayResultScoreDetailBean();
            scoreDetail.setName("星辰积分");
            scoreDetail.setScore(PayState.INSTANCE.getPoints() + "分");
            scoreDetail.setCash(PayState.INSTANCE.getPoints() / PayState.rate + "");
            scoreDetail.setResId(R.drawable.wlt_jfqb_ic_pay_wlt_score);
            scoreDetail.setPaySuccess(true);
            payScores.add(scoreDetail);
            findViewById(R.id.llyt_cash).setVisibility(View.VISIBLE);
            // With the cash row shown, the plain score text is hidden in favour of the name and
            // logo views passed to PayDisplayUtils.bindPayModeView.
            findViewById(R.id.tv_score).setVisibility(View.GONE);
            PayDisplayUtils.bindPayModeView(this, (TextView) findViewById(R.id.tv_score_name),
                    (ImageView) findViewById(R.id.iv_score_logo));
            ((TextView) findViewById(R.id.tv_cash)).setText("\uffe5" + PayState.INSTANCE.getPointsAmount());
            findViewById(R.id.iv_pay_status).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.iv_pay_status)).setImageResource(R.drawable.wlt_jfqb_ic_pay_unknown_white_bg);
            findViewById(R.id.llyt_pay_detail).setBackgroundResource(R.drawable.dianziquan_detail_bg);
        }
        listView = (ListView) findViewById(R.id.lv_pay_score_detail);
        // Passes 2 as the adapter's last argument, where the failed page passes 1 and the success
        // page 0.
        adapter = new PayResultScoreAdapter(this, payScores, 2);
        listView.setAdapter(adapter);
    }

    /**
     * Empty and without super, so the back key leaves the user on this page.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.startPageTrack(this, PageId.JFQB_RESULT_PAYING);
    }

    @Override
    protected void onPause() {
        super.onPause();
       EventTracker.endPageTrack(this,PageId.JFQB_RESULT_PAYING);
    }

}
