/*
 * Binds merchant grid cells: each loads the merchant's picture and stores its link text in a view
 * that is always hidden. A recycled cell is reused only if its tag is this adapter's holder;
 * otherwise a new cell is inflated. A null merchant leaves the recycled cell's earlier image and
 * text untouched.
 */
package com.pingan.wanlitong.business.buyah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.buyah.bean.BuyahMerchantResponse;
import com.pingan.wanlitong.view.RemoteImageView;

public class MerchantAdapter extends BaseListAdapter<BuyahMerchantResponse.Merchant> {

	public MerchantAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MerchantViewHolder holder;
		if (convertView != null && convertView.getTag() instanceof MerchantViewHolder) {
			holder = (MerchantViewHolder) convertView.getTag();
		} else {
			holder = new MerchantViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.buyah_merchant_grid_item, parent, false);
			holder.image = (RemoteImageView) convertView.findViewById(R.id.riv_image_merchant);
			holder.linkView = (TextView) convertView.findViewById(R.id.tv_link);
			convertView.setTag(holder);
		}
		final BuyahMerchantResponse.Merchant data = getItem(position);
		if (data != null) {
			ImageLoader.getInstance().displayImage(data.pic, holder.image);
			holder.linkView.setVisibility(View.GONE);
			holder.linkView.setText(data.link);
		}
		return convertView;
	}

	class MerchantViewHolder {
		RemoteImageView image;
		TextView linkView;
	}

}
