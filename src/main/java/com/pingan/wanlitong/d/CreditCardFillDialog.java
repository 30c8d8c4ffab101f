/*
 * Centered dialog for entering a number. The left button dismisses it through
 * DismissClickListener, and the right button validates and submits through
 * CardNumberConfirmListener, which reads the package-visible cardNumberEdit and context fields.
 */
package com.pingan.wanlitong.d;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.pingan.wanlitong.R;

public class CreditCardFillDialog extends BaseDialog {
	EditText cardNumberEdit;
	Context context;
	private View leftButton;
	private View rightButton;

	public CreditCardFillDialog(Context context) {
		super(context, R.layout.dialog_creditcard_fill, R.style.dialog, Gravity.CENTER);
		// Outside touches must not close it, so the entry can only end through the two buttons.
		setCancelableOnTouchOutside(false);		
		this.context=context;
		initViews();
	}

	private void initViews() {
		cardNumberEdit = (EditText) findViewById(R.id.et_dialog_creditCard_fill);
		leftButton = findViewById(R.id.leftBtn);
		rightButton = findViewById(R.id.rightBtn);
		
		leftButton.setOnClickListener(new DismissClickListener(this));
		rightButton.setOnClickListener(new CardNumberConfirmListener(this));
	}
}
