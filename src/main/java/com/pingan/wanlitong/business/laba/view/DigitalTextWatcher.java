/*
 * Text watcher that turns a DigitalImageEdittText's content into a number clamped to the range 50
 * to 100000 and shows each digit as an image span. afterTextChanged replaces the text itself, so
 * the field's formatEnabled flag alternates to skip the nested callback that this setText causes.
 * The cursor's distance from the end is saved before each user edit and restored afterwards.
 */
package com.pingan.wanlitong.business.laba.view;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

class DigitalTextWatcher implements TextWatcher {
    final DigitalImageEdittText editText;

    DigitalTextWatcher(DigitalImageEdittText editText) {
        this.editText = editText;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (editText.captureCursor) {
            // Example: for the text 12345 with the cursor after the 3, the distance is 2, so after
            // reformatting the cursor keeps two characters to its right.
            editText.cursorFromEnd = s.length() - editText.getSelectionStart();
            // Cleared so that the nested edit from setText does not overwrite the saved distance.
            editText.captureCursor = false;
        }
    }

    public void afterTextChanged(Editable s) {
        if (editText.formatEnabled) {
            // Cleared before setText, so the nested afterTextChanged call only re-arms the flag
            // and does not format again.
            editText.formatEnabled = false;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                char ch = s.charAt(i);
                if (ch >= '0' && ch <= '9') {
                    builder.append(ch);
                }
            }
            String text = builder.toString();
            // an empty field falls back to the minimum value
            int value;
            try {
                // Example: 007 parses to 7, which is then raised to 50.
                value = text.length() == 0 ? 0 : Integer.valueOf(text).intValue();
            } catch (NumberFormatException e) {
                // only digits remain, so this is a value beyond the int range
                value = Integer.MAX_VALUE;
            }
            // Out-of-range values are replaced: 100000 or more becomes 100000, and 50 or less
            // becomes 50. Values in between keep their digits, including any leading zeros, so
            // 0120 stays 0120.
            if (value >= 100000) {
                text = String.valueOf(100000);
            } else if (value <= 50) {
                text = String.valueOf(50);
            }

            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                if (ch >= '0' && ch <= '9') {
                    int digit = ch - '0';
                    // Each digit gets an image looked up by its value in digitImages. Flag 17 is
                    // SPAN_INCLUSIVE_EXCLUSIVE.
                    spannable.setSpan(new ImageSpan(editText.getContext(), editText.digitImages.get(Integer.valueOf(digit))),
                            i, i + 1, 17);
                }
            }
            editText.setText(spannable);
            try {
                // If the saved distance is larger than the new length, the index goes negative and
                // setSelection throws, so the cursor falls back to the start.
                editText.setSelection(spannable.length() - editText.cursorFromEnd);
            } catch (Exception e) {
                editText.setSelection(0);
            }
            // Re-armed so that the next user edit records a new cursor distance.
            editText.captureCursor = true;
        } else {
            // Reached on the nested call made by setText above; it turns formatting back on for
            // the next user edit.
            editText.formatEnabled = true;
        }
    }
}
