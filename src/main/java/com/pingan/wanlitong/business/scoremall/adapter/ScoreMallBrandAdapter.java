/*
 * Binds brand beans to grid cells that show only an icon image. Each cell reuses a recycled view
 * when its tag holds a brand holder; otherwise it inflates the grid item layout and caches the
 * image view in a new holder. The icon URL is then handed to the shared image loader.
 */
package com.pingan.wanlitong.business.scoremall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallBrandBean;
import com.pingan.wanlitong.view.ScaledRemoteImageView;

public class ScoreMallBrandAdapter extends BaseListAdapter<ScoreMallBrandBean> {

    public ScoreMallBrandAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        BrandViewHolder holder = null;

        // The instanceof check also rejects recycled views tagged with another holder type, and
        // those get a fresh inflation instead of a bad cast.
        if (view != null && view.getTag() instanceof BrandViewHolder) {
            holder = (BrandViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.score_mall_brand_griditem, parent, false);
            holder = new BrandViewHolder();
            holder.image = (ScaledRemoteImageView) view.findViewById(R.id.sriv_brand_item);
            view.setTag(holder);
        }

        ScoreMallBrandBean item = getItem(position);
        ImageLoader.getInstance().displayImage(item.getIcon(), holder.image);

        return view;
    }

    private static class BrandViewHolder {
        ScaledRemoteImageView image;
    }

}
