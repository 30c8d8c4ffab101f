/*
 * Cancel-button handler for the clear-messages confirm dialog; its click deletes nothing and
 * leaves the list unchanged.
 */
package com.pingan.wanlitong.business.message.activity;

import android.view.View;

class ClearMessagesCancelListener implements View.OnClickListener {

    final ClearMessagesClickListener owner;

    ClearMessagesCancelListener(ClearMessagesClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }

}
