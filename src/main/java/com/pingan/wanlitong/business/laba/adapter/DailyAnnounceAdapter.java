/*
 * Binds each LabaDailyAnnounce to a row with a title and content text. Rows are inflated once,
 * their two TextViews are held in a ViewHolder stored as the tag, and both texts are rewritten on
 * each bind.
 */
package com.pingan.wanlitong.business.laba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.laba.bean.LabaDailyAnnounce;

import java.util.List;

public class DailyAnnounceAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private List<LabaDailyAnnounce> announces;
	
	public DailyAnnounceAdapter(Context context, List<LabaDailyAnnounce> announces) {
		this.announces = announces;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty, so getView is not reached.
		return announces == null ? 0 : announces.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null; callers must read items from the list they passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public static class ViewHolder {
		public TextView titleText;
		public TextView contentText;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if(view == null) {
			holder = new ViewHolder();
			
			// Inflated with the parent and false, so the parent's layout parameters apply without
			// attaching the row twice.
			view = inflater.inflate(R.layout.item_laba_daily_announce, parent, false);
			
			holder.titleText = (TextView)view.findViewById(R.id.announce_title);
			holder.contentText = (TextView)view.findViewById(R.id.announce_content);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.titleText.setText(announces.get(position).getTitle());
		holder.contentText.setText(announces.get(position).getContent());
		return view;
	}

}
