/*
 * Shows deal rows with title, current and struck-through list price, distance, purchase count,
 * circle text and a remote image, from a list the caller passes in. A showDistance flag can hide
 * distance on every row, and a row with no distance hides it in any case.
 */
package com.pingan.wanlitong.business.dazhongdianping.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingHomeListBean;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.List;

public class DianpingListAdapter extends BaseAdapter {

	private Context context = null;
	private List<DianpingHomeListBean> items = null;
	/**
	 * True by default. setShowDistance does not notify, so the change reaches only rows bound
	 * afterwards unless the caller refreshes the list.
	 */
	private boolean showDistance = true; // 默认显示距离

	public DianpingListAdapter(Context context, List<DianpingHomeListBean> items) {
		super();
		this.context = context;
		this.items = items;
	}

	public void setShowDistance(boolean showDistance) {
		this.showDistance = showDistance;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DianpingHomeListBean item = items.get(position);
		DianpingListHolder holder = null;
		// Each row is inflated once, and its child views are cached in a DianpingListHolder tag,
		// then refilled on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_dianping_category_home, null);
			holder = new DianpingListHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.newPriceView = (TextView) convertView
					.findViewById(R.id.tv_new_price);
			holder.oldPriceView = (TextView) convertView
					.findViewById(R.id.tv_old_price);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.tv_distance);
			holder.purchaseCountView = (TextView) convertView
					.findViewById(R.id.tv_purchase_count);
			holder.circleView = (TextView) convertView
					.findViewById(R.id.tv_circle);
			holder.imageView = (RemoteImageView) convertView
					.findViewById(R.id.iv_image);
			convertView.setTag(holder);
		} else {
			holder = (DianpingListHolder) convertView.getTag();
		}
		holder.titleView.setText(item.getTitle());
		holder.newPriceView.setText(item.getCurrent_price());
		holder.oldPriceView.setText(item.getList_price());
		// setFlags leaves only the strike-through flag, so anti-aliasing is switched back on after
		// it.
		holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.oldPriceView.getPaint().setAntiAlias(true);
		// INVISIBLE rather than GONE keeps the distance slot's space, so rows line up whether or
		// not a distance is shown. Each branch sets visibility because a recycled row may still
		// carry the state from its last bind.
		if(TextUtils.isEmpty(item.getDistance())){
			holder.distanceView.setVisibility(View.INVISIBLE);
		}else if(showDistance){
			holder.distanceView.setVisibility(View.VISIBLE);
			holder.distanceView.setText(item.getDistance());
		}else{
			holder.distanceView.setVisibility(View.INVISIBLE);
		}
		// For a count of 8, the text reads 8人购买.
		holder.purchaseCountView.setText(item.getPurchase_count() + "人购买");
		holder.circleView.setText(item.getCircle());
		holder.imageView.setImageUrl(item.getS_image_url());

		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows.
		return ((items == null) || (items.size() == 0))? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items == null) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class DianpingListHolder {
		TextView titleView;
		TextView newPriceView;
		TextView oldPriceView;
		TextView distanceView;
		TextView purchaseCountView;
		TextView circleView;
		RemoteImageView imageView;
	}

}
