/*
 * Full-screen popup for binding a score account, set up the same way as the new version popup:
 * focusable, touchable outside, transparent background and the shared animation style. The
 * background and close button dismiss it, and the bind button goes to ScoreBindClickListener.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.pingan.wanlitong.R;

public class ScoreBindPopup extends PopupWindow {

	public ScoreBindPopup(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		View container = LayoutInflater.from(context).inflate(R.layout.wlt_wallet_score_bind_popup_window, null);
		// 设置外部可点击
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 设置弹出窗体可点击
		setFocusable(true);
        setOutsideTouchable(true);
        setContentView(container);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.PopupWindowAnim);
		// The bind listener gets the context as well as the popup; the two dismiss listeners get
		// only the popup.
		container.findViewById(R.id.flyt_bg).setOnClickListener(new ScoreBindDismissListener(this));
		container.findViewById(R.id.iv_close).setOnClickListener(new ScoreBindCloseListener(this));
		container.findViewById(R.id.iv_bind).setOnClickListener(new ScoreBindClickListener(this, context));
	}
}
