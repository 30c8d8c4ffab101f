/*
 * Builds a centred dialog from the pay-cancel layout and wires its confirm and cancel buttons to
 * listener classes that each hold this dialog. The confirm listener later reads the cancelReason
 * field.
 */
package com.pingan.wanlitong.business.jfqb.dialog;

import android.content.Context;
import android.view.Gravity;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.d.BaseDialog;

/**
 * Confirm / cancel dialog shown when leaving a payment.
 */
public class PayCancelDialog extends BaseDialog {

	/**
	 * Package-visible so that ConfirmClickListener can read it when confirm is tapped.
	 */
	String cancelReason;

	public PayCancelDialog(Context context, int theme, String cancelReason) {
		super(context, R.layout.wlt_jfqb_dialog_pay_cancel, theme, Gravity.CENTER);
		// Listeners are bound before cancelReason is assigned. This works because
		// ConfirmClickListener reads the field on click, not when it is created.
		bindListeners(context);
		this.cancelReason = cancelReason;
	}

	private void bindListeners(final Context context) {
		setCanceledOnTouchOutside(false);
		findViewById(R.id.btn_confirm).setOnClickListener(new ConfirmClickListener(this, context));
		findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this, context));
	}

}
