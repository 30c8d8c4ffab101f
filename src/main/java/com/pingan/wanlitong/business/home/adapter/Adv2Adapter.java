/*
 * Binds rows that each hold two banner images side by side. getView reuses a recycled view only
 * when its tag is an Adv2Holder; otherwise it inflates home_adv2_view and caches both image views
 * in a new holder. It then loads each ad's picture through ImageLoader and attaches an
 * AdLeftClickListener or AdRightClickListener that carries that banner.
 */
package com.pingan.wanlitong.business.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.home.bean.Home50Response;
import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.view.RemoteImageView;

public class Adv2Adapter extends BaseListAdapter<Home50Response.Ads2> {


	public Adv2Adapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Adv2Holder holder;
		// The instanceof test also rejects a recycled view tagged with another type of holder,
		// which the cast below would otherwise fail on with a ClassCastException.
		if (convertView == null || !(convertView.getTag() instanceof Adv2Holder)) {
            holder = new Adv2Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.home_adv2_view, parent, false);
			holder.leftImage = (RemoteImageView) convertView.findViewById(R.id.riv_image_left);
            holder.rightImage = (RemoteImageView) convertView.findViewById(R.id.riv_image_right);
			convertView.setTag(holder);
		} else {
			holder = (Adv2Holder) convertView.getTag();
		}

        Home50Response.Ads2 item = getItem(position);
        BannerBean leftAd = item.getLeftAd();
        BannerBean rightAd = item.getRightAd();
        // A null left or right ad clears that image view and its click listener.
        if(leftAd != null){
            ImageLoader.getInstance().displayImage(leftAd.getPic(), holder.leftImage);
            // A new listener is set on every bind, so a recycled view never keeps the click target
            // of the row it showed before.
            holder.leftImage.setOnClickListener(new AdLeftClickListener(this,leftAd));
        } else {
            holder.leftImage.setImageDrawable(null);
            holder.leftImage.setOnClickListener(null);
        }
        if(rightAd != null){
            ImageLoader.getInstance().displayImage(rightAd.getPic(), holder.rightImage);
            holder.rightImage.setOnClickListener(new AdRightClickListener(this,rightAd));
        } else {
            holder.rightImage.setImageDrawable(null);
            holder.rightImage.setOnClickListener(null);
        }
		return convertView;
	}

    public class Adv2Holder{
        RemoteImageView leftImage;
        RemoteImageView rightImage;
    }
}
