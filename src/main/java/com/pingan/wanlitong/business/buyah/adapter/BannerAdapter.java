/*
 * Feeds a banner gallery from a list of image URLs and wraps positions around the list so paging
 * seems endless. With more than one image the count is Integer.MAX_VALUE, and every position maps
 * to index pos % size. Each view loads that URL and gets a click listener that carries the raw
 * position.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends BaseAdapter{
	List<String> images;
	
	Context context;
	private LayoutInflater inflater;
	private String title = null;
	private String description = null;
	
	public BannerAdapter(Context context, ArrayList<String> images2){
		images = images2;
		this.context = context;
		inflater = LayoutInflater.from(context);	
		new DisplayMetrics();
		context.getResources().getDisplayMetrics();		
	}
	@Override
	public int getCount() {
		// A null list or a single image reports one item, so the banner does not loop; with 3
		// images, position 7 maps to index 1.
		return images != null && images.size() > 1 ? Integer.MAX_VALUE : 1;
	}

	@Override
	public Object getItem(int pos) {
		// With a null list the item is the boxed integer 0 rather than a URL.
		return images == null ? 0 : images.get(pos % images.size());
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		BannerViewHolder holder;
		if(convertView == null){
			holder = new BannerViewHolder();
			convertView = inflater.inflate(R.layout.gallery_item_banner, null);
			holder.image = (RemoteImageView)convertView.findViewById(R.id.image);
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.text = (TextView)convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		}else{
			holder = (BannerViewHolder)convertView.getTag();
		}
		String img = null;
		// A null or empty list shows the default placeholder instead, and getCount still reports
		// one item for it.
		if (images != null && images.size() != 0) {
			img = images.get(pos % images.size());
			ImageLoader.getInstance().displayImage(img,
					holder.image);
			// The listener gets the unwrapped position and reduces it modulo the list size itself
			// when clicked.
			holder.image.setOnClickListener(new BannerClickListener(this, pos));
			
			
		}
		else {
			holder.image.setImageResource(R.drawable.remote_image_view_default_src_id);
		}
		return convertView;
	}

	class BannerViewHolder{
		RemoteImageView image;
		TextView text;
	}
	
	/**
	 * 设置banner图片
	 * @param images
	 */
	public void setImages(List<String> images) {
		this.images = images;
	}
	
	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * 介绍
	 * @param discription
	 */
	public void setDescription(String discription) {
		this.description = discription;
	}
}
