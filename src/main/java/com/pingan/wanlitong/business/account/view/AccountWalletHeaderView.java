/*
 * Custom header view that inflates the wallet header layout into itself and shows a total amount,
 * prefixed with the ￥ sign, through setAccountRMB.
 */
package com.pingan.wanlitong.business.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;

public class AccountWalletHeaderView extends RelativeLayout {
	private TextView totalAmountView;
	public AccountWalletHeaderView(Context context, AttributeSet attrs) {
			super(context, attrs);
			initView(context);
	}

	public AccountWalletHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
			initView(context);
	}

	private void initView(Context context) {
		// In the layout editor only a gray background is drawn and no layout is inflated, so
		// totalAmountView stays null there.
		if (isInEditMode()) {
			this.setBackgroundColor(getResources().getColor(R.color.gray));
		} else {
			LayoutInflater.from(context).inflate(R.layout.account_wallet_headerview, this);
			totalAmountView = (TextView) findViewById(R.id.tv_total_amt);
		}
	}
	
	public void setAccountRMB (String amount) {
		// The amount is shown as given after the sign, e.g. "12.50" becomes "￥12.50".
		totalAmountView.setText("￥" + amount);
	}
}
