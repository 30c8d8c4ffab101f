/*
 * Keeps the submit screen's quantity in sync with the number field after each edit. A typed 0 is
 * raised to 1 and anything above leaves is capped at leaves, then updateQuantity runs. An empty
 * field sets quantity to 0.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

class QuantityTextWatcher implements TextWatcher {
	final ScoreMallSubmitActivity activity;

	QuantityTextWatcher(ScoreMallSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			activity.numberEdit.setSelection(activity.numberEdit.getText().length());
			String num = activity.numberEdit.getText().toString().trim();
			if(!TextUtils.isEmpty(num)){
				// parseInt throws on non-numeric or out-of-int-range text; the catch swallows it,
				// so quantity keeps its old value and updateQuantity is skipped.
				activity.quantity = Integer.parseInt(num);
				if(activity.quantity == 0){
					activity.quantity = 1;
					activity.numberEdit.setText(String.valueOf(activity.quantity));
				}
				// Example: with leaves 5, typing 12 sets quantity to 5, shows the stock toast and
				// rewrites the field to 5. That setText re-enters this method, which then sees a
				// valid 5.
				if(activity.quantity > activity.leaves){
					activity.quantity = activity.leaves;
					Toast.makeText(activity, "对不起,该商品的库存数为" + activity.leaves + "件", Toast.LENGTH_SHORT).show();
					activity.numberEdit.setText(String.valueOf(activity.quantity));
				}
				activity.updateQuantity(String.valueOf(activity.quantity));

			}else{
				activity.quantity = 0;
				activity.updateQuantity(String.valueOf(activity.quantity));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
