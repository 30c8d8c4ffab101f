/*
 * Binds search result beans to grid cells showing an image, a name and a price. getView reuses a
 * recycled cell tagged with this adapter's holder, or inflates a cell and caches its views. It
 * then fills them from the bean at that position.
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
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallSearchResultBean;
import com.pingan.wanlitong.business.scoremall.view.ScoreMallGuessLikePriceView;
import com.pingan.wanlitong.view.ScaledRemoteImageView;

public class ScoreMallSearchResultAdapter extends BaseListAdapter<ScoreMallSearchResultBean> {

    public ScoreMallSearchResultAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        SearchResultViewHolder holder = null;

        if (view != null && view.getTag() instanceof SearchResultViewHolder) {
            holder = (SearchResultViewHolder) view.getTag();
        } else {
            // Uses the same grid item layout and view ids as the guess-like grid, so a change to
            // that layout affects both grids.
            view = LayoutInflater.from(context).inflate(R.layout.score_mall_guess_like_griditem, parent, false);
            holder = new SearchResultViewHolder();
            holder.image = (ScaledRemoteImageView) view.findViewById(R.id.sriv_brand_item);
            holder.name = (TextView) view.findViewById(R.id.tv_name);
            holder.price = (ScoreMallGuessLikePriceView) view.findViewById(R.id.smglp_price);
            view.setTag(holder);
        }

        ScoreMallSearchResultBean item = getItem(position);
        // The picture comes from the bean's url field and the name from its goods name.
        ImageLoader.getInstance().displayImage(item.getUrl(), holder.image);
        holder.name.setText(item.getGoodsName());
        // Passes the pay type and all four price values unchanged, leaving the choice of what to
        // show to the price view.
        holder.price.setPriceInfo(item.getPayType(),
                item.getPurePointsPrice(), item.getStablePointsPrice(), item.getStableCashPrice(),
                item.getSalePrice());

        return view;
    }

    private static class SearchResultViewHolder {
        ScaledRemoteImageView image;
        TextView name;
        ScoreMallGuessLikePriceView price;
    }

}
