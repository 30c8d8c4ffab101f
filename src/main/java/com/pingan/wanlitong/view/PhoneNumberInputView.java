/*
 * A number keyboard view wired to a PhoneNumberInputListener, with show, hide and isShowing that
 * toggle or read visibility and call the listeners. formatPhoneNumber rewrites an Editable so that
 * spaces sit only at indexes 3 and 8.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * <pre>
 * com.pingan.wanlitong.view
 * PhoneNumberInputView :  插件数字键盘
 * </pre>
 *
 */
public class PhoneNumberInputView extends BaseNumberInputView {

	EditText inputField;

	public PhoneNumberInputView(Context context) {
		super(context);
		initListener();
	}

	public PhoneNumberInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListener();
	}

	public void setInputField(EditText inputField) {
		this.inputField = inputField;
	}

	private void initListener() {
		this.setOnNumberInputViewListener(new PhoneNumberInputListener(this));
	}

	/**
	 * 在手机号的第3、8位插入空格，其余位置的空格删除
	 * 
	 * @param s
	 */
	void formatPhoneNumber(Editable s) {
		// The length is re-read on each pass because inserts and deletes change it. Example:
		// 13812345678 gets a space at 3, giving 138 12345678, then another at 8, giving 138 1234
		// 5678.
		for (int i = 0; i < s.toString().length(); i++) {
			if (i != 3 && i != 8) {
				if (s.charAt(i) == ' ') {
					s.delete(i, i + 1);
				}
			} else {
				if (s.charAt(i) != ' ') {
					s.insert(i, " ");
				}
			}
		}

	}

	/**
	 * 显示 数字键盘
	 */
	public void show() {
		// Visibility changes before onShow, so the listener sees the keyboard already shown.
		setVisibility(View.VISIBLE);
		if (showListener != null) {
			showListener.onShow();
		}

	}

	/**
	 * 检测 数字键盘是否显示
	 * 
	 * @return
	 */
	public boolean isShowing() {
		// INVISIBLE and GONE both count as not showing.
		return getVisibility() == View.VISIBLE;
	}

	/**
	 * 隐藏键盘
	 */
	public void hide() {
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
