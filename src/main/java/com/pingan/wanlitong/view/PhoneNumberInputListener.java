/*
 * Applies number-pad keys to a phone field that the owner reformats after each change. The text,
 * spaces included, is capped at 13 characters. Confirm and close hide the pad.
 */
package com.pingan.wanlitong.view;

import android.text.Editable;

class PhoneNumberInputListener implements BaseNumberInputView.OnNumberInputListener {

    final PhoneNumberInputView owner;
    
    PhoneNumberInputListener(PhoneNumberInputView phonenumberinputview) {
        owner = phonenumberinputview;
    }

    public void onInput(String s) {
        if (owner.inputField != null) {
            int i = owner.inputField.getSelectionStart();
            Object obj = owner.inputField.getText();
            if ("backspace".equals(s)) {
                if (obj != null && ((Editable) (obj)).length() > 0 && i > 0) {
                    // When a space sits just before the cursor, backspace only moves the cursor
                    // left over it and deletes nothing.
                    if (i - 1 >= 0 && ((Editable) (obj)).charAt(i - 1) == ' ') {
                        owner.inputField.setSelection(i - 1);
                    } else {
                        ((Editable) (obj)).delete(i - 1, i);
                        // After the deletion, if a space now precedes the cursor, the cursor also
                        // steps back past it.
                        if (i - 2 >= 0 && ((Editable) (obj)).charAt(i - 2) == ' ') {
                            owner.inputField.setSelection(owner.inputField.getSelectionStart() - 1);
                        }
                    }
                    // Reformats after either branch so the spacing matches the new digits.
                    owner.formatPhoneNumber(((Editable) (obj)));
                }
            } else if ("confirm".equals(s)) {
                owner.hide();
                return;
            } else if ("close".equals(s)) {
                owner.hide();
                return;
            } else if ("00".equals(s)) {
                // Each zero is formatted before the length is rechecked, so any spaces added count
                // toward the 13.
                for (int j = 0; j < 2 && ((Editable) (obj)).toString().length() < 13; j++) {
                    ((Editable) (obj)).insert(i, "0");
                    owner.formatPhoneNumber(((Editable) (obj)));
                }
            } else if (((Editable) (obj)).toString().length() < 13) {
                ((Editable) (obj)).insert(i, s);
                owner.formatPhoneNumber(((Editable) (obj)));
                return;
            }
        }
    }
}
