/*
 * Fixed-size centred dialog that shows a message, an optional title and one of three button rows:
 * one confirm button, a left and right pair, or three buttons. The constructor flags decide which
 * row is visible, and the setters then fill in text and click listeners on the views found in the
 * given layout. The alias setters route the confirm, cancel, positive and negative names onto the
 * left or right button. setConfirmListener picks its target from the visibility set by the
 * constructor.
 */
package com.pingan.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.wanlitong.R;

public class ButtonDialog extends Dialog {
	private View threeButtonLayout;
	private View twoButtonLayout;
	private View threeLeftButton;
	private View threeMidButton;
	private View threeRightButton;
	private View leftButton;
	private View rightButton;
	private View confirmButton;
	private View messageView;
	private View titleView;
	private int widthDp = 278;
	private int heightDp = 223;
	/**
	 * Not read or written anywhere in this class.
	 */
	boolean dismissed = false;

	/**
	 * This constructor never looks up the three-button views, so setThreeClickListeners and
	 * setThreeTexts need the five-argument constructor.
	 */
	public ButtonDialog(Context context, int layoutResID, int themeId, boolean isTwoButtonLayout) {
		super(context, themeId);
		setContentView(layoutResID);
		twoButtonLayout = findViewById(R.id.twoBottonLv);
		leftButton = findViewById(R.id.leftBtn);
		rightButton = findViewById(R.id.rightBtn);
		confirmButton = findViewById(R.id.confirmBtn);
		messageView = findViewById(R.id.messageTv);
		try {
			titleView = findViewById(R.id.titleTv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Exactly one of the two-button row and the single confirm button is left visible.
		if (isTwoButtonLayout == true) {
			twoButtonLayout.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.GONE);
		} else {
			twoButtonLayout.setVisibility(View.GONE);
			confirmButton.setVisibility(View.VISIBLE);
		}
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		float density = this.getDensity(context);
		// Size is in dp scaled by screen density, for example density 2 gives 556 by 446 pixels.
		lp.width = (int) (widthDp * density);
		lp.height = (int) (heightDp * density);
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}

	public ButtonDialog(Context context, int layoutResID, int themeId, boolean isTwoButtonLayout,
			boolean isThreeButtonLayout) {
		super(context, themeId);
		setContentView(layoutResID);
		threeButtonLayout = findViewById(R.id.threeBottonLv);
		threeLeftButton = findViewById(R.id.three_leftBtn);
		threeMidButton = findViewById(R.id.three_midBtn);
		threeRightButton = findViewById(R.id.three_rightBtn);
		twoButtonLayout = findViewById(R.id.twoBottonLv);
		leftButton = findViewById(R.id.leftBtn);
		rightButton = findViewById(R.id.rightBtn);
		confirmButton = findViewById(R.id.confirmBtn);
		messageView = findViewById(R.id.messageTv);
		try {
			titleView = findViewById(R.id.titleTv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The three-button flag wins: when it is true the two-button flag is ignored and both
		// other rows are hidden.
		if (isThreeButtonLayout == true) {
			threeButtonLayout.setVisibility(View.VISIBLE);
			twoButtonLayout.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
		} else {
			threeButtonLayout.setVisibility(View.GONE);
			if (isTwoButtonLayout == true) {
				twoButtonLayout.setVisibility(View.VISIBLE);
				confirmButton.setVisibility(View.GONE);
			} else {
				twoButtonLayout.setVisibility(View.GONE);
				confirmButton.setVisibility(View.VISIBLE);
			}
		}
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		float density = this.getDensity(context);
		lp.width = (int) (widthDp * density);
		lp.height = (int) (heightDp * density);
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}

	private float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public void setLeftClickListener(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	public void setRightClickListener(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}
	
	public void setThreeClickListeners(View.OnClickListener listener1, View.OnClickListener listener2, View.OnClickListener listener3) {
		threeLeftButton.setOnClickListener(listener1);
		threeMidButton.setOnClickListener(listener2);
		threeRightButton.setOnClickListener(listener3);
	}

	public void setConfirmClickListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}

	/**
	 * The layout must give confirmBtn, leftBtn and rightBtn as Buttons, or these casts throw.
	 */
	public void setConfirmText(String editText) {
		((Button) confirmButton).setText(editText);
	}

	public void setLeftText(String editText) {
		((Button) leftButton).setText(editText);
	}

	public void setRightText(String editText) {
		((Button) rightButton).setText(editText);
	}
	
	public void setThreeTexts(String editText1, String editText2, String editText3) {
		((Button) threeLeftButton).setText(editText1);
		((Button) threeMidButton).setText(editText2);
		((Button) threeRightButton).setText(editText3);
	}

	/**
	 * messageTv must be a TextView in the layout.
	 */
	public void setMessage(String message) {
		((TextView) messageView).setText(message);
	}

	/*
	 * Some screens call the setters above under these names: positive and confirm are the left
	 * button of two, negative and cancel the right one.
	 */
	public void setPositiveButtonText(String text) {
		setLeftText(text);
	}

	public void setNegativeButtonText(String text) {
		setRightText(text);
	}

	public void setCancelText(String text) {
		setRightText(text);
	}

	public void setPositiveClickListener(View.OnClickListener listener) {
		setLeftClickListener(listener);
	}

	public void setNegativeClickListener(View.OnClickListener listener) {
		setRightClickListener(listener);
	}

	public void setCancelListener(View.OnClickListener listener) {
		setRightClickListener(listener);
	}

	/** The confirm button of one, the left button of two (the only one of them that shows). */
	public void setConfirmListener(View.OnClickListener listener) {
		// In the two-button layout the left button is the confirming one.
		if (twoButtonLayout.getVisibility() == View.VISIBLE) {
			setLeftClickListener(listener);
		} else {
			setConfirmClickListener(listener);
		}
	}
}
