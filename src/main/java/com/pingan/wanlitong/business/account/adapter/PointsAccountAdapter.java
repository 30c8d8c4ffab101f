/*
 * Builds the rows of the points wallet list, recycling them through a PointsViewHolder stored as
 * the view tag. Each row shows the account's login name and amount. The own-points account
 * (isWltPoints true) gets a fixed label, a visible name and a local avatar. Partner accounts show
 * the partner name and a round remote logo, and their login name is visible only when
 * isDisplayLoginName is true.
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

public class PointsAccountAdapter extends BaseListAdapter<ExWalletPointsResponse.ExWalletPointsBean>{

	public PointsAccountAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PointsViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.account_wallet_list_item, null);
			holder = new PointsViewHolder();
			holder.icon = (RemoteImageView)convertView.findViewById(R.id.iv_icon);
			holder.pointsView = (TextView)convertView.findViewById(R.id.tv_points);
			holder.accountNameView = (TextView)convertView.findViewById(R.id.tv_account_name);
			holder.amountView = (TextView)convertView.findViewById(R.id.tv_amt);
			convertView.setTag(holder);
		} else {
			holder = (PointsViewHolder) convertView.getTag();
		}
		ExWalletPointsResponse.ExWalletPointsBean bean = getItem(position);
		if (bean != null) {
			holder.accountNameView.setText(bean.loginName);
			holder.amountView.setText(bean.amt);
			// A null isWltPoints counts as false, so the row gets the partner layout.
			if (Boolean.TRUE.equals(bean.isWltPoints)) {
				holder.pointsView.setText(context.getString(R.string.exwallet_points_item_points_text));
				holder.accountNameView.setVisibility(View.VISIBLE);
				// The image URL and progress state are reset before the local drawable is set,
				// because a recycled row may have been loading a partner logo.
				holder.icon.setImageUrl(null);
				holder.icon.setShowLoadingProgress(false);
				holder.icon.setImageResource(R.drawable.wlt_avantar);
			} else {
				holder.pointsView.setText(bean.partnerName);
				// Visibility is set in both branches because rows are reused; setting it only once
				// could carry a hidden name over to another account.
				if (Boolean.TRUE.equals(bean.isDisplayLoginName)){
					holder.accountNameView.setVisibility(View.VISIBLE);
				} else {
					holder.accountNameView.setVisibility(View.GONE);
				}

				holder.icon.setShowLoadingProgress(false);
				holder.icon.setImageType(AbsRemoteImageView.ImageType.ROUND);
				holder.icon.loadImage(ServerUrl.getHost()+bean.imagePath+bean.logoUrl,R.drawable.default_image_wlt_circle);
			}
		}
		return convertView;
	}

	/**
	 * One holder per inflated row, filled once and reused on every later bind.
	 */
	static class PointsViewHolder {
		RemoteImageView icon;
		TextView pointsView;
		TextView accountNameView;
		TextView amountView;
	}
}
