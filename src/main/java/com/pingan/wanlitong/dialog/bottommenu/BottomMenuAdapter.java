/*
 * Adapter that shows a list of BottomMenuItem rows, inflating one row layout per item and reusing
 * recycled row views.
 */
package com.pingan.wanlitong.dialog.bottommenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.wanlitong.R;

import java.util.List;

/**
 * Rows of the bottom menu: the item's icon (none for -1) and its text.
 */
class BottomMenuAdapter extends BaseAdapter {

	private final Context context;
	private final List<BottomMenuItem> items;

	BottomMenuAdapter(Context context, List<BottomMenuItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids hold only while the list keeps its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so every field is set again below for each item.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_dialog_bottom_menu, null);
		}
		BottomMenuItem item = items.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
		// -1 means no icon. Visibility is set in both branches because a recycled row may carry
		// the other state.
		if (item.getIconId() == -1) {
			icon.setVisibility(View.GONE);
		} else {
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(item.getIconId());
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getContent());
		return convertView;
	}
}
