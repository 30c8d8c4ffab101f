/*
 * Binds home-page deal beans to list rows showing title, current and struck-through list price,
 * distance, purchase count, circle text and a remote image. Row views are cached in a holder kept
 * in the view tag and refilled on every bind.
 */
package com.pingan.wanlitong.business.dazhongdianping.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingHomeResponse;
import com.pingan.wanlitong.view.RemoteImageView;

public class DealsAdapter extends BaseListAdapter<DianpingHomeResponse.DealsBean> {

    public DealsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DealsHolder holder = null;
        // Unlike the category adapter, reuse here depends only on convertView being non-null, so
        // every recycled view must carry a DealsHolder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_dianping_home, null);
            holder = new DealsHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.newPriceView = (TextView) convertView.findViewById(R.id.tv_new_price);
            holder.oldPriceView = (TextView) convertView.findViewById(R.id.tv_old_price);
            holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.purchaseCountView = (TextView) convertView
                    .findViewById(R.id.tv_purchase_count);
            holder.circleView = (TextView) convertView
                    .findViewById(R.id.tv_circle);
            holder.imageView = (RemoteImageView) convertView
                    .findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (DealsHolder) convertView.getTag();
        }
        // getItem from the base adapter returns the typed bean, so no cast is needed.
        DianpingHomeResponse.DealsBean item = getItem(position);
        holder.titleView.setText(item.getTitle());
        holder.newPriceView.setText(item.getCurrent_price());
        holder.oldPriceView.setText(item.getList_price());
        // setFlags overwrites every paint flag with strike-through, so anti-aliasing is re-enabled
        // right after.
        holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.oldPriceView.getPaint().setAntiAlias(true);
        holder.distanceView.setText(item.getDistance());
        // Distance is always made visible here, whatever its value, unlike the list adapter that
        // hides empty distances.
        holder.distanceView.setVisibility(View.VISIBLE);
        holder.distanceView.setText(item.getDistance());
        // A purchase count of 120 becomes the text 120人购买.
        holder.purchaseCountView.setText(item.getPurchase_count() + "人购买");
        holder.circleView.setText(item.getCircle());
        holder.imageView.setImageUrl(item.getS_image_url());
        convertView.setTag(holder);
        return convertView;
    }

    static class DealsHolder {
        TextView titleView;
        TextView newPriceView;
        TextView oldPriceView;
        TextView distanceView;
        TextView purchaseCountView;
        TextView circleView;
        RemoteImageView imageView;
    }

}
