/*
 * Binds suggested product beans to grid cells with an image, a name and a price view. getView
 * reuses a recycled cell whose tag is this adapter's holder, or inflates the grid item layout and
 * caches the three views. It then loads the picture URL through the shared image loader, sets the
 * name and passes on the pricing data.
 */
package com.pingan.wanlitong.business.scoremall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallGuessLikeBean;
import com.pingan.wanlitong.business.scoremall.view.ScoreMallGuessLikePriceView;
import com.pingan.wanlitong.view.ScaledRemoteImageView;

public class ScoreMallGuessLikeAdapter extends BaseListAdapter<ScoreMallGuessLikeBean> {

    public ScoreMallGuessLikeAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        GuessLikeViewHolder holder = null;

        // A recycled cell carrying another holder type is inflated afresh rather than cast.
        if (view != null && view.getTag() instanceof GuessLikeViewHolder) {
            holder = (GuessLikeViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.score_mall_guess_like_griditem, parent, false);
            holder = new GuessLikeViewHolder();
            holder.image = (ScaledRemoteImageView) view.findViewById(R.id.sriv_brand_item);
            holder.name = (TextView) view.findViewById(R.id.tv_name);
            holder.price = (ScoreMallGuessLikePriceView) view.findViewById(R.id.smglp_price);
            view.setTag(holder);
        }

        ScoreMallGuessLikeBean item = getItem(position);
        ImageLoader.getInstance().displayImage(item.getPicUrl(), holder.image);
        holder.name.setText(item.getProductName());
        // The pay type and the pure points, stable points, stable cash and sale prices go to the
        // price view unchanged, and that view decides what to show.
        holder.price.setPriceInfo(item.getPayType(), 
                item.getPurePointsPrice(), item.getStablePointsPrice(), item.getStableCashPrice(), 
                item.getSalePrice());

        return view;
    }

    private static class GuessLikeViewHolder {
        ScaledRemoteImageView image;
        TextView name;
        ScoreMallGuessLikePriceView price;
    }

}
