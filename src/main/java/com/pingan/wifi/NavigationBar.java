/*
 * Wraps the back and right buttons of a page's title bar. init makes back finish the activity and
 * hides the right button; the other methods change visibility.
 */
package com.pingan.wifi;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.pingan.pinganwifi.R;

/** SDK页面顶部的导航条(activity_frame_title): 返回按钮和右按钮; 页面没有导航条时控件为null */
public final class NavigationBar {
	private final Activity activity;
	public final View backButton;
	public final Button rightButton;

	public NavigationBar(Activity activity, View root) {
		this.activity = activity;
		// init and the visibility methods use these fields directly, so they need a page whose
		// layout contains the title bar.
		backButton = root.findViewById(R.id.activity_frame_title_btn_left);
		rightButton = (Button) root.findViewById(R.id.activity_frame_title_btn_right);
	}

	/** 返回按钮关闭页面, 右按钮先隐藏 */
	public void init() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		rightButton.setVisibility(View.GONE);
	}

	public void hideBackButton() {
		backButton.setVisibility(View.GONE);
	}

	public void showRightButton() {
		rightButton.setVisibility(View.VISIBLE);
	}
}
