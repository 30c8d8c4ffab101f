/*
 * Binds SpendScoreResponse.Ads items to single-image rows, loading each item's pic into the row's
 * RemoteImageView. It takes an Activity and passes it to BaseListAdapter, which uses it as the
 * context for inflation.
 */
package com.pingan.wanlitong.business.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.home.bean.SpendScoreResponse;
import com.pingan.wanlitong.view.RemoteImageView;

public class SpendScoreAdapter extends BaseListAdapter<SpendScoreResponse.Ads> {

	public SpendScoreAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpendScoreHolder holder;
		// A recycled view is reused only when its tag is a SpendScoreHolder. Otherwise
		// home_listitem_spend_score is inflated and its image view is cached in a new holder.
		if (convertView == null || !(convertView.getTag() instanceof SpendScoreHolder)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_listitem_spend_score, parent, false);
			holder = new SpendScoreHolder();
			holder.image = (RemoteImageView) convertView.findViewById(R.id.riv_image);
			convertView.setTag(holder);
		} else {
			holder = (SpendScoreHolder) convertView.getTag();
		}

		if(holder != null){
			SpendScoreResponse.Ads item = getItem(position);
			holder.image.setImageUrl(item.pic);
		}
		return convertView;
	}

	private static class SpendScoreHolder {
		RemoteImageView image;
	}
}
