/*
 * Feeds product detail images to a Gallery-style widget and loads each stored URL as given. With
 * more than one image it reports Integer.MAX_VALUE items and maps positions back with modulo, so
 * the images cycle. Tapping an image opens BuyAhImgDetailActivity with the whole list and the
 * tapped index, and logs a TCAgent event numbered from 1.
 */
package com.pingan.wanlitong.business.buyah.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.common.tools.LogsPrinter;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.buyah.activity.BuyAhImgDetailActivity;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.view.RemoteImageView;
import com.tendcloud.tenddata.TCAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情内容页图片adapter
 * 
 */

public class BuyahProductDetailScrollViewAdapter extends BaseAdapter {
	List<String> list;
	private LayoutInflater inflater;
	private Context context;
	private String talkingDataFormatStr = null;
	private String talkingNameFormatStr = null;

	public BuyahProductDetailScrollViewAdapter(Context context,
			ArrayList<String> infoList) {
		this.list = infoList;
		this.context = context;
		inflater = LayoutInflater.from(context);
		DisplayMetrics metric = new DisplayMetrics();
		context.getResources().getDisplayMetrics();
	}

	@Override
	public int getCount() {
		// Example: with 4 images, position 9 maps to 9 % 4 = 1; a single image or no list gives
		// one item.
		return null != list && list.size() > 1 ? Integer.MAX_VALUE : 1;
	}

	@Override
	public Object getItem(int position) {
		// A null list yields the Integer 0 in place of a URL.
		return null == list ? 0 : (Serializable) list.get(position
				% list.size());
	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HodlerView hodlerView;
		if (null == convertView) {
			hodlerView = new HodlerView();
			// Inflated without a parent and left at the layout's own size.
			convertView = inflater.inflate(R.layout.gallery_item_banner, null);
			hodlerView.image = (RemoteImageView) convertView
					.findViewById(R.id.image);
			hodlerView.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			hodlerView.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(hodlerView);
		} else {
			hodlerView = (HodlerView) convertView.getTag();
		}
		if (null != list && 0 != list.size()) {
			String url = list.get(position % list.size());
			hodlerView.image.setImageUrl(url);
			// A new listener is set on each bind and captures this position, so a recycled view
			// always opens the image it now shows.
			hodlerView.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!GenericUtil.isEmpty(list)) {
						String url = list.get(position % list.size());
						if (url != null) {
							// Example: with 5 images, position 12 opens index 2 and logs
							// "买啊_单品详情_单品图片3".
							BuyAhImgDetailActivity.startActivityForDetailImage(
									(Activity) context, list, position
											% list.size());
							TCAgent.onEvent(context,String.format("买啊_单品详情_单品图片%d", position % list.size() + 1),String.format("买啊_单品详情_单品图片%d", position % list.size() + 1));	
							LogsPrinter.debugError("maiah",String.format("买啊_单品详情_单品图片%d", position % list.size() + 1));
						}
					}

				}
			});
		} else {
			// An empty or null list shows the default image.
			hodlerView.image
					.setImageResource(R.drawable.remote_image_view_default_src_id);
		}
		
		return convertView;
	}

	public void setData(List<String> list) {
		// The list is replaced without a redraw, so the caller must call notifyDataSetChanged().
		this.list = list;
	}

	public void setTalkingDataFormatStr(String talkingDataFormatStr) {
		this.talkingDataFormatStr = talkingDataFormatStr;
	}

	public void setTalkingNameFormatStr(String talkingNameFormatStr) {
		this.talkingNameFormatStr = talkingNameFormatStr;
	}
	class HodlerView {
		RemoteImageView image;
		TextView text;
	}
}
