/*
 * Payment waiting dialog that ties PayLoadingView's animation to its own visibility: show starts
 * the animation and dismiss stops it.
 */
package com.pingan.wanlitong.business.jfqb.dialog;

import android.content.Context;
import android.view.Gravity;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.jfqb.view.PayLoadingView;
import com.pingan.wanlitong.d.BaseDialog;

/**
 * 积分钱包支付等待画面对话框
 */
public class PayScoreLoadingDialog extends BaseDialog{
	

	private PayLoadingView payLoadingView;

	public PayScoreLoadingDialog(Context context, int resLayout, int resStyle) {
		super(context, resLayout, resStyle, Gravity.CENTER);
		// This is null if the layout has no llyt_loading view, which is why show and dismiss both
		// check for null.
		payLoadingView = (PayLoadingView) findViewById(R.id.llyt_loading);
	}

	@Override
	public void show() {
		super.show();
		// The isRunning check keeps a repeated show from restarting an animation that is already
		// playing.
		if (payLoadingView != null && !payLoadingView.isRunning()) {
			payLoadingView.startAnimation();
		}
	}

	@Override
	public void dismiss() {
		// The animation is stopped before super.dismiss, so it does not keep running after the
		// dialog is gone.
		if (payLoadingView != null && payLoadingView.isRunning()) {
			payLoadingView.stopAnimation();
		}
		super.dismiss();
	}
	
}
