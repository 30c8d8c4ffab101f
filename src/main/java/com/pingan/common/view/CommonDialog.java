package com.pingan.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.R;

/**
 * Dialog on the layout common_dialog: a title, a message and a positive and a negative button.
 * With one button (isTwoButton false) the negative button is hidden and the neutral text and
 * listener go to the positive button.
 */
public class CommonDialog extends Dialog {
	protected final TextView titleView;
	protected final TextView messageView;
	protected final TextView positiveButton;
	protected final TextView negativeButton;
	private final boolean isTwoButton;

	public CommonDialog(Context context, int layoutResID, int themeId, boolean isTwoButton) {
		super(context, themeId);
		setContentView(layoutResID);
		this.isTwoButton = isTwoButton;
		titleView = (TextView) findViewById(R.id.dialog_title);
		messageView = (TextView) findViewById(R.id.dialog_message);
		positiveButton = (TextView) findViewById(R.id.dialog_positive);
		negativeButton = (TextView) findViewById(R.id.dialog_negative);
		if (!isTwoButton && negativeButton != null) {
			negativeButton.setVisibility(View.GONE);
		}
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setPositiveText(String text) {
		positiveButton.setText(text);
	}

	public void setPositiveListener(View.OnClickListener listener) {
		positiveButton.setOnClickListener(listener);
	}

	public void setNegativeText(String text) {
		negativeButton.setText(text);
	}

	public void setNegativeListener(View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
	}

	public void setNeutralText(String text) {
		if (!isTwoButton) {
			setPositiveText(text);
		}
	}

	public void setNeutralListener(View.OnClickListener listener) {
		if (!isTwoButton) {
			setPositiveListener(listener);
		}
	}

	public void setLeftButtonText(String text) {
		setPositiveText(text);
	}

	public void setLeftButtonListener(View.OnClickListener listener) {
		setPositiveListener(listener);
	}

	public void setRightButtonText(String text) {
		setNegativeText(text);
	}

	public void setRightButtonListener(View.OnClickListener listener) {
		setNegativeListener(listener);
	}

	public void setCenterButtonText(String text) {
		setNeutralText(text);
	}

	public void setCenterButtonListener(View.OnClickListener listener) {
		setNeutralListener(listener);
	}
}
