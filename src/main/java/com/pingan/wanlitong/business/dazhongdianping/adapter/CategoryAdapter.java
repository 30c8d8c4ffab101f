/*
 * Binds the category beans held by the base list adapter to cells, each showing a round remote
 * image and a name. Cells are reused through a holder kept in the view tag.
 */
package com.pingan.wanlitong.business.dazhongdianping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.common.view.AbsRemoteImageView;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingHomeResponse;
import com.pingan.wanlitong.view.RemoteImageView;

/**
 * <dl>
 * <dt>CategoryAdapter.java</dt>
 * <dd>Description:类别列表</dd>
 * </dl>
 */
public class CategoryAdapter extends BaseListAdapter<DianpingHomeResponse.CategoryBean> {

    public CategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryHolder holder = null;
        // A recycled view whose tag is not a CategoryHolder, such as one with no tag, is inflated
        // anew, so the cast in the else branch cannot fail.
        if (convertView == null || !(convertView.getTag() instanceof CategoryHolder)) {
            // Passing parent with attachToRoot false lets the parent supply layout params without
            // adding the view here.
            convertView = LayoutInflater.from(context).inflate(R.layout.dianpinig_home_fast_entry_item, parent, false);
            holder = new CategoryHolder();
            holder.imageView = (RemoteImageView) convertView.findViewById(R.id.riv_fast_entry);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_category_name);
            convertView.setTag(holder);
        } else {
            holder = (CategoryHolder) convertView.getTag();
        }
        DianpingHomeResponse.CategoryBean item = getItem(position);
        // The round style is reapplied on every bind, and loadImage gets the URL together with the
        // default category drawable resource.
        holder.imageView.setImageType(AbsRemoteImageView.ImageType.ROUND);
        holder.imageView.loadImage(item.getPic(), R.drawable.dianping_home_ic_category_default);
        holder.nameView.setText(item.getName());
        return convertView;
    }

    private static class CategoryHolder {
        RemoteImageView imageView;
        TextView nameView;
    }

}
