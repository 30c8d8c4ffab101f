/*
 * Adapts a list of BrandBean to rows showing the brand image, its use scope and how many exchange
 * items it has, reusing rows through a ViewHolder kept in the view tag.
 */
package com.pingan.wanlitong.business.storefront.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.storefront.bean.BrandBean;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.List;

public class BrandListAdapter extends BaseAdapter {

    private List<BrandBean> brands;
    private Context context;

    public BrandListAdapter(Context context, List<BrandBean> brands) {
        this.context = context;
        // The list is kept by reference, so the owner's changes show after notifyDataSetChanged.
        this.brands = brands;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows.
        return brands == null || brands.size() == 0 ? 0 : brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands != null ? brands.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent; its three child views are then looked up once and
            // cached in the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_brands_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (RemoteImageView) convertView.findViewById(R.id.riv_brand_img);
            viewHolder.scopeView = (TextView) convertView.findViewById(R.id.tv_use_range);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BrandBean brand = brands.get(position);
        viewHolder.imageView.setImageUrl(brand.getPic());
        viewHolder.scopeView.setText(brand.getScope());
        // The count is followed by a Chinese suffix meaning kinds of exchange items.
        viewHolder.countView.setText(brand.getCoupon_count() + "种兑换品");
        return convertView;
    }

    class ViewHolder {
        RemoteImageView imageView;
        TextView scopeView;
        TextView countView;
    }
}
