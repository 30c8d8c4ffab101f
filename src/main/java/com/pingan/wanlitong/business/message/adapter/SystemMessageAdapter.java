/*
 * Binds system messages to list rows showing a title, relative time and content, without the
 * detail button the activity adapter has. An empty list yields one placeholder row sized to almost
 * the screen height, so a cleared page shows a "no message" view.
 */
package com.pingan.wanlitong.business.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.message.dao.MessageBean;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.util.DateUtil;
import com.pingan.wanlitong.util.ListUtils;

public class SystemMessageAdapter extends BaseListAdapter<MessageBean> {

    /**
     * Holds a row's text views in its tag so later getView calls can reuse them.
     */
    public class SystemItemHolder {
        TextView timeView;
        TextView titleView;
        TextView contentView;
    }

    public SystemMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The placeholder is inflated anew on each call. Its height is screen height minus
        // dpToPx(90), set on new MATCH_PARENT by WRAP_CONTENT LayoutParams when the inflated view
        // has none.
        if (ListUtils.isEmpty(items)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_list_default_view, null);
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.height = MyApplication.getScreenHeight() - StringUtils.dpToPx(90.0F);
            ((TextView)convertView.findViewById(R.id.tv_text)).setText(R.string.message_no_message);
            convertView.setLayoutParams(layoutParams);
        } else {

            SystemItemHolder itemHolder;
            // Only a recycled view tagged with a SystemItemHolder is reused. The placeholder has
            // no such tag, so it is never bound as an item row.
            if (convertView != null && convertView.getTag() instanceof SystemItemHolder) {
                itemHolder = (SystemItemHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.message_list_item_system, null);
                itemHolder = new SystemItemHolder();
                itemHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                itemHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                itemHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(itemHolder);
            }

            // Here position is below items.size(), because getCount returns items.size() for a
            // non-empty list.
            MessageBean item = getItem(position);
            itemHolder.titleView.setText(item.getTitle());
            itemHolder.timeView.setText(DateUtil.formatRelativeTime(item.getCreateTime().getTime()));
            itemHolder.contentView.setText(item.getMessage());

            convertView.setTag(itemHolder);

        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Returns 1 for an empty list so the placeholder row shows; otherwise returns the item
        // count.
        return ListUtils.isEmpty(items) ? 1 : items.size();
    }

}
