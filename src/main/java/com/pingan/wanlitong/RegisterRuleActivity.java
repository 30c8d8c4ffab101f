/*
 * Shows the registration agreement screen. initViews sets the title and shows the back title.
 * bindListeners then gives separate listeners to the back title, the right-hand title view and the
 * rule content view.
 */
package com.pingan.wanlitong;

import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.base.BaseActivity;

public class RegisterRuleActivity extends BaseActivity  {

	private TextView backButton = null;   // 返回按钮
	private TextView ruleLink = null;	//  旁边链接
	/**
	 * 1 is the result code that RegisterActivity.onActivityResult treats as agreement.
	 */
	private final int resultCodeAgree = 1;
	
	@Override
	protected final void loadIntentData() {

	}


	@Override
	protected final void initViews() {
		((TextView)findViewById(R.id.txt_title)).setText(R.string.agreement);
		backButton = (TextView)findViewById(R.id.txt_back_title);
		backButton.setVisibility(View.VISIBLE);
		
		ruleLink = (TextView) findViewById(R.id.txt_right_title);
	}

	@Override
	protected final void bindListeners() {
		backButton.setOnClickListener(new RuleBackListener(this));
		ruleLink.setOnClickListener(new RuleLinkListener(this));
		
		// The rule content view is looked up only here and is not kept in a field.
		findViewById(R.id.web_view_rule).setOnClickListener(new RuleContentListener(this));
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.ui_register_rule;
	}
}
