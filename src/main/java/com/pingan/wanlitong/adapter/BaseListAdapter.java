package com.pingan.wanlitong.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list of beans; subclasses supply getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	public Context context;

	protected List<T> items;

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	/** Shows the given list in place of the current one. */
	public void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public List<T> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items == null || position < 0 || position >= items.size() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
