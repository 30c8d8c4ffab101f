/*
 * Clears system messages once the user confirms. It deletes the stored pri messages first, then
 * empties the list returned by the adapter's getItems and calls notifyDataSetChanged so the list
 * redraws, mirroring ClearMessagesConfirmListener.
 */
package com.pingan.wanlitong.business.message.activity;

import android.view.View;

import com.pingan.wanlitong.business.message.push.MessageManager;
import com.pingan.wanlitong.util.ListUtils;

class SystemClearMessagesConfirmListener implements View.OnClickListener {

    final SystemClearMessagesClickListener owner;

    SystemClearMessagesConfirmListener(SystemClearMessagesClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MessageManager.deletePriMessages();
        if (!ListUtils.isEmpty(owner.activity.messageAdapter.getItems())) {
            owner.activity.messageAdapter.getItems().clear();
        }
        owner.activity.messageAdapter.notifyDataSetChanged();
    }

}
