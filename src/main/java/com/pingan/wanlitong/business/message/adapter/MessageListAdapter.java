/*
 * Binds activity messages to list rows, each showing a title, relative time, content and a detail
 * button. When the item list is empty, it reports one row and renders a "no message" placeholder
 * sized to nearly fill the screen, so a cleared list shows the placeholder instead of a blank
 * area.
 */
package com.pingan.wanlitong.business.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.message.dao.MessageBean;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.util.DateUtil;
import com.pingan.wanlitong.util.ListUtils;

public class MessageListAdapter extends BaseListAdapter<MessageBean> {

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The placeholder is inflated fresh on every call and never reuses convertView.
        if (ListUtils.isEmpty(items)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_list_default_view, null);
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            }
            // Sets the height to screen height minus StringUtils.dpToPx(90). For example, if
            // dpToPx(90) returns 270 on a 1920 px screen, the placeholder is 1650 px tall.
            layoutParams.height = MyApplication.getScreenHeight() - StringUtils.dpToPx(90.0F);
            ((TextView)convertView.findViewById(R.id.tv_text)).setText(R.string.message_no_message);
            convertView.setLayoutParams(layoutParams);
        } else {
            ActivityItemHolder itemHolder;
            // A recycled row is reused only when its tag is an ActivityItemHolder. The placeholder
            // view carries no such tag, so going from empty to filled inflates a new item row.
            if (convertView != null && convertView.getTag() instanceof ActivityItemHolder) {
                itemHolder = (ActivityItemHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.message_list_item_activity, null);
                itemHolder = new ActivityItemHolder();
                itemHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                itemHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                itemHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                itemHolder.detailButton = (Button) convertView.findViewById(R.id.btn_view_detail);
                convertView.setTag(itemHolder);
            }
            MessageBean item = getItem(position);
            itemHolder.titleView.setText(item.getTitle());
            itemHolder.timeView.setText(DateUtil.formatRelativeTime(item.getCreateTime().getTime()));
            itemHolder.contentView.setText(item.getMessage());
            // A new DetailClickListener is set on each bind, so the button opens the link of the
            // message now shown rather than one left over from a recycled row.
            itemHolder.detailButton.setOnClickListener(new DetailClickListener(this, item));
            convertView.setTag(itemHolder);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Returns one row for the empty placeholder, otherwise one row per item: 0 items gives 1,
        // and 5 items gives 5.
        return ListUtils.isEmpty(items) ? 1 : items.size();
    }

    /**
     * Caches the row's child views in the view tag, so rebinding skips findViewById.
     */
    public class ActivityItemHolder {
        TextView timeView;
        TextView titleView;
        TextView contentView;
        Button detailButton;
    }

}
