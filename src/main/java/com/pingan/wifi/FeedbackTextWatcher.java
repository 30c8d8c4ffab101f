package com.pingan.wifi;

import android.text.Editable;
import android.text.TextWatcher;

import com.pingan.pinganwifi.more.FeedbackActivity;

public final class FeedbackTextWatcher implements TextWatcher {
		final FeedbackActivity activity;

		public FeedbackTextWatcher(FeedbackActivity act) {
			super();
			this.activity = act;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any non-empty text counts as content for the submit state.
			FeedbackActivity.setHasInput(activity,s.length() > 0);
			FeedbackActivity.refreshSubmitButton(activity);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// count is the number of characters about to be replaced, not the total length. The
			// warning shows only when 99 or more are replaced at once.
			if (count >= 99) {
				activity.toast("内容不能多于100个字符");
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}
