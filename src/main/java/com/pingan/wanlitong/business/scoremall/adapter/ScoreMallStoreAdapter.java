/*
 * Lists stores as rows of a name and an address, and supports paging by appending further batches.
 * getView inflates a row only when no recycled view is given; otherwise it takes the holder from
 * the view's tag.
 */
package com.pingan.wanlitong.business.scoremall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallStoreBean;
import com.pingan.wanlitong.util.ListUtils;

import java.util.List;

public class ScoreMallStoreAdapter extends BaseListAdapter<ScoreMallStoreBean> {

	public ScoreMallStoreAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		StoreViewHolder holder = null;

		// Unlike the other adapters, this checks only for null, so any recycled view is assumed to
		// carry this holder as its tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.score_mall_store_list, parent,
					false);
			holder = new StoreViewHolder();
			holder.name = (TextView) view.findViewById(R.id.tv_store_name);
			holder.address = (TextView) view.findViewById(R.id.tv_store_address);
			
			view.setTag(holder);
		} else {
			holder = (StoreViewHolder) view.getTag();
		}

		if (holder != null) {
			
			ScoreMallStoreBean item = getItem(position);
			// A null bean skips binding for that row.
			if (item != null) {
				holder.name.setText(item.getStoreName());
				holder.address.setText(item.getStoreAddress());
			}
		}

		return view;
	}

	/**
	 * Ignores null or empty batches. The first batch goes through setItems; later ones are added
	 * to the list, which is then told to refresh.
	 */
	public void appendItems(List<ScoreMallStoreBean> list) {
		if (!ListUtils.isEmpty(list)) {
			if (ListUtils.isEmpty(items)) {
				setItems(list);
			} else {
				items.addAll(list);
				notifyDataSetChanged();
			}
		}
	}

	private static class StoreViewHolder {
		TextView name;
		TextView address;

	}

}
