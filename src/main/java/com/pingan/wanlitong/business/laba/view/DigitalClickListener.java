/*
 * Click listener that holds a DigitalImageEdittText; its onClick body is empty, so a click changes
 * nothing.
 */
package com.pingan.wanlitong.business.laba.view;

import android.view.View;

class DigitalClickListener implements View.OnClickListener {
    final DigitalImageEdittText editText;

    DigitalClickListener(DigitalImageEdittText editText) {
        this.editText = editText;
    }

    public void onClick(View v) {
    }
}
