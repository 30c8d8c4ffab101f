/*
 * Handles a tap on a life order's cancel button by showing a confirmation dialog. Its left button
 * runs CancelOrderDialogConfirmListener and its right button runs DismissCancelDialogListener.
 * Both receive this listener, so they can read the adapter, order and row position captured here.
 */
package com.pingan.wanlitong.business.order.adapter;

import android.view.View;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.order.bean.LifeOrderBean;

class CancelOrderClickListener implements View.OnClickListener {

	final LifeOrderAdapter adapter;
	final LifeOrderBean bean;
	/**
	 * Row index at bind time, passed on so that a successful cancel can update that row.
	 */
	final int position;

	CancelOrderClickListener(LifeOrderAdapter adapter, LifeOrderBean bean, int position) {
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// A new dialog is built on every tap, using the adapter's context as its owner.
		ButtonDialog buttonDialog = new ButtonDialog(adapter.context, R.layout.layout_confirm_dialog, R.style.dialog, true);
		buttonDialog.setLeftText("确定");
		buttonDialog.setRightText("取消");
		buttonDialog.setMessage("确定取消此订单吗？");
		buttonDialog.setLeftClickListener(new CancelOrderDialogConfirmListener(this, buttonDialog));
		buttonDialog.setRightClickListener(new DismissCancelDialogListener(this, buttonDialog));
		buttonDialog.show();
	}
}
