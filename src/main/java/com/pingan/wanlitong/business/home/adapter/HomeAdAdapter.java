/*
 * Binds home ad images, taking each image's width and height scale from its Home50Response.Ad.
 * When the animating flag is on, every bound row plays a 300 ms scale-up from 80% to full size
 * around its center. When the flag is off, any running animation on the row is cleared.
 */
package com.pingan.wanlitong.business.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.home.bean.Home50Response;
import com.pingan.wanlitong.view.ScaledRemoteImageView;

public class HomeAdAdapter extends BaseListAdapter<Home50Response.Ad> {
	/**
	 * Read only in getView, so after setAnimating, rows already on screen change only once they
	 * are bound again, for example after notifyDataSetChanged.
	 */
	private boolean animating;

	public HomeAdAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeAdHolder holder;
		if (convertView == null || !(convertView.getTag() instanceof HomeAdHolder)) {
			// Inflated with a null parent, so the root's layout parameters are not resolved
			// against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.home_listitem_home, null);
			holder = new HomeAdHolder();
			holder.image = (ScaledRemoteImageView) convertView.findViewById(R.id.riv_image);
			// A pivot of 0.5 relative to self is the view's center, so the image grows from 80% to
			// 100% in both axes around its middle.
			holder.animation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			// Each holder gets its own Animation, so rows animate independently of one another.
			holder.animation.setInterpolator(new HomeAdInterpolator(this));
			holder.animation.setDuration(300);
			convertView.setTag(holder);
		} else {
			holder = (HomeAdHolder) convertView.getTag();
		}

		if(holder != null){
			Home50Response.Ad item = getItem(position);
			holder.image.setImageUrl(item.pic);
			holder.image.setWidthScale(item.width);
			holder.image.setHeightScale(item.height);
			if (animating) {
				convertView.startAnimation(holder.animation);
			} else {
				convertView.clearAnimation();
			}
		}

		return convertView;
	}

	public void setAnimating(boolean animating) {
		this.animating = animating;
	}

	private static class HomeAdHolder {
		ScaledRemoteImageView image;
		Animation animation;
	}
}
