/*
 * Input filter for the search screen that rejects any edit whose result would exceed maxLength and
 * shows the tipId toast. Other edits get the standard length cap of max.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.text.InputFilter;
import android.text.Spanned;

class MaxLengthInputFilter extends InputFilter.LengthFilter {
	MaxLengthInputFilter(DianPingSearchActivity activity, int max, int maxLength, int tipId) {
		super(max);
		this.activity = activity;
		this.maxLength = maxLength;
		this.tipId = tipId;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// The resulting length is the current length minus the replaced span plus the inserted
		// text. For example, with 10 characters, replacing 2 with 3 gives 11, which is over a
		// maxLength of 10, so the edit is dropped.
		if (dest.length() - (dend - dstart) + (end - start) > maxLength) {
			activity.showToast(tipId);
			// Returning an empty string discards the whole insertion instead of truncating it.
			return "";
		} 

		return super.filter(source, start, end, dest, dstart, dend);
	}

	final DianPingSearchActivity activity;
	final int maxLength;
	final int tipId;

}
