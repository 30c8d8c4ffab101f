/*
 * Base screen for drawing a new gesture password; each subclass attaches its own draw callback to
 * the input view. The process step records, for the current login, that the gesture guide has been
 * seen. Page setup finds the prompt text, prompt view, input view and reset label, and starts the
 * prompt on the first-draw text and colour. Tapping the reset label clears the drawing and hides
 * the label.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.gesture.password.bean.DrawType;
import com.pingan.wanlitong.business.gesture.password.cache.GesturePwdCache;
import com.pingan.wanlitong.business.gesture.password.view.GesturePasswordInputView;
import com.pingan.wanlitong.business.gesture.password.view.GesturePasswordPromptView;

public class BaseGesturePwdDrawActivity extends BaseTitleBarActivity {
	protected TextView promptText;
	protected GesturePasswordPromptView promptView;
	protected GesturePasswordInputView inputView;
	protected TextView resetView;

	@Override
	protected void process(Bundle savedInstanceState) {
		//手势密码引导
		GesturePwdCache.getInstance().saveGuided(true);
	}

	@Override
	protected void initPageView() {
		initViews();
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.wlt_gesture_password_activity_draw_password;
	}

	private void initViews() {
		promptText = (TextView) findViewById(R.id.tv_prompt);
		promptText.setText(DrawType.SET_FIRST_DRAW.getText());
		promptText.setTextColor(getResources().getColor(DrawType.SET_FIRST_DRAW.getColorId()));
		promptView = (GesturePasswordPromptView) findViewById(R.id.llyt_prompt);
		inputView = (GesturePasswordInputView) findViewById(R.id.llyt_password_input);
		
		resetView = (TextView) findViewById(R.id.tv_reset);
		// ResetClickListener reads inputView and resetView back through this activity, so both
		// must already be assigned when the label is tapped.
		resetView.setOnClickListener(new ResetClickListener(this));
	}
}
