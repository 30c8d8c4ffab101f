/*
 * Shows featured items as image rows, or a single placeholder row when the list is empty.
 * getCount, getItemViewType and getView follow one rule. A null or empty list yields one type-0
 * row built from the empty layout, and a filled list yields one type-1 image row per bean.
 */
package com.pingan.wanlitong.business.scoremall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallChosenBean;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.ScaledRemoteImageView;

/**
 * 积分商城-精选
 *
 */
public class ScoreMallChosenAdapter extends BaseListAdapter<ScoreMallChosenBean> {

    private String emptyText;

    public ScoreMallChosenAdapter(Context context) {
        super(context);
    }

    /**
     * Returns 1 rather than 0 for a null or empty list so the placeholder is still drawn. For
     * example, no items gives 1 row and three items give 3 rows.
     */
    @Override
    public int getCount() {
        if (items == null || items.size() == 0) {
            return 1;
        } else {
            return items.size();
        }
    }

    /**
     * The type depends only on whether the list is empty, not on position, so all rows share one
     * type at any moment.
     */
    @Override
    public int getItemViewType(int position) {
        return ListUtils.isEmpty(items) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ChosenViewHolder holder = null;

        if (view != null && view.getTag() instanceof ChosenViewHolder) {
            holder = (ChosenViewHolder) view.getTag();
        } else {
            if (getItemViewType(position) == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
                TextView textView = (TextView) view;
                textView.setText(emptyText);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.score_mall_chosen_list_item, parent, false);
                holder = new ChosenViewHolder();
                holder.image = (ScaledRemoteImageView) view.findViewById(R.id.sriv_item);
                view.setTag(holder);
            }
        }

        // The holder stays null only on the placeholder path, which skips getItem so an empty list
        // is never indexed.
        if (holder != null) {
            ScoreMallChosenBean item = getItem(position);
            ImageLoader.getInstance().displayImage(item.getPic(), holder.image);
        }

        return view;
    }

    private static class ChosenViewHolder {
        ScaledRemoteImageView image;
    }

}
