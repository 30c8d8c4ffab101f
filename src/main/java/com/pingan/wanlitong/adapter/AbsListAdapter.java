package com.pingan.wanlitong.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list of beans; subclasses supply getView.
 */
public abstract class AbsListAdapter<T> extends BaseAdapter {

	protected Context context;

	protected List<T> list;

	public AbsListAdapter(Context context) {
		this.context = context;
	}

	/** Shows the given list in place of the current one. */
	public void setList(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<T> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list == null || position < 0 || position >= list.size() ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
