/*
 * Binds category beans to list rows that show an icon and a name. getView reuses a recycled row
 * whose tag is a category holder, or inflates the item layout and stores its image and text views
 * in a new holder. It then fills both views from the bean at that position.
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
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallCategoryBean;
import com.pingan.wanlitong.view.RemoteImageView;

public class ScoreMallCategoryAdapter extends BaseListAdapter<ScoreMallCategoryBean> {

    public ScoreMallCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        CategoryViewHolder holder = null;

        // A null or foreign-tagged view falls through to inflation, so the holder is never null
        // after this branch.
        if (view != null && view.getTag() instanceof CategoryViewHolder) {
            holder = (CategoryViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.score_mall_category_item, parent, false);
            holder = new CategoryViewHolder();
            holder.image = (RemoteImageView) view.findViewById(R.id.riv_category_img);
            holder.name = (TextView) view.findViewById(R.id.tv_category_name);
            view.setTag(holder);
        }

        ScoreMallCategoryBean item = getItem(position);
        // The icon is requested through the shared image loader, while the name text is set
        // directly from the bean.
        ImageLoader.getInstance().displayImage(item.getIcon(), holder.image);
        holder.name.setText(item.getName());

        return view;
    }

    private static class CategoryViewHolder {
        RemoteImageView image;
        TextView name;
    }

}
