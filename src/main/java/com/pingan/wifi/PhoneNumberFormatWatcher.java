/*
 * Keeps RegisterActivity's mobile field in spaced form by rewriting its text in onTextChanged
 * whenever the length reaches 4 or 9.
 */
package com.pingan.wifi;

import android.text.Editable;
import android.text.TextWatcher;

import com.pingan.pinganwifi.home.RegisterActivity;

/** 手机号输入时按 3-4-4 位添加空格分隔显示 */
public final class PhoneNumberFormatWatcher implements TextWatcher {

    final RegisterActivity activity;

    public PhoneNumberFormatWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        int length = text.length();
        String formatted;
        // At length 4, a space at index 3 is removed, so "138 " becomes "138" when deleting.
        // Otherwise a space is inserted, so "1381" becomes "138 1".
        if (length == 4) {
            if (text.substring(3).equals(new String(" "))) {
                formatted = text.substring(0, 3);
                // setText fires this watcher again. The new length of 3 or 5 here, or 8 or 10
                // below, matches neither case, so the rewrite does not repeat.
                RegisterActivity.getMobileEditText(this.activity).setText(formatted);
                RegisterActivity.getMobileEditText(this.activity).setSelection(formatted.length());
            } else {
                formatted = new StringBuilder(String.valueOf(text.substring(0, 3))).append(" ").append(text.substring(3)).toString();
                RegisterActivity.getMobileEditText(this.activity).setText(formatted);
                RegisterActivity.getMobileEditText(this.activity).setSelection(formatted.length());
            }
        } else if (length == 9) {
            if (text.substring(8).equals(new String(" "))) {
                formatted = text.substring(0, 8);
                RegisterActivity.getMobileEditText(this.activity).setText(formatted);
                RegisterActivity.getMobileEditText(this.activity).setSelection(formatted.length());
            } else {
                formatted = new StringBuilder(String.valueOf(text.substring(0, 8))).append(" ").append(text.substring(8)).toString();
                RegisterActivity.getMobileEditText(this.activity).setText(formatted);
                RegisterActivity.getMobileEditText(this.activity).setSelection(formatted.length());
            }
        }
    }
}
