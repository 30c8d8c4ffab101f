/*
 * Makes the four feedback check boxes behave as a single choice: a click clears all four and
 * re-checks the clicked one. It then logs the trimmed label, marks that a choice exists and
 * refreshes the submit button.
 */
package com.pingan.wifi;

import android.view.View;
import android.widget.CheckBox;

import com.pingan.pinganwifi.more.FeedbackActivity;

public final class FeedbackCheckBoxListener implements android.view.View.OnClickListener {
		final FeedbackActivity activity;

		public FeedbackCheckBoxListener(FeedbackActivity act) {
			super();
			this.activity = act;
		}

		@Override
		public void onClick(final View v) {
			// Clicks from views that are not check boxes are ignored.
			if (v instanceof CheckBox) {
				final CheckBox b = (CheckBox) v;
				FeedbackActivity.getCheckBox1(activity).setChecked(false);
				FeedbackActivity.getCheckBox2(activity).setChecked(false);
				FeedbackActivity.getCheckBox3(activity).setChecked(false);
				FeedbackActivity.getCheckBox4(activity).setChecked(false);

				// Re-checking after the clear keeps the clicked box selected, even when the click
				// had just unchecked it.
				b.setChecked(true);

				AppUtils.trackEventWithExtra(activity.getBaseContext(),
						"意见反馈", "选中选择框", null, b.getText()
								.toString().trim(), null);
				FeedbackActivity.markHasChoice(activity);
				FeedbackActivity.refreshSubmitButton(activity);
			}
		}
	}
