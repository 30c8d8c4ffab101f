package com.pingan.wanlitong.business.fillcalls.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.wanlitong.view.EditTextWithDel;

/**
 * The phone number field of the recharge page: an EditTextWithDel beside the contact picker.
 */
public class EditTextWithDelAndContact extends EditTextWithDel {

	public EditTextWithDelAndContact(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
