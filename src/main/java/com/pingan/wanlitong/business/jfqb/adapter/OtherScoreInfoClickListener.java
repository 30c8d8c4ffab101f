/*
 * Handles a tap on a row's info icon. It builds an OtherScoreExchangeRegularBean from literal
 * values and shows it in an OtherScoreUseDialog with the adapter's context, so the clicked row
 * does not change what is shown.
 */
package com.pingan.wanlitong.business.jfqb.adapter;

import android.view.View;

import com.pingan.wanlitong.business.jfqb.bean.OtherScoreExchangeRegularBean;
import com.pingan.wanlitong.business.jfqb.dialog.OtherScoreUseDialog;

class OtherScoreInfoClickListener implements View.OnClickListener {
    final OtherScoreAdapter adapter;

    OtherScoreInfoClickListener(OtherScoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Each tap creates a new bean and a new dialog.
        OtherScoreExchangeRegularBean bean = new OtherScoreExchangeRegularBean();
        bean.setScoreName("电信积分");
        bean.setScore("100");
        bean.setCash("1");
        bean.setExchageLimit("12345.999");
        (new OtherScoreUseDialog(this.adapter.context, bean)).show();
    }
}
