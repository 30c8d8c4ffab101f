/*
 * Full-screen popup for the wallet score question. It inflates its layout, uses a transparent
 * background, takes focus and closes on outside touches. It also dismisses itself when the flyt_bg
 * view is tapped, through PopupDismissListener.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pingan.wanlitong.R;

public class WalletScoreQuestionPopupWindow extends PopupWindow {
	public WalletScoreQuestionPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public WalletScoreQuestionPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.wlt_wallet_score_question_popup_window, null);
		// PopupWindow needs a background drawable for outside-touch dismissal to work on older
		// Android versions; a transparent one keeps the look unchanged.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(contentView);
		// With both dimensions MATCH_PARENT the content covers the whole screen, so taps on
		// flyt_bg act as the taps outside the message that close it.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		setAnimationStyle(R.style.PopupWindowAnim);

		contentView.findViewById(R.id.flyt_bg).setOnClickListener(new PopupDismissListener(this));
	}
}
