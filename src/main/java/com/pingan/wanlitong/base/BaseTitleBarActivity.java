/*
 * Wraps each content layout in a shared title-bar frame. setContentView(int) inflates the frame,
 * puts the subclass layout into its content FrameLayout, installs the frame, then finds the
 * TitleBar and gives it a default back-click listener. titleBar and rlContent stay null until that
 * call, so getSupportActionBar and the shadow methods depend on it.
 */
package com.pingan.wanlitong.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pingan.wanlitong.R;

public abstract class BaseTitleBarActivity extends BaseActivity {
	private TitleBar titleBar;
	private FrameLayout rlContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater from = LayoutInflater.from(this);
		View titleView = from.inflate(R.layout.activity_base_title_bar, null);
		rlContent = (FrameLayout) titleView.findViewById(R.id.fl_base_contnet);
		// Inflated with a null parent, so the layout_* attributes on the subclass layout's root
		// are not applied.
		View baseContent = from.inflate(layoutResID, null);
		rlContent.addView(baseContent);
		super.setContentView(titleView);
		titleBar = (TitleBar) findViewById(R.id.tb_title_bar);
		// set default action
		titleBar.setBackButtonClickListener(new TitleBarBackClickListener(this));

	}

	public TitleBar getSupportActionBar() {
		return titleBar;
	}

	public void hideTitleBarShadow() {
		// The shadow is the content frame's foreground drawable; null removes it, and
		// showTitleBarShadow puts it back.
		rlContent.setForeground(null);
	}

	public void showTitleBarShadow() {
		rlContent.setForeground(getResources().getDrawable(R.drawable.title_bar_shadow));
	}

	public void onTitleBarBackPressed() {
		onBackPressed();
	}

}
