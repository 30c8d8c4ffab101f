/*
 * Handles a tap on a denomination view. The view's tag must be the FillCallBean it shows, and both
 * the bean and the view are kept on the activity for the later fee check and confirmation page.
 */
package com.pingan.wanlitong.business.fillcalls.activity;

import android.view.View;

import com.pingan.wanlitong.business.fillcalls.bean.FillCallBean;
import com.pingan.wanlitong.business.fillcalls.view.MoneyWithPointView;

/**
 * 面值点击事件
 */
class MoneyViewClickListener implements View.OnClickListener {
	final FillCallsActivity activity;
	MoneyViewClickListener(FillCallsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 保存所选面值
		activity.selectedBill = (FillCallBean) v.getTag();
		activity.selectedMoneyView = (MoneyWithPointView) v;
		// The price text comes from the view's real money value, not from the bean.
		activity.setPriceText(((MoneyWithPointView) v).getRealMoney());
		// Only the tapped view in moneyViews is marked selected and every other one is cleared,
		// giving single-choice behaviour.
		for (View view : activity.moneyViews) {
			if (view == v) {
				v.setSelected(true);
			} else {
				view.setSelected(false);
			}
		}
	}
}
