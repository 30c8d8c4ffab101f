/*
 * Shows a list of gift cards, each row with its description and a selected or unselected radio
 * icon. When the list is null or empty it shows one placeholder row holding the empty-state string
 * instead. Row type 0 is the placeholder and type 1 a card row; a ViewHolder is kept only on card
 * rows, and the adapter reads each card's selected flag when it draws the row.
 */
package com.pingan.wanlitong.business.fillcalls.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.fillcalls.bean.FillCallsGiftCardsBean;
import com.pingan.wanlitong.util.GenericUtil;

import java.util.List;

public class FillCallsGiftCardsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<FillCallsGiftCardsBean> list;

    public FillCallsGiftCardsAdapter(Context context, List<FillCallsGiftCardsBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Reports one row when the list is null or empty so the placeholder can appear; for
        // example, an empty list gives a count of 1, while three cards give 3.
        return (list == null || list.size() == 0) ? 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so ListView hands back only recycled views of the
        // current kind, placeholder or card row.
        return GenericUtil.isEmpty(list) ? 0 : 1;
    }

    @Override
    public View getView(final int location, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            if (getItemViewType(location) == 0) {
                convertView = inflater.inflate(R.layout.layout_empty_view_gravity_left, parent, false);
                ((TextView) convertView).setText(context.getResources().getString(R.string.fill_calls_gift_cards_empty));
                return convertView;
            }
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_fill_calls_gift_cards, parent, false);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.ivRadioBtn = (ImageView) convertView.findViewById(R.id.iv_selected);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view with no ViewHolder tag is the placeholder, and it is returned as it
            // is.
            if (convertView.getTag() instanceof ViewHolder) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolder = null;
            }
        }
        if (viewHolder != null) {
            // Reached only with a ViewHolder, which only card rows carry, so the list is non-empty
            // and location indexes it directly.
            FillCallsGiftCardsBean bean = list.get(location);
            viewHolder.tvName.setText(bean.getDescription());
            if (!bean.isSelected()) {
                viewHolder.ivRadioBtn.setImageResource(R.drawable.rbtn_unselected);
            } else {
                viewHolder.ivRadioBtn.setImageResource(R.drawable.rbtn_selected);
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        ImageView ivRadioBtn;
    }
}
