/*
 * Applies number-pad keys to a plain numeric field capped at 10 characters. Digits and the
 * double-zero key insert at the cursor, and backspace removes the character before it. Confirm and
 * close hide the pad.
 */
package com.pingan.wanlitong.view;

import android.text.Editable;

class NormalNumberInputListener implements BaseNumberInputView.OnNumberInputListener {

    final NormalNumberInputView owner;
    
    NormalNumberInputListener(NormalNumberInputView normalnumberinputview) {
        owner = normalnumberinputview;
    }

    public void onInput(String s) {
        if (owner.inputField != null) {
            // The cursor is read once, so both zeros of "00" insert at the same index.
            int i = owner.inputField.getSelectionStart();
            Object obj = owner.inputField.getText();
            if ("backspace".equals(s)) {
                if (obj != null && ((Editable) (obj)).length() > 0 && i > 0) {
                    ((Editable) (obj)).delete(i - 1, i);
                }
            } else if ("confirm".equals(s)) {
                owner.hide();
            } else if ("00".equals(s)) {
                // Rechecks the cap before each zero, so a field holding 9 characters gains only
                // one.
                for (int j = 0; j < 2 && ((Editable) (obj)).toString().length() < 10; j++) {
                    ((Editable) (obj)).insert(i, "0");
                }
            } else if ("close".equals(s)) {
                owner.hide();
            } else if (((Editable) (obj)).toString().length() < 10) {
                ((Editable) (obj)).insert(i, s);
            }
        }
    }
}
