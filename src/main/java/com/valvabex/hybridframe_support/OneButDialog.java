/*
 * Builds a dialog in code: a vertical layout, padded 16 dp on every side, holding the message text
 * above one button labelled with the platform's OK string. The button does nothing until
 * setSureButtonClickListener gives it a listener, and nothing in this class dismisses the dialog
 * on that click.
 */
package com.valvabex.hybridframe_support;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice with a title, a message and one button.
 */
public class OneButDialog extends Dialog {
	private final Button sureButton;

	public OneButDialog(Activity activity, String title, String message) {
		super(activity);
		setTitle(title);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Converts 16 dp to pixels: at density 2.0 this gives 32 px, and at 1.5 it gives 24 px,
		// with the cast truncating any fraction.
		int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		TextView messageView = new TextView(activity);
		messageView.setText(message);
		layout.addView(messageView);
		sureButton = new Button(activity);
		sureButton.setText(android.R.string.ok);
		layout.addView(sureButton);
		setContentView(layout);
	}

	public void setSureButtonClickListener(View.OnClickListener listener) {
		sureButton.setOnClickListener(listener);
	}
}
