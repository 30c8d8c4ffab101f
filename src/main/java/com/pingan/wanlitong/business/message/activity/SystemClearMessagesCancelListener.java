/*
 * Cancel-button handler for the system-message clear dialog; its click deletes nothing and leaves
 * the list unchanged.
 */
package com.pingan.wanlitong.business.message.activity;

import android.view.View;

class SystemClearMessagesCancelListener implements View.OnClickListener {

    final SystemClearMessagesClickListener owner;

    SystemClearMessagesCancelListener(SystemClearMessagesClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }

}
