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
			// The resulting total length is the current length minus the replaced characters plus
			// the inserted ones. The warning shows when that total reaches 99 or more.
			if (s.length() - count + after >= 99) {
				activity.toast("内容不能多于100个字符");
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}
