/*
 * Click handler that empties the edit text of the EditTextWithDoubleIcon it belongs to.
 */
package com.pingan.wanlitong.view;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {

	final EditTextWithDoubleIcon owner;

	ClearTextClickListener(EditTextWithDoubleIcon edittextwithdoubleicon) {
		owner = edittextwithdoubleicon;
	}

	public void onClick(View view) {
		owner.editText.setText("");
	}
}
