/*
 * Builds the rows of the add-account list; each row shows a partner name and a round logo loaded
 * from the server host plus imagePath and logoUrl. Rows are recycled. A new row is inflated only
 * when convertView is null, its views are cached in an AddAccountViewHolder stored as the tag, and
 * later calls read them back from that tag.
 */
package com.pingan.wanlitong.business.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.common.view.AbsRemoteImageView;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.account.bean.ExWalletPointsResponse;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.view.RemoteImageView;

public class AddAccountAdapter extends BaseListAdapter<ExWalletPointsResponse.ExWalletPointsBean>{

	public AddAccountAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddAccountViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.account_add_account_list_item, null);
			holder = new AddAccountViewHolder();
			holder.icon = (RemoteImageView)convertView.findViewById(R.id.iv_icon);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			// A recycled row always carries the holder that was set when it was inflated.
			holder = (AddAccountViewHolder) convertView.getTag();
		}
		ExWalletPointsResponse.ExWalletPointsBean bean = getItem(position);
		// A null item keeps whatever the recycled row last showed.
		if (bean != null) {
			holder.nameView.setText(bean.partnerName);
			holder.icon.setImageType(AbsRemoteImageView.ImageType.ROUND);
			holder.icon.loadImage(ServerUrl.getHost()+bean.imagePath+bean.logoUrl,R.drawable.default_image_wlt_circle);
		}
		return convertView;
	}

	/**
	 * Holds a row's views so findViewById runs once per inflated row.
	 */
	static class AddAccountViewHolder {
		RemoteImageView icon;
		TextView nameView;
	}
}
