/*
 * Supplies banner images to an adapter view. With more than one banner it reports an almost
 * unlimited count and maps each position back into the list by modulo, so scrolling seems endless.
 * Image size defaults to the full screen width with a height of 5/12 of it and is applied to each
 * new row view when it is inflated. An empty or null list shows one default image.
 */
package com.pingan.wanlitong.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.ArrayList;
import java.util.List;

public class BannerImageAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    List<BannerBean> list;
    private int imageW ;
    private int imageH;
    private Context context;
    public BannerImageAdapter(Context context , ArrayList<BannerBean> infoList ) {
        this.list = infoList;
        this.context=context;
        
        inflater = LayoutInflater.from(context);
        
        DisplayMetrics dm = new DisplayMetrics();
        
        dm = context.getResources().getDisplayMetrics();
        imageW = dm.widthPixels;
        // Integer division truncates, e.g. a 1080 px wide screen gives 1080*5/12 = 450 px height.
        imageH = imageW*5/12;
    }
    
    /**
     * getView applies size only to newly inflated views, so recycled views keep their old size;
     * unlike setHeight, this does not trigger a refresh either.
     */
    public void setWidth(int width){
        this.imageW = width;
    }
    public void setHeight(int height){
        this.imageH = height;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // more than one banner: effectively endless scrolling
        if (list != null && list.size() > 1) {
            // Positions are folded back with position % size, e.g. with 3 banners position 7 shows
            // banner 1.
            return Integer.MAX_VALUE;
        } else {
            // A null, empty or single-item list reports one row; getView shows the default image
            // when the list is null or empty.
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {

        // Returns 0, not a bean, when the list is null or empty.
        return list == null || list.isEmpty() ? 0 : list.get(position % list.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HodlerView hodlerView;
        if (convertView == null) {
            hodlerView = new HodlerView();
            convertView = inflater.inflate(R.layout.gallery_item_banner, null);
            hodlerView.image = (RemoteImageView) convertView.findViewById(R.id.image);
            ViewGroup.LayoutParams para = hodlerView.image.getLayoutParams();
            para.width = imageW;
            para.height = imageH;
            hodlerView.image.setLayoutParams(para);
            hodlerView.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            hodlerView.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(hodlerView);
        } else {
            hodlerView = (HodlerView) convertView.getTag();
        }
        // Checked after the holder is set up so even the placeholder row gets its sized image
        // view.
        if (list == null || list.size() == 0) {
            hodlerView.image.setImageResource(R.drawable.remote_image_view_default_src_id);
            return convertView;
        }

        
        String url = list.get(position % list.size()).getImageUrl();
        url = WLTTools.getCMSURL(context, url);
        hodlerView.image.setImageUrl(url);
        return convertView;
    }

    class HodlerView {
        RemoteImageView image;
        TextView text;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do it to redraw with the new list.
     */
    public void setData(List<BannerBean> list) {
        this.list = list;
    }
}
