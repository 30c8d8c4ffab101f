/*
 * Full-screen popup that shows the new version layout. It is focusable and touchable outside, with
 * a transparent background and the shared popup animation style. Its background and close button
 * both dismiss it, and its image opens the new version card.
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

public class NewVersionPopupWindow extends PopupWindow {

	public NewVersionPopupWindow(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		View container = LayoutInflater.from(context).inflate(R.layout.home_ppw_new_version, null);
		// 设置外部可点击
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 设置弹出窗体可点击
		setFocusable(true);
        setOutsideTouchable(true);
        setContentView(container);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.PopupWindowAnim);
		// Three click targets in the inflated layout; each listener is given this popup so it can
		// dismiss it.
		container.findViewById(R.id.rlyt_bg).setOnClickListener(new NewVersionDismissListener(this));
		container.findViewById(R.id.iv_image).setOnClickListener(new NewVersionCardListener(this, context));
		container.findViewById(R.id.iv_close).setOnClickListener(new NewVersionCloseListener(this));
	}
}
