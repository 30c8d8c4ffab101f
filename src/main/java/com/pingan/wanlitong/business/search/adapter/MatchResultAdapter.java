/*
 * Turns a list of DealBean into item_search_match rows, each showing the deal title and a
 * formatted business count. Rows are reused through a MatchViewHolder kept in the view's tag.
 */
package com.pingan.wanlitong.business.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.search.bean.MatchQueryResultResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 可能想要搜索的结果数据适配器
 */
public class MatchResultAdapter extends BaseAdapter {
	private Context context;
	private List<MatchQueryResultResponse.DealBean> deals = new ArrayList<MatchQueryResultResponse.DealBean>();

	public MatchResultAdapter(Context context, List<MatchQueryResultResponse.DealBean> deals) {
		// Keeps the caller's list reference in place of the empty default, so later changes to
		// that list appear after notifyDataSetChanged. A null list makes getCount throw.
		this.deals = deals;
		this.context = context;
	}

	public int getCount() {
		return deals.size();
	}

	@Override
	public Object getItem(int position) {
		return deals.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay with a deal when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final MatchQueryResultResponse.DealBean deal = deals.get(position);

		MatchViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_match, null);
			holder = new MatchViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.search_key);
			holder.countView = (TextView) convertView.findViewById(R.id.match_count);
			convertView.setTag(holder);
		} else {
			holder = (MatchViewHolder) convertView.getTag();
		}
		// Joining with "" turns a null title into the text "null" instead of throwing.
		holder.titleView.setText(deal.title + "");
		// business_count fills the placeholder in the search_match_count string resource; for
		// example, a count of 12 is passed to the format as 12.
		holder.countView.setText(String.format(context.getString(R.string.search_match_count), deal.business_count));
		return convertView;
	}

	class MatchViewHolder {
		TextView titleView = null;
		TextView countView = null;
	}

}
