package com.pingan.wanlitong.business.search.fragment;

import android.text.InputFilter;
import android.text.Spanned;

class DianPingLengthFilter extends InputFilter.LengthFilter {

    final DianPingFragment fragment;
    final int maxLength;
    final int overflowTip;

    DianPingLengthFilter(DianPingFragment fragment, int max, int maxLength, int overflowTip) {
        super(max);
        this.fragment = fragment;
        this.maxLength = maxLength;
        this.overflowTip = overflowTip;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Counts the text that stays plus the insertion. For example, maxLength 20, 18 present
        // and 3 typed gives -1, so the input is dropped with a toast.
        int keep = maxLength - (dest.length() - (dend - dstart) + (end - start));
        if (keep < 0) {
            fragment.showToast(overflowTip);
            return "";
        }
        // Within maxLength, the base LengthFilter still applies its own limit.
        return super.filter(source, start, end, dest, dstart, dend);
    }
}
