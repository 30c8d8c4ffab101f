/*
 * Feeds product detail images to a Gallery-style widget, each shown as a square cropped to the
 * screen width. With more than one image it reports Integer.MAX_VALUE items and maps every
 * position back with modulo, so scrolling cycles through the images. Each stored path goes through
 * WLTTools.getCMSURL before it is loaded.
 */
package com.pingan.wanlitong.business.buyah.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.view.RemoteImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页图片adaper
 * 
 */
public class BuyahProductDetailImgAdapter extends BaseAdapter {
    List<String> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Set to the screen width in pixels in the constructor; imageH equals it, which makes every
     * image view square.
     */
    private int imageW;
    private int imageH;

    public BuyahProductDetailImgAdapter(Context context, ArrayList<String> infoList) {
        this.list = infoList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        DisplayMetrics metric = new DisplayMetrics();
        imageW = context.getResources().getDisplayMetrics().widthPixels;
        imageH = imageW;
    }

    public void setWidth(int imageW) {
    }

    public void setHeight(int imageH) {
    }

    @Override
    public int getCount() {
        // Example: with 3 images, position 7 maps to 7 % 3 = 1, the second image; a single image
        // or no list gives one item.
        return null != list && list.size() > 1 ? Integer.MAX_VALUE : 1;
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list yields the Integer 0, not a path.
        return null == list || list.isEmpty() ? 0 : (Serializable) list.get(position % list.size());
    }

    @Override
    public long getItemId(int position) {
        // The raw position is used, so ids keep growing while the images repeat.
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Let's assume that the imageview are all the same size
        HodlerView hodlerView;
        if (null == convertView) {
            hodlerView = new HodlerView( );
            // Width, height and scale type are set only when a view is created, and recycled views
            // keep them.
            convertView = inflater.inflate(R.layout.gallery_item_banner, parent, false);
            // The preferred Gallery item size
            hodlerView.image = (RemoteImageView) convertView.findViewById(R.id.image);
            ViewGroup.LayoutParams para;
            para = hodlerView.image.getLayoutParams();
            para.width = imageW;
            para.height = imageH;
            hodlerView.image.setLayoutParams(para);
            hodlerView.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            hodlerView.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(hodlerView);
        } else {
            hodlerView = (HodlerView) convertView.getTag();
        }

        // An empty or null list shows the default image instead of a remote one.
        if (null != list && 0 != list.size()) {
            String url = WLTTools.getCMSURL(context,list.get(position % list.size()));
            hodlerView.image.setImageUrl(url);
        } else {
            hodlerView.image.setImageResource(R.drawable.remote_image_view_default_src_id);
        }

        return convertView;
    }

    /**
     * The list is replaced without a redraw, so the caller must call notifyDataSetChanged().
     */
    public void setData(List<String> list) {
        this.list = list;

    }

    /**
     * Holds the inflated image and text views in the view's tag for reuse.
     */
    class HodlerView {
        RemoteImageView image;
        TextView text;
    }
}
