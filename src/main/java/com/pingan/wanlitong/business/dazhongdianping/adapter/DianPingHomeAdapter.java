/*
 * Adapts a list of deal beans into list rows, inflating one layout per new row and caching its
 * child views in a holder kept in the row's tag. For each position, getView binds the title, the
 * current price, a struck-through list price, the distance, the purchase count, the circle and a
 * remote image. setShowDistance switches the distance text between visible and INVISIBLE, so the
 * distance keeps its space in the row either way. The list given to the constructor is kept by
 * reference and read on every count and bind.
 */
package com.pingan.wanlitong.business.dazhongdianping.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingHomeListBean;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.List;

public class DianPingHomeAdapter extends BaseAdapter {

    private Context context = null;

    private List<DianpingHomeListBean> list = null;

    /**
     * Defaults to true; when false, the distance text is still set but hidden.
     */
    private boolean showDistance = true;

    static class ViewHolder {
        TextView tv_title;
        TextView tv_new_price;
        TextView tv_old_price;
        TextView tv_distance;
        TextView tv_purchase_count;
        TextView tv_circle;
        RemoteImageView iv_image;
    }

    /**
     * The list is stored as given, not copied; a null list yields a count of zero.
     */
    public DianPingHomeAdapter(Context context, List<DianpingHomeListBean> hotList) {
        this.context = context;
        this.list = hotList;
    }

    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewgroup) {
        // Read before any view reuse, so every recycled row is rebound from this position's bean.
        DianpingHomeListBean dianpingHomeListBean = this.list.get(position);
        ViewHolder holder;
        // A null convertView means there is no recycled row: inflate the layout and look up the
        // child views once, storing them in the tag for later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_dianping_home, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_new_price = (TextView) convertView.findViewById(R.id.tv_new_price);
            holder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.tv_purchase_count = (TextView) convertView.findViewById(R.id.tv_purchase_count);
            holder.tv_circle = (TextView) convertView.findViewById(R.id.tv_circle);
            holder.iv_image = (RemoteImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_title.setText(dianpingHomeListBean.getTitle());
        holder.tv_new_price.setText(dianpingHomeListBean.getCurrent_price());
        holder.tv_old_price.setText(dianpingHomeListBean.getList_price());//原价
        // setFlags replaces all paint flags, which clears antialiasing, so it is switched back on
        // right after; both steps run on every bind, recycled rows included.
        holder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_old_price.getPaint().setAntiAlias(true);
        holder.tv_distance.setText(dianpingHomeListBean.getDistance());
        // Both branches are needed because a recycled row may still carry the other visibility
        // from its previous position.
        if (showDistance) {
            holder.tv_distance.setVisibility(View.VISIBLE);
        } else {
            holder.tv_distance.setVisibility(View.INVISIBLE);
        }
        // Appends a fixed suffix to the purchase count, so a count of 25 shows as 25 followed by
        // that suffix.
        holder.tv_purchase_count.setText(dianpingHomeListBean.getPurchase_count() + "人购买");
        holder.tv_circle.setText(dianpingHomeListBean.getCircle());
        holder.iv_image.setImageUrl(dianpingHomeListBean.getS_image_url());
        convertView.setTag(holder);
        return convertView;

    }

    @Override
    public int getCount() {
        // Null and empty lists both give 0; otherwise the list size.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list; the position is not range-checked before List.get.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }
}
