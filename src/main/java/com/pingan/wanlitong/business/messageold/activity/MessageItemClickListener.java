/*
 * Handles a tap on a row of the message list, using the activity's editMode to pick one of two
 * paths. In edit mode it flips the row's selection flag and keeps the activity's selectedIds in
 * step with it; otherwise it marks the bean read in memory and hands its link to
 * RequestParamsBuilder.openKeyword. In both cases the adapter is redrawn.
 */
package com.pingan.wanlitong.business.messageold.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.messageold.bean.MyMessageBean;
import com.pingan.wanlitong.business.messageold.bean.MyMessageModel;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

/**
 * In edit mode a tap selects or drops a message for deletion; otherwise it shows the message as read
 * and opens its link.
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MyMessageActivity activity;

    MessageItemClickListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows that hold no MyMessageBean, such as a header or footer the list may add, are
        // ignored rather than cast.
        if (!(item instanceof MyMessageBean)) {
            return;
        }
        MyMessageBean bean = (MyMessageBean) item;
        if (activity.editMode) {
            // Flipping the flag and then reading it back decides between add and remove, so the id
            // set always matches the flags shown in the list.
            bean.setIslongclick(!bean.isIslongclick());
            if (bean.isIslongclick()) {
                activity.selectedIds.add(bean.getId());
            } else {
                activity.selectedIds.remove(bean.getId());
            }
        } else {
            // The read state changes only on the bean in memory before the link opens; this
            // listener sends nothing to the server.
            bean.setIs_read(MyMessageModel.STATE_READ);
            RequestParamsBuilder.openKeyword(activity, bean.getLink());
        }
        activity.adapter.notifyDataSetChanged();
    }
}
