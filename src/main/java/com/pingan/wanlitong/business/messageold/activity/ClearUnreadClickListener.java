/*
 * Marks every message in the activity's in-memory list as read and redraws the list. Nothing here
 * writes to storage or tells the server, so the change lasts only as long as those objects do.
 */
package com.pingan.wanlitong.business.messageold.activity;

import android.view.View;

import com.pingan.wanlitong.business.messageold.bean.MyMessageModel;

/** "Clear unread": every listed message shows as read. */
class ClearUnreadClickListener implements View.OnClickListener {
    final MyMessageActivity activity;

    ClearUnreadClickListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < activity.messages.size(); i++) {
            activity.messages.get(i).setIs_read(MyMessageModel.STATE_READ);
        }
        // Skips the redraw when no adapter is set yet; the loop above still changes the beans,
        // which show as read once an adapter is attached.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
