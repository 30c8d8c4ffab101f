/*
 * A number keyboard view that attaches a NormalNumberInputListener built from itself in each
 * constructor. Callers give it the target field through setInputField and can be told when it
 * hides.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * <pre>
 * com.pingan.wanlitong.view
 * NormalNumberInputView : 插件数字键盘
 * </pre>
 *
 */
public class NormalNumberInputView extends BaseNumberInputView {

	/**
	 * Package-visible; null until setInputField is called.
	 */
	EditText inputField;

	public NormalNumberInputView(Context context) {
		super(context);
		initListener();
	}

	public NormalNumberInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListener();
	}

	public void setInputField(EditText inputField) {
		this.inputField = inputField;
	}

	private void initListener() {
		this.setOnNumberInputViewListener(new NormalNumberInputListener(this));
	}

	/**
	 * 隐藏键盘
	 */
	public void hide() {
		// Hides first, then calls onHideStart, so the listener already sees the view as gone.
		this.setVisibility(View.GONE);
		if (hideListener != null) {
			hideListener.onHideStart();
		}

	}

	private OnShowListener showListener;
	private OnHideListener hideListener;

	public void setOnShowListener(OnShowListener showListener) {
		this.showListener = showListener;

	}

	public void setOnHideListener(OnHideListener hideListener) {
		this.hideListener = hideListener;
	}
}
