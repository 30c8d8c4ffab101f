/*
 * Focus handler for the submit screen's quantity field. When the field loses focus, an empty field
 * is reset to 1 and the keyboard is hidden. When it gains focus, the cursor moves to the end.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class QuantityFocusListener implements View.OnFocusChangeListener {
	final ScoreMallSubmitActivity activity;

	QuantityFocusListener(ScoreMallSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!activity.numberEdit.hasFocus()){
			String temp = activity.numberEdit.getText().toString();
			// A blank field on blur becomes 1 in both the text and quantity before updateQuantity
			// is called.
			if(TextUtils.isEmpty(temp)){
				activity.numberEdit.setText("1");
				activity.quantity = 1;
				activity.updateQuantity(String.valueOf(activity.quantity));
			}
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}else{
			activity.numberEdit.setSelection(activity.numberEdit.getText().length());
		}
	}
}
