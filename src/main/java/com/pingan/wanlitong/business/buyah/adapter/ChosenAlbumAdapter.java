/*
 * Lists album covers, or a single empty-state text view when there are no items. getCount reports
 * one row for an empty list and getItemViewType returns 0 for it, so the two layouts are recycled
 * separately. Each album row gets a scale-in animation from 60% to full size over 300 ms, which
 * plays on each bind while the public animate flag is true. addItems either hands a list to an
 * empty adapter or appends to the current one and refreshes.
 */
package com.pingan.wanlitong.business.buyah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.buyah.bean.ChosenAlbumBean;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.List;

public class ChosenAlbumAdapter extends BaseListAdapter<ChosenAlbumBean> {
    
    private String description;
    private String emptyText = "";
    
    private static class AlbumViewHolder{
        RemoteImageView cover;//封面图片
        Animation animation;
        
    }
    public ChosenAlbumAdapter(Context context) {
        super(context);
    }
    public void setEmptyText(String text){
        this.emptyText = text;
    }
    @Override
    public int getCount() {
        return items != null && items.size() != 0 ? items.size() : 1;
    }
    
    @Override
    public int getItemViewType(int position) {
        if (ListUtils.isEmpty(items))
            return 0;
        else
            return 1;
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder = null;
        // Only a recycled album row carries a holder tag; the empty view has none, so it is
        // inflated again and leaves holder null, which skips the binding below.
        if (convertView != null && convertView.getTag() instanceof AlbumViewHolder){
            holder = (AlbumViewHolder) convertView.getTag();
            
        }else{
            if (getItemViewType(position) == 0){
                // 列表为空
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
                ((TextView)convertView).setText(emptyText);
            }else {
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_buyah_chosen_albums, parent, false);
                holder = new AlbumViewHolder();
                holder.cover = (RemoteImageView) convertView.findViewById(R.id.album_cover_img);
                // The horizontal pivot is the row's own centre, while the vertical pivot is half
                // the parent's height measured from the row's top.
                holder.animation = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
                holder.animation.setInterpolator(new AlbumItemInterpolator(this));
                holder.animation.setDuration(300);
                convertView.setTag(holder);
            }
        }
        if (holder != null){
            ChosenAlbumBean bean = getItem(position);
            // 封面
            ImageLoader.getInstance().displayImage(bean.getPic(), holder.cover);
            // clearAnimation in the other branch stops a recycled row from replaying an animation
            // that was started before animate was turned off.
            if (animate)
                convertView.startAnimation(holder.animation);
            else
                convertView.clearAnimation();
        }
        
        return convertView;
    }
    public boolean animate;
    public void addItems(List<ChosenAlbumBean> beans){
        if (!ListUtils.isEmpty(beans))
        {
	        // When there were no items, setItems takes the new list; otherwise the beans are
	        // appended in place, which needs the current list to be modifiable.
	        if (ListUtils.isEmpty(items))
	            setItems(beans);
	        else{
	            items.addAll(beans);
	            notifyDataSetChanged();
	        }
        }
    }
    public void setDescription(String desc){
        description = desc;
    }
    
    public void setAnimate(boolean animate){
        this.animate = animate;
    }
}
