/*
 * Supplies banner views to a banner carousel. When there are two or more banners, getCount reports
 * Integer.MAX_VALUE, and each position is mapped to a banner by taking it modulo the list size, so
 * the banners repeat without a visible end. getView binds each banner's image through a reused
 * holder. A tap resolves the banner's link to an intent, starts it, and then logs an analytics
 * event. The event uses either a TalkingData format object or a format string, whichever has been
 * set.
 */
package com.pingan.wanlitong.module.advbanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.talkingdata.TalkingDataFormatEventData;
import com.pingan.wanlitong.business.talkingdata.TalkingDataUtil;
import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.view.RemoteImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {
    /**
     * May be null or empty; every method below checks for that before indexing.
     */
    List<BannerBean> list;
    /**
     * When set, this takes precedence over talkingStr for click events.
     */
    private TalkingDataFormatEventData talkingDataFormat = null;
    private String talkingStr;
    private Context context;
    private LayoutInflater inflater;

    /**
     * 初始化ImageAdapter
     * @param context
     * @param infoList
     */
    public ImageAdapter(Context context, ArrayList<BannerBean> infoList) {
        this.list = infoList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
    }

    @Override
    public int getCount() {
        // A null, empty or one-item list gives exactly one position, so only a single view is ever
        // shown. For example, three banners give Integer.MAX_VALUE positions, and position 7 maps
        // to banner 7 % 3 = 1.
        return (list == null || list.size() <= 1) ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Returns the Integer 0, not a banner, when the list is null or empty.
        return list == null || list.isEmpty() ? 0 : (Serializable) list.get(position % list.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HodlerView hodlerView = null;
        // Creates the holder only for a fresh view; a recycled view keeps its holder in the tag,
        // so the lookups run once per view.
        if (convertView == null) {
            hodlerView = new HodlerView();
            // Inflate the item layout
            convertView = inflater.inflate(R.layout.gallery_item_banner, null);
            hodlerView.image = (RemoteImageView) convertView.findViewById(R.id.image);
            hodlerView.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            hodlerView.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(hodlerView);
        } else {
            hodlerView = (HodlerView) convertView.getTag();
        }
        // A null or empty list shows the default placeholder image and clears any click listener.
        if (list == null || list.size() == 0) {
            hodlerView.image.setImageResource(R.drawable.remote_image_view_default_src_id);
            hodlerView.image.setOnClickListener(null);
        } else {
            // The banner is chosen once per bind and is captured by the click handler for its
            // target link.
            final BannerBean bannerBean = list.get(position % list.size());
            String url = WLTTools.getCMSURL(context, bannerBean.getImageUrl());
            hodlerView.image.setImageUrl(url);
            // 对应的功能：可能是跳转到内部的，也可以是web地址
            hodlerView.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String target_url = bannerBean.getLink();
                    if (target_url != null) {
                        // Casting the context to Activity requires the adapter to be built with an
                        // Activity; a non-Activity context throws ClassCastException on tap.
                        Intent intent = WLTTools.getResultIntent((Activity) context,
                                target_url,
                                "Xa");
                        if (intent != null) {
                            context.startActivity(intent);
                        }

                        // The name and link for the event are read from the current list at tap
                        // time, not from the banner captured when the view was bound.
                        String bannerName = list.get(position % list.size()).getName();
                        String bannerLink = list.get(position % list.size()).getLink();
                        // The event label is the banner name if it is non-empty, otherwise the
                        // link. If both are empty, no event is sent.
                        if (talkingDataFormat != null) {
                            if (!TextUtils.isEmpty(bannerName)) {
                                // The slot index is 1-based; for example, position 7 with three
                                // banners logs slot 2.
                                TalkingDataUtil.onEvent(context, talkingDataFormat, position
                                        % list.size() + 1, bannerName);
                            } else if (!TextUtils.isEmpty(bannerLink)) {
                                TalkingDataUtil.onEvent(context, talkingDataFormat, position
                                        % list.size() + 1, bannerLink);
                            }
                        } else {
                            // Without a format object, an event is logged only when a format
                            // string has been set. The string is formatted with the 1-based slot
                            // index.
                            if (!TextUtils.isEmpty(talkingStr)) {
                                if (!TextUtils.isEmpty(bannerName)) {
                                    TalkingDataUtil.onEvent(context, String.format(talkingStr, position % list.size() + 1), bannerName);
                                } else if (!TextUtils.isEmpty(bannerLink)) {
                                    TalkingDataUtil.onEvent(context, String.format(talkingStr, position % list.size() + 1), bannerLink);
                                }
                            }
                        }

                    }

                }
            });
        }
        return convertView;
    }

    /**
     * Replaces the list without notifying the adapter; a tap reads the list then current.
     */
    public void setData(List<BannerBean> list) {
        this.list = list;
    }

    public void setTalkingDataFormat(TalkingDataFormatEventData talkingDataFormat) {
        this.talkingDataFormat = talkingDataFormat;
    }

    public void setTalkingFormatStr(String talkingStr) {
        this.talkingStr = talkingStr;
    }

    /**
     * 视图持有者，复用列表项的控件引用
     */
    class HodlerView {
        RemoteImageView image;
        TextView text;
    }
}
