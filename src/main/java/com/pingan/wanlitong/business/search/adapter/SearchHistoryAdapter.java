/*
 * Turns a Stack of history keywords into item_search_history rows, one keyword per row, reusing
 * rows through a ViewHolder kept in the view's tag. getItem and getHistory both call Stack.get
 * with the given position, so the shown order follows that class's indexing.
 */
package com.pingan.wanlitong.business.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.Stack;

/**
 * 搜索历史记录数据适配器
 */
public class SearchHistoryAdapter extends BaseAdapter {
	private Stack<String> history = null;
	private Context context;

	public SearchHistoryAdapter(Context context, Stack<String> history) {
		this.history = history;
		this.context = context;
	}

	public int getCount() {
		// A null history passed to the constructor makes this throw.
		return history.size();
	}

	public String getHistory(int position) {
		return history.get(position);
	}

	public long getItemId(int position) {
		// The id is the position, so it is not tied to a particular keyword.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getHistory(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final String key = history.get(position);

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
			holder = new ViewHolder();
			holder.keyText = (TextView) convertView.findViewById(R.id.history_key);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.keyText.setText(key);

		return convertView;
	}

	class ViewHolder {
		TextView keyText = null;

	}

}
