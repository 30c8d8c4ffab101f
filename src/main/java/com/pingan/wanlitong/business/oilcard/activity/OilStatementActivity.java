/*
 * Shows one of two text screens chosen by the OilTypes value in the start intent. The title bar
 * and the heading come from that value. The body is either the instruction text, with links made
 * clickable, or the statement text. The OK button closes the screen. process reads the extra
 * without a check, so callers should launch through start.
 */
package com.pingan.wanlitong.business.oilcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.oilcard.constant.OilTypes;

public class OilStatementActivity extends BaseTitleBarActivity implements View.OnClickListener {
	private TextView termsContentView,stateTitleView;

	/**
	 * An enum is Serializable, so the value travels as an extra under the key that process reads
	 * back.
	 */
	public static final void start(Activity activity ,OilTypes types) {
		Intent intent = new Intent(activity,OilStatementActivity. class);
		intent.putExtra("OILCARDINSTRUCTION", types);
		activity.startActivity(intent);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_oilstatement;
	}

	@Override
	protected void initPageView() {
		
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			finish();
			break;
		}
	}

	@Override
	protected void process(Bundle bundle) {
		stateTitleView = (TextView) findViewById(R.id.tv_state_title);
		termsContentView=(TextView) findViewById(R.id.tv_terms_content);
		OilTypes types=(OilTypes) getIntent().getExtras().get("OILCARDINSTRUCTION");
		
		stateTitleView.setText(types.getStateTitle());
		getSupportActionBar().setTitle(types.getTitle());
		// For any other OilTypes value, the body keeps whatever text the layout gives it.
		switch (types) {
			case OIL_INSTRUCTION:
				((TextView)findViewById(R.id.tv_terms_content)).setText(R.string.oilcard_instruction);
				Linkify.addLinks(termsContentView, Linkify.ALL);
				break;
			case OLI_STATEMENT:
				termsContentView.setText(R.string.oilcard_statement_new);
				break;
		}
	}

}
