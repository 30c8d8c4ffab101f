/*
 * Wraps each content view of a FragmentActivity in activity_base_title_bar, placing it in that
 * layout's frame and wiring the layout's TitleBar back button to onTitleBarBackPressed, which by
 * default acts like the system back key. Both setContentView overloads route through setView, so
 * subclasses get the bar either way. They must call setContentView after super.onCreate, because
 * the inflater is created there.
 */
package com.pingan.wanlitong.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pingan.wanlitong.R;

/**
 * 显示标题栏的Activity基类，内容布局被放入{@link R.layout#activity_base_title_bar}布局中
 * 
 */
public abstract class TitleBarFragmentActivity extends FragmentActivity {

	private LayoutInflater inflater;
	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		inflater = LayoutInflater.from(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated with no parent, so the content root's own layout_ attributes are dropped and
		// the frame gives it default FrameLayout params.
		View view = inflater.inflate(layoutResID, null);
		setView(view);
	}

	@Override
	public void setContentView(View view) {
		setView(view);
	}

	private void setView(View view) {
		View baseView = inflater.inflate(R.layout.activity_base_title_bar, null);
		FrameLayout fl = (FrameLayout) baseView.findViewById(R.id.fl_base_contnet);
		fl.addView(view);
		super.setContentView(baseView);
		// 标题栏
		titleBar = (TitleBar) findViewById(R.id.tb_title_bar);
		titleBar.setBackButtonClickListener(new FragmentTitleBarBackClickListener(this));
	}

	/**
	 * Returns null until setContentView has run, and a new bar after each later call.
	 */
	public TitleBar getSupportActionBar() {
		return titleBar;
	}

	public void onTitleBarBackPressed() {
		onBackPressed();
	}
}
