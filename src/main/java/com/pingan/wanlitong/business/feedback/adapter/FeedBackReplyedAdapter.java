/*
 * Feeds the feedback list of the current tab. With data, each record gets one row showing its
 * title and time. With a null or empty list, a single placeholder row shows a message chosen by
 * the tab set through setCurrentTab. Rows alternate gray and white by position.
 */
package com.pingan.wanlitong.business.feedback.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.feedback.bean.FeedBackListDetailBean;
import com.pingan.wanlitong.util.GenericUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackReplyedAdapter extends BaseAdapter{
	
	private List<FeedBackListDetailBean> list;
	private Context context;
	private LayoutInflater inflater;

	private static final int MAX_TYPE_COUNT = 2;
	private static final int EMPTY_TYPE = 1;
	private static final int NORMAL_TYPE = 0;
	private static String WAIT_REPLY_TYPE = "0";
	private static String REPLYED_TYPE = "1";
	private static String RESOLVED_TYPE = "2";
	/**
	 * The tab whose no-data message the placeholder shows; it defaults to the replied tab "1".
	 */
	private String tabID = "1";
	
	/**
	 * Maps each tab id to its no-data string resource; filled in the constructor.
	 */
	private Map<String, Integer> resourceIDs = new HashMap<String, Integer>();

	public FeedBackReplyedAdapter(Context context,List<FeedBackListDetailBean> list) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		resourceIDs.put(WAIT_REPLY_TYPE, R.string.wait_nodata);
		resourceIDs.put(REPLYED_TYPE, R.string.replyed_nodata);
		resourceIDs.put(RESOLVED_TYPE, R.string.resolved_nodata);
	}

	/**
	 * 如果没有回复 类型就只有一个——是空框
	 */
	@Override
	public int getCount() {
		// Example: an empty list yields 1 row, and a list of 3 records yields 3 rows.
		return list == null || list.isEmpty() ? 1 : list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return MAX_TYPE_COUNT;
	}
	
	@Override
	public int getItemViewType(int position) {
		// All rows share one type, chosen by whether the list is empty, so placeholder views and
		// data views are never recycled into each other.
		return GenericUtil.isEmpty(list) ? EMPTY_TYPE : NORMAL_TYPE;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder =null;
		if (convertView == null) {
			if(getItemViewType(position) == EMPTY_TYPE){
				// The placeholder gets no tag, so when it is recycled viewHolder stays null and
				// the text view is looked up again below.
				convertView = inflater.inflate(R.layout.feedback_trace_default_view, null);
				TextView toastTV =(TextView)convertView.findViewById(R.id.toastTV);
				Log.e("TABID", tabID);
				toastTV.setText(resourceIDs.get(tabID));
			}else if(getItemViewType(position) == NORMAL_TYPE){
				convertView = inflater.inflate(R.layout.list_item_feedback_replyed, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.title = (TextView)convertView.findViewById(R.id.replyedTitle);
				viewHolder.time = (TextView)convertView.findViewById(R.id.replyedTime);
				convertView.setTag(viewHolder);
			}
			
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// The text is bound again on every call, so a recycled placeholder picks up a tab change
		// made through setCurrentTab.
		if(GenericUtil.isEmpty(list)){
			TextView toastTV =(TextView)convertView.findViewById(R.id.toastTV);
			toastTV.setText(resourceIDs.get(tabID));
		}else{
			viewHolder.title.setText(list.get(position).getTitle());
			viewHolder.time.setText(list.get(position).getTime());
		}
		
		// Example: positions 0 and 2 are gray and position 1 is white; the single placeholder at
		// position 0 is gray.
		if(position % 2 == 0){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.gray));
		}else{
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		
		return convertView;
	}
	
	/**
	 * This must be set before the list redraws for the placeholder to show the right tab's
	 * message.
	 */
	public void setCurrentTab(String tabId){
		this.tabID = tabId;
	}
	
	public static class ViewHolder {
		public TextView title;
		public TextView time;
	}
	public static class EndViewHolder {
		public TextView content;
	}

}
