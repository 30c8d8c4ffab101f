/*
 * Focus listener that shows the cursor of its DigitalImageEdittText only while the field has
 * focus.
 */
package com.pingan.wanlitong.business.laba.view;

import android.view.View;

class DigitalFocusListener implements View.OnFocusChangeListener {
    final DigitalImageEdittText editText;

    DigitalFocusListener(DigitalImageEdittText editText) {
        this.editText = editText;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        editText.setCursorVisible(hasFocus);
    }
}
