/*
 * Clears activity messages once the user confirms. It deletes the stored pub messages first, then
 * empties the list returned by the adapter's getItems and calls notifyDataSetChanged so the list
 * redraws.
 */
package com.pingan.wanlitong.business.message.activity;

import android.view.View;

import com.pingan.wanlitong.business.message.push.MessageManager;
import com.pingan.wanlitong.util.ListUtils;

class ClearMessagesConfirmListener implements View.OnClickListener {

    final ClearMessagesClickListener owner;

    ClearMessagesConfirmListener(ClearMessagesClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MessageManager.deletePubMessages();
        if (!ListUtils.isEmpty(owner.activity.messageAdapter.getItems())) {
            owner.activity.messageAdapter.getItems().clear();
        }
        owner.activity.messageAdapter.notifyDataSetChanged();
    }

}
