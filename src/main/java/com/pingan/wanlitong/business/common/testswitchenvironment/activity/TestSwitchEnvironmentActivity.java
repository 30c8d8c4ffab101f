/*
 * Screen for picking a server environment, where three text views act as a single-choice list.
 * Their click listeners call updateSelection, and the confirm title button copies the choice into
 * Config. updateSelection dereferences the three views, so initPageView must bind them before
 * process or any click calls it.
 */
package com.pingan.wanlitong.business.common.testswitchenvironment.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.common.Config;

public class TestSwitchEnvironmentActivity extends BaseTitleBarActivity {

	/**
	 * Pending choice, starting at the current global value; only the confirm listener copies it
	 * into Config.ENVIRONMENT.
	 */
	Config.Environment environment = Config.ENVIRONMENT;

	private TextView p5Txt;

	private TextView p54080Txt;

	private TextView p7Txt;

	@Override
	protected void process(Bundle bundle) {
		updateSelection(Config.ENVIRONMENT);
	}

	@Override
	protected void initPageViewListener() {
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("");
		getSupportActionBar().addTextButton("").setOnClickListener(new ConfirmClickListener(this));
		p5Txt = (TextView) findViewById(R.id.p5_txt);
		p54080Txt = (TextView) findViewById(R.id.p5_4080_txt);
		p7Txt = (TextView) findViewById(R.id.p7_txt);
		p5Txt.setOnClickListener(new P5ClickListener(this));
		p54080Txt.setOnClickListener(new P54080ClickListener(this));
		p7Txt.setOnClickListener(new P7ClickListener(this));
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_testswitchenvironment;
	}

	/**
	 * Stores env and selects only the matching view, deselecting the other two; an env that
	 * matches none leaves all three unselected.
	 */
	final void updateSelection(Config.Environment env) {
		environment = env;
		p5Txt.setSelected(env == Config.Environment.P5);
		p54080Txt.setSelected(env == Config.Environment.P5_4080);
		p7Txt.setSelected(env == Config.Environment.P7);
	}
}
