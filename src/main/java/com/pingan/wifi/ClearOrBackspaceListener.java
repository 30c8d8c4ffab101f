/*
 * Click handler that either empties an EditText or deletes its last character. The clearAll flag
 * given at construction decides which.
 */
package com.pingan.wifi;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;

import cn.braretro.base.BasicActivity;

public final class ClearOrBackspaceListener implements View.OnClickListener {

    final BasicActivity activity;

    private final boolean clearAll;

    private final EditText input;

    public ClearOrBackspaceListener(BasicActivity activity, boolean clear, EditText input) {
        this.activity = activity;
        this.clearAll = clear;
        this.input = input;
    }

    @Override
    public final void onClick(View v) {
        if (this.clearAll) {
            this.input.setText("");
        } else {
            // The text is trimmed first, so trailing spaces are dropped as well: "ab " becomes
            // "ab" and then "a". Empty or all-blank text is left unchanged.
            String text = this.input.getText().toString().trim();
            if (text.length() > 0) {
                text = text.substring(0, text.length() - 1);
                this.input.setText(text);
                // Places the cursor after the last character of the shortened text, but only when
                // the field's text is Spannable.
                CharSequence charSequence = this.input.getText();
                if (charSequence instanceof Spannable) {
                    Selection.setSelection((Spannable) charSequence, charSequence.length());
                }
            }
        }
    }
}
