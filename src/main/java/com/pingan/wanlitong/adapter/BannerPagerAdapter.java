/*
 * Feeds banner images to a Gallery. With two or more banners getCount reports Integer.MAX_VALUE
 * and getItem wraps the position by modulo, so scrolling seems endless; with none or one banner it
 * reports a single item. getView reuses a RemoteImageView when it can, sizes it from setItemWidth
 * and setItemHeight, and loads either the banner's absolute URL or a default picture.
 */
package com.pingan.wanlitong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.List;

/**
 * Banner pictures for a Gallery, each the size of the banner view. With more than one banner the
 * list is endless and positions wrap round.
 */
public class BannerPagerAdapter extends BaseAdapter {

	private final Context context;
	private List<BannerBean> banners;
	private int itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
	private int itemHeight = ViewGroup.LayoutParams.MATCH_PARENT;

	public BannerPagerAdapter(Context context, List<BannerBean> banners) {
		this.context = context;
		this.banners = banners;
	}

	public void setBanners(List<BannerBean> banners) {
		this.banners = banners;
	}

	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}

	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	@Override
	public int getCount() {
		return banners != null && banners.size() > 1 ? Integer.MAX_VALUE : 1;
	}

	@Override
	public Object getItem(int position) {
		// Example: with 3 banners, position 7 gives banners.get(1); a null or empty list gives
		// null, which getView shows as the default image.
		return banners == null || banners.isEmpty() ? null : banners.get(position % banners.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RemoteImageView image = convertView instanceof RemoteImageView ? (RemoteImageView) convertView
				: new RemoteImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Set on every call, so a reused view also picks up the current item size.
		image.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
		BannerBean banner = (BannerBean) getItem(position);
		if (banner == null) {
			image.setImageResource(R.drawable.remote_image_view_default_src_id);
		} else {
			image.setImageUrl(RequestParamsBuilder.toAbsoluteUrl(context, banner.getImageUrl()));
		}
		return image;
	}
}
