/*
 * Shows the success screen after payment, filling in the order total, one points row and an
 * optional cash row from the shared PayState singleton, with no intent extras read. process calls
 * showSuccessResult. initPageViewListener wires the continue-buying and go-to-order buttons, which
 * are the exits offered, since the title back button is hidden and the back key does nothing. Page
 * tracking runs from onResume to onPause.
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
import com.pingan.wanlitong.business.jfqb.pay.AmountFormat;
import com.pingan.wanlitong.business.jfqb.pay.PayDisplayUtils;
import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;

import java.util.ArrayList;
import java.util.List;

public class PayResultSuccessActivity extends BaseTitleBarActivity {


    private ListView listView;
    private PayResultScoreAdapter adapter;

    @Override
    protected void process(Bundle bundle) {
        showSuccessResult();
    }

    @Override
    protected void initPageView() {
        TitleBar titleBar = getSupportActionBar();
        titleBar.setTitle(R.string.jfqb_pay);
        titleBar.getBackButton().setVisibility(View.GONE);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.btn_continue_buy).setOnClickListener(new ContinueBuyListener(this));
        findViewById(R.id.btn_goto_order).setOnClickListener(new SuccessGoToOrderListener(this));
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_jfqb_activity_pay_success_result;
    }


    private void showSuccessResult() {
        ((TextView) findViewById(R.id.tv_total_cash)).setText("\uffe5" + AmountFormat.formatAmount(PayState.INSTANCE.getOrderAmount()));
        List<PayResultScoreDetailBean> payScores = new ArrayList<>();
        PayResultScoreDetailBean scoreDetail = new PayResultScoreDetailBean();
        scoreDetail.setName("星辰积分");
        scoreDetail.setScore(PayState.INSTANCE.getPoints() + "分");
        // For example, 2500 points at a PayState.rate of 100 show a cash value of 25. The row is
        // always marked paid on this page.
        scoreDetail.setCash(PayState.INSTANCE.getPoints() / PayState.rate + "");
        scoreDetail.setPaySuccess(true);
        scoreDetail.setResId(R.drawable.wlt_jfqb_ic_pay_wlt_score);
        payScores.add(scoreDetail);
        listView = (ListView) findViewById(R.id.lv_pay_score_detail);
        // Unlike the failed and paying pages, the points row is added whatever the pay type, so
        // the list always has exactly one entry.
        adapter = new PayResultScoreAdapter(this, payScores, 0);
        listView.setAdapter(adapter);
        // 显示付款详情
        if (Double.compare(PayState.INSTANCE.getPointsAmount(), 0.0) == 0) {
            findViewById(R.id.llyt_cash).setVisibility(View.GONE);
        } else {
            findViewById(R.id.llyt_cash).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_score).setVisibility(View.GONE);
            PayDisplayUtils.bindPayModeView(this, (TextView) findViewById(R.id.tv_score_name),
                    (ImageView) findViewById(R.id.iv_score_logo));
            ((TextView) findViewById(R.id.tv_cash)).setText("\uffe5" + PayState.INSTANCE.getPointsAmount());
            findViewById(R.id.llyt_pay_detail).setBackgroundResource(R.drawable.dianziquan_detail_bg);
        }

    }

    /**
     * Left empty without super, so the back key is ignored.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.startPageTrack(this,PageId.JFQB_RESULT_SUCCESS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.endPageTrack(this,PageId.JFQB_RESULT_SUCCESS);
    }
}
