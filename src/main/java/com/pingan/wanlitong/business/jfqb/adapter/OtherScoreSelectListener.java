/*
 * Handles the switch click for one bean. It inverts that bean's selected flag, then
 * notifyDataSetChanged makes the adapter redraw every row, so the switch icon follows the new
 * flag.
 */
package com.pingan.wanlitong.business.jfqb.adapter;

import android.view.View;

import com.pingan.wanlitong.business.jfqb.bean.OtherScoreBean;

class OtherScoreSelectListener implements View.OnClickListener {
    final OtherScoreAdapter adapter;
    final OtherScoreBean bean;

    OtherScoreSelectListener(OtherScoreAdapter adapter, OtherScoreBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        this.bean.setSelected(!this.bean.isSelected());
        this.adapter.notifyDataSetChanged();
    }
}
