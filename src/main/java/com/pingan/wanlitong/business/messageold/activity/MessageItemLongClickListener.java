/*
 * Starts edit mode on a long press of a message row: it selects that row, adds its id to the
 * activity's selectedIds and shows the view_menu panel. Once edit mode is on, further long presses
 * are left to the ordinary click handling in MessageItemClickListener.
 */
package com.pingan.wanlitong.business.messageold.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.messageold.bean.MyMessageBean;

/** A long press starts edit mode (the delete menu) with the pressed message selected. */
class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyMessageActivity activity;

    MessageItemLongClickListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Returning false leaves the press unconsumed, so nothing changes here when edit mode is
        // already on or the row holds no message.
        if (activity.editMode || !(item instanceof MyMessageBean)) {
            return false;
        }
        MyMessageBean bean = (MyMessageBean) item;
        activity.editMode = true;
        bean.setIslongclick(true);
        activity.selectedIds.add(bean.getId());
        activity.findViewById(R.id.view_menu).setVisibility(View.VISIBLE);
        activity.adapter.notifyDataSetChanged();
        // Returning true consumes the long press, so it is not also handled as an ordinary click
        // that would flip the selection straight back.
        return true;
    }
}
