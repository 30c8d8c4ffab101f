/*
 * Lets the user pick a payment gate for the cash part after points have been paid. The amount
 * shown and the gate list both come from PayState, and item clicks are handled by
 * PayTypeItemClickListener. Back opens a PayCancelDialog aimed at PayState's target page instead
 * of leaving. Page tracking starts on resume and ends on pause under one page id.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.jfqb.adapter.PayGateAdapter;
import com.pingan.wanlitong.business.jfqb.pay.AmountFormat;
import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.business.jfqb.dialog.PayCancelDialog;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;

public class PayCashTypeSelectActivity extends BaseTitleBarActivity {

    private TextView tvCashValue;
    private PayGateAdapter adapter;
    private ListView listView;

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle(R.string.jfqb_pay);
        tvCashValue = (TextView) findViewById(R.id.tv_cash_value);
        // The cash due is getPointsAmount formatted by AmountFormat, with the currency-sign string
        // placed in front.
        tvCashValue.setText(getString(R.string.renminbi) + AmountFormat.formatAmount(PayState.INSTANCE.getPointsAmount()));
        listView = (ListView) findViewById(R.id.listview);
        // The gates come from PayState, so they must be filled in before this page opens.
        adapter = new PayGateAdapter(this, PayState.INSTANCE.getGateList());
        listView.setAdapter(adapter);
    }

    @Override
    protected void initPageViewListener() {
        // The listener gets this activity, which lets a click act on the page.
        listView.setOnItemClickListener(new PayTypeItemClickListener(this));
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_jfqb_activity_cash_pay_type_select;
    }

    @Override
    public void onBackPressed() {
        // The dialog is created with PayState's target page, and the activity is not finished
        // here.
        new PayCancelDialog(this, R.style.Dialog_Fullscreen, PayState.INSTANCE.getTargetPage()).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start and end calls use the same PageId, so each visible period is tracked as one
        // page session.
        EventTracker.startPageTrack(this, PageId.JFQB_SELECT_CASH_MODE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.endPageTrack(this, PageId.JFQB_SELECT_CASH_MODE);
    }
}
