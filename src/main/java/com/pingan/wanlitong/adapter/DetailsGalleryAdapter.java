/*
 * Shows one image per URL string in a gallery-style adapter. Loading is delegated to the owning
 * ProductDetailsActivity, which gets a loading drawable to use as the placeholder.
 */
package com.pingan.wanlitong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scorelottery.activity.ProductDetailsActivity;

public class DetailsGalleryAdapter extends BaseAdapter {
	private String[] imglist;
	private LayoutInflater inflater;
	private ProductDetailsActivity context;


	public DetailsGalleryAdapter(Context context, String[] stringUrl) {
		// The context passed in must be a ProductDetailsActivity or this cast throws
		// ClassCastException.
		this.context = (ProductDetailsActivity) context ;
		this.imglist = stringUrl;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return imglist.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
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
			convertView = inflater.inflate(
					R.layout.item_gallery, null);
			hodlerView.imageView = (ImageView) convertView
					.findViewById(R.id.image); 		
			convertView.setTag(hodlerView);
		} else {
			hodlerView = (HodlerView) convertView.getTag();
			// A reused view has its background reset to the loading drawable before the new URL is
			// loaded.
			hodlerView.imageView.setBackgroundResource(R.drawable.imgloding);
		}
		context.inflateImage(imglist[position], hodlerView.imageView,R.drawable.imgloding);

		return convertView;
	}

	class HodlerView {
		ImageView imageView;
	}
}
