/*
 * Binds score shaft items to a RecyclerView. Each row is an image sized by the item's width and
 * height scales, loaded from its picture URL, with a click listener bound to the row's position.
 * setItems swaps the list reference and redraws. items, context and lastPosition are
 * package-visible so the click listener can read them.
 */
package com.pingan.wanlitong.business.scoreshaft.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scoreshaft.bean.ScoreShaftItemBean;
import com.pingan.wanlitong.helper.AnimationHelper;
import com.pingan.wanlitong.view.ScaledRemoteImageView;

import java.util.List;

public class ScoreShaftAdapter extends RecyclerView.Adapter {
    /**
     * Read by the click listener as the first part of its tracking label.
     */
    int lastPosition;
    Context context;
    List<ScoreShaftItemBean> items;
    private boolean animateEnabled = true;

    public ScoreShaftAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ScoreShaftItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Its second argument receives the view type from onCreateViewHolder, not an item position.
     */
    public ScoreShaftViewHolder createHolder(ViewGroup parent, int position) {
        // Not attached to the parent here, because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_shaft_listitem, parent, false);
        return new ScoreShaftViewHolder(view);
    }

    public void bindHolder(ScoreShaftViewHolder viewHolder, int position) {
        ScoreShaftItemBean itemBean = items.get(position);
        viewHolder.image.setWidthScale(itemBean.getWidth());
        viewHolder.image.setHeightScale(itemBean.getHeight());
        viewHolder.image.setImageUrl(itemBean.getPic());
        // A new listener is created on each bind with the current position, so a recycled holder
        // points at its new item.
        viewHolder.image.setOnClickListener(new ScoreShaftItemClickListener(this, position));
        // Clears any animation left on a recycled view.
        viewHolder.image.clearAnimation();
        if (animateEnabled) {
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        int count = 0;
        if (items != null && items.size() != 0) {
            count = items.size();
        }
        return count;
    }

    public static class ScoreShaftViewHolder extends RecyclerView.ViewHolder {
        ScaledRemoteImageView image;
        Animation inAnimation;
        Animation outAnimation;

        public ScoreShaftViewHolder(View itemView) {
            super(itemView);
            image = (ScaledRemoteImageView) itemView.findViewById(R.id.sriv_image);
            // Each holder builds its own pair of 300 ms translate animations once, when it is
            // created.
            inAnimation = AnimationHelper.createTranslateAnimation(-1.2F, 0.0F, 0, 300);
            outAnimation = AnimationHelper.createTranslateAnimation(1.2F, 0.0F, 0, 300);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ScoreShaftViewHolder) holder, position);
    }
}
