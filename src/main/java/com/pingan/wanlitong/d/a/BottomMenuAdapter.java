/*
 * List adapter that shows each BottomMenuItem as a row with an icon and a label, reusing rows
 * through a ViewHolder stored in the view tag. BottomMenuDialog creates it with the list passed to
 * its constructor.
 */
package com.pingan.wanlitong.d.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.wanlitong.R;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuAdapter extends BaseAdapter {

	private Context context;

	private List<BottomMenuItem> items = new ArrayList<BottomMenuItem>();

	public BottomMenuAdapter(Context context, List<BottomMenuItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report 0 rows, so the list view never calls getView
		// for them.
		return items != null && items.size() != 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// position must be below getCount, since get throws for an out-of-range index.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BottomMenuItem item = items.get(position);
		ViewHolder holder = null;
		// A new row is inflated, and its child views cached in the tag, only when no recycled row
		// is offered; otherwise the cached holder is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_dialog_bottom_menu, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// iconId -1 marks an item without an icon. Visibility is set in both branches because a
		// recycled row may still be hidden or shown from its previous item.
		if (item.getIconId() == -1) {
			holder.icon.setVisibility(View.GONE);
		} else {
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(item.getIconId());
		}
		holder.name.setText(item.getContent());
		convertView.setTag(holder);
		return convertView;
	}

	static final class ViewHolder {
		ImageView icon;
		TextView name;
	}

}
