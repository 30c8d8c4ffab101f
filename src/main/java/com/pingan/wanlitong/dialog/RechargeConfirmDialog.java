/*
 * Builds a fixed-size, centred dialog from a layout the caller supplies, and lets callers fill its
 * title, account fields and button listeners. The constructor inflates the layout, then sizes the
 * window, then looks up the views, so every setter works as soon as the object exists. The
 * dialogType chosen at construction decides whether the account setters do anything. Any touch on
 * the dialog closes it.
 */
package com.pingan.wanlitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;

public class RechargeConfirmDialog extends Dialog {
	/**
	 * Width and height are in dp, and initDialog scales them to pixels by screen density.
	 */
	private int default_width = 280;
	private int default_height = 240;
	private int layoutRes;
	private Context context;
	private LinearLayout cancelLinearLayout = null;
	private LinearLayout confirmLinearLayout = null;
	/**
	 * The account setters compare this with RECHARGE_CONFIRM_TYPE, and any other value makes them
	 * do nothing.
	 */
	private int dialogType = 0;
	private TextView titleTV = null;
	private TextView cancelTV = null;
	private TextView confirmTV = null;
	private static final int RECHARGE_CONFIRM_TYPE = 0;
	private static final int RECHARGE_PROMPT = 1;

	public RechargeConfirmDialog(Context context, int theme, int layout, int type) {
		super(context, theme);
		this.context = context;
		this.layoutRes = layout;
		this.dialogType = type;
		// The content view must be set before findViews, because findViewById searches the
		// inflated layout.
		setContentView(layoutRes);
		initDialog();
		findViews();
	}

	private void initDialog() {
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		float density = getDensity(context);
		// For example, at density 2.0 the window becomes 560 by 480 pixels.
		lp.width = (int) (default_width * density);// 宽高可设置具体大小
		lp.height = (int) (default_height * density);
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
	}

	private float getDensity(Context context) {
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		return dm.density;
	}

	private void findViews() {
		cancelLinearLayout = (LinearLayout) findViewById(R.id.cancelView);
		confirmLinearLayout = (LinearLayout) findViewById(R.id.confirmView);
		titleTV = (TextView) findViewById(R.id.titleTV);
		cancelTV = (TextView) findViewById(R.id.cancelTV);
		confirmTV = (TextView) findViewById(R.id.confirmTV);
	}

	public void setCancelViewListener(View.OnClickListener cl) {
		cancelLinearLayout.setOnClickListener(cl);
	}

	public void setCancelBtnTextColor() {
		cancelTV.setTextColor(0xFF00FF00);
	}

	public void setConfirmBtnTextColor() {
		confirmTV.setTextColor(0xFF00FF00);
	}

	public void setConfirmViewListener(View.OnClickListener cl) {
		confirmLinearLayout.setOnClickListener(cl);
	}

	public void setTitle(String text) {
		titleTV.setText(text);
	}

	/**
	 * Only the confirm type looks up and fills the account view; in any other type the text is
	 * dropped.
	 */
	public void setAccountType(String text) {
		if (dialogType == RECHARGE_CONFIRM_TYPE) {
			TextView accountType = (TextView) findViewById(R.id.accountType);
			accountType.setText(text);
		}
	}

	public void setAccountNum(String text) {
		if (dialogType == RECHARGE_CONFIRM_TYPE) {
			TextView accountNum = (TextView) findViewById(R.id.accountNum);
			accountNum.setText(text);
		}
	}

	public void setPointsAndRMB(String text) {
		if (dialogType == RECHARGE_CONFIRM_TYPE) {
			TextView pointsAndRmb = (TextView) findViewById(R.id.pointsAndRmb);
			pointsAndRmb.setText(text);
		}
	}

	/**
	 * Any touch the dialog receives dismisses it and is reported as consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dismiss();
		return true;
	}
}
