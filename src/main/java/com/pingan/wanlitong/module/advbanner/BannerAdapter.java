/*
 * Feeds banner images to the carousel, reporting a near-endless item count when there are two or
 * more banners so the flow can wrap, and mapping each position back to a banner modulo the list
 * size. Each bound image gets a BannerClickListener that reads this adapter's list and analytics
 * formats on click.
 */
package com.pingan.wanlitong.module.advbanner;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends BaseAdapter {

	List<BannerBean> banners;
	Context context;

	private LayoutInflater inflater;

	/**
	 * BannerClickListener uses this pattern for click analytics when it is set, and falls back to
	 * the format string in talkingFormat otherwise.
	 */
	EventPattern talkingDataFormat = null;
	String talkingFormat;

	public BannerAdapter(Context context, ArrayList<BannerBean> banners) {
		this.banners = banners;
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		displayMetrics = context.getResources().getDisplayMetrics();
	}

	/**
	 * With no list, or zero or one banner, a single item is reported so the flow still shows one
	 * view.
	 */
	public int getCount() {
		return (this.banners != null && this.banners.size() > 1) ? Integer.MAX_VALUE
				: 1;
	}

	public Object getItem(int position) {
		// A null list yields the boxed Integer 0 rather than a banner.
		return (this.banners == null) ? 0 : this.banners.get(position
				% this.banners.size());
	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gallery_item_banner, null);
			viewHolder.image = (RemoteImageView) convertView
					.findViewById(R.id.image);
			viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			viewHolder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Without banners the view shows the default placeholder image and keeps any click
		// listener it already had.
		if (this.banners == null || this.banners.size() == 0) {
			viewHolder.image
					.setImageResource(R.drawable.remote_image_view_default_src_id);
		} else {
			// For example, position 3001 with 3 banners binds banner 3001 % 3 = 1.
			BannerBean banner = this.banners.get(position % this.banners.size());
			String url = banner.getImageUrl();
			url = RequestParamsBuilder.toAbsoluteUrl(context, url);
			viewHolder.image.setImageUrl(url);
			// The raw position is kept so the listener can compute the 1-based slot it reports.
			viewHolder.image.setOnClickListener(new BannerClickListener(this,
					banner, position));
		}
		return convertView;
	}

	public void setBanners(List<BannerBean> banners) {
		this.banners = banners;
	}

	public void setTalkingDataFormat(EventPattern talkingDataFormat) {
		this.talkingDataFormat = talkingDataFormat;
	}

	public void setTalkingFormat(String talkingFormat) {
		this.talkingFormat = talkingFormat;
	}

	class ViewHolder {
		RemoteImageView image;
		TextView text;
	}
}
