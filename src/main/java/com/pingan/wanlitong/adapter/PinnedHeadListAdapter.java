/*
 * Lists cities with a section title on the first row of each title group and tells a pinned-header
 * list how to draw its floating header. Grouping works by comparing a row's title with its
 * neighbour: a new title above starts a row header, and a new title below means the pinned header
 * is pushed up. A null title never starts a group or pushes a header. The title can be turned off
 * for all rows with setTitleIsHidden.
 */
package com.pingan.wanlitong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.movie.bean.City;

import java.util.List;

public class PinnedHeadListAdapter extends BaseAdapter {
	private Context context = null;

	private List<City> list = null;

	private LayoutInflater layoutInflater = null;

	/**
	 * Overwritten on each getView call; it holds only the row most recently bound.
	 */
	private City item = null;

	private boolean titleIsHidden = false;

	public final static int PINNED_HEADER_GONE = 0;
	public final static int PINNED_HEADER_VISIBLE = 1;
	public final static int PINNED_HEADER_PUSHED_UP = 2;

	public PinnedHeadListAdapter(Context context, List<City> list) {
		this.context = context;
		this.list = list;
		layoutInflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return list != null ? list.size() : 0;
	}

	public Object getItem(int position) {
		return list != null && position < getCount() ? list.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.pinnedhedaerlistview_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.content = (TextView) convertView
					.findViewById(R.id.item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		item = (City) getItem(position);

		holder.content.setText(item.getCityName());

		// The hidden flag overrides grouping, so no row shows a title while it is set.
		if (titleIsHidden) {
			holder.title.setVisibility(View.GONE);
		} else {

			if (checkNeedTitle(position)) {
				holder.title.setText(item.getTitle());
				holder.title.setVisibility(View.VISIBLE);
			} else {
				holder.title.setVisibility(View.GONE);
			}
		}
		return convertView;

	}

	private boolean checkNeedTitle(int position) {

		boolean needTitle = true;

		// The first row always heads its group.
		if (position == 0) {
			needTitle = true;
		} else if (position < 0) {
			needTitle = false;
		} else {
			City currentItem = (City) getItem(position);
			City previousItem = (City) getItem(position - 1);
			String currentTitle = currentItem.getTitle();
			String previousTitle = previousItem.getTitle();
			// A null title on either row suppresses the header, e.g. titles null then B gives no
			// header on the B row.
			if (previousTitle == null || currentTitle == null) {
				needTitle = false;
			} else if (currentTitle.equals(previousTitle)) {
				needTitle = false;
			} else {
				needTitle = true;
			}
		}
		return needTitle;
	}

	public int getPinnedHeaderState(int position) {
		if (getCount() == 0 || position < 0) {
			return PINNED_HEADER_GONE;
		}
		// E.g. titles A, A, B: position 1 is followed by B so the header is pushed up, while
		// position 0 stays visible.
		if (isMove(position)) {
			return PINNED_HEADER_PUSHED_UP;
		} else {
			return PINNED_HEADER_VISIBLE;
		}

	}

	private boolean isMove(int position) {
		boolean isMove = false;

		City currentItem = (City) getItem(position);
		City nextItem = (City) getItem(position + 1);
		// For the last row getItem returns null for the next position, so the header stays VISIBLE
		// rather than pushed up.
		if (currentItem != null && nextItem != null) {
			String currentTitle = currentItem.getTitle();
			String nextTitle = nextItem.getTitle();
			if (currentTitle != null && nextTitle != null) {
				if (!currentTitle.equals(nextTitle)) {
					isMove = true;
				} else {
					isMove = false;
				}
			}
		}
		return isMove;
	}

	public void configurePinnedHeader(View headerView, int position, int alpaha) {

		City item = (City) getItem(position);
		String headerValue = item.getTitle();

		// An empty or null title leaves the header text as it was from an earlier call.
		if (!TextUtils.isEmpty(headerValue)) {
			TextView headerTextView = (TextView) headerView
					.findViewById(R.id.header);
			headerTextView.setText(headerValue);
		}
	}

	/**
	 * Neither setter refreshes the list; the caller must call notifyDataSetChanged.
	 */
	public void setListData(List<City> listData) {
		this.list = listData;
	}

	public void setTitleIsHidden(boolean isHidden) {
		this.titleIsHidden = isHidden;
	}

	private class ViewHolder {
		TextView title;

		TextView content;
	}
}
