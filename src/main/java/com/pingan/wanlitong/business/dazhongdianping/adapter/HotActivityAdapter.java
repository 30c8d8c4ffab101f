/*
 * Shows promotion banners, one scaled remote image per row, taken from the beans held by the base
 * list adapter.
 */
package com.pingan.wanlitong.business.dazhongdianping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingHomeResponse;
import com.pingan.wanlitong.view.ScaledRemoteImageView;

/**
 * <dl>
 * <dt>HotActivityAdapter.java</dt>
 * <dd>Description:推广活动适配器</dd>
 * </dl>
 */
public class HotActivityAdapter extends BaseListAdapter<DianpingHomeResponse.HotActivityBean> {

    public HotActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotActivityHolder holder = null;
        // A recycled view is reused only if its tag is a HotActivityHolder; otherwise a fresh row
        // is inflated, so the cast in the else branch is always valid.
        if (convertView == null || !(convertView.getTag() instanceof HotActivityHolder)) {
            // The row is inflated against parent without attaching, so the parent's layout params
            // apply to it.
            convertView = LayoutInflater.from(context).inflate(R.layout.dianpinig_home_hot_item, parent, false);
            holder = new HotActivityHolder();
            holder.imageView = (ScaledRemoteImageView) convertView.findViewById(R.id.riv_hot);
            convertView.setTag(holder);
        } else {
            holder = (HotActivityHolder) convertView.getTag();
        }
        DianpingHomeResponse.HotActivityBean item = getItem(position);
        // The holder caches only the image view, so pic is the only field bound.
        holder.imageView.setImageUrl(item.getPic());
        return convertView;
    }

    private static class HotActivityHolder {
        ScaledRemoteImageView imageView;
    }
}
