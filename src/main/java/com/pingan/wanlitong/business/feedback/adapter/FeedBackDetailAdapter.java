/*
 * Binds the messages of one feedback conversation into a list, drawing each row as a question or a
 * reply according to the bean's type string. Two view types let the list recycle question rows and
 * reply rows separately. When the adapter is given the resolved tab id "2", its reply rows get a
 * green background and a resolved icon.
 */
package com.pingan.wanlitong.business.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.feedback.bean.FeedBackDetailBean;

import java.util.List;

public class FeedBackDetailAdapter extends BaseAdapter {

	private List<FeedBackDetailBean> list;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Tab id of the conversation. It is fixed for the adapter's life, so styling applied at
	 * inflation stays correct on recycled rows.
	 */
	private String typeString = null;

	private static final String REPLY = "reply";
	private static final String QUESTION = "question";
	private static final String RESOLVED_TYPE = "2";
	private static final int TYPE_QUESTION = 0;
	private static final int TYPE_REPLY = 1;
	private static final int TYPE_COUNT = 2;

	public FeedBackDetailAdapter(Context context,
			List<FeedBackDetailBean> list, String typeId) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		typeString = typeId;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// A type that is neither "question" nor "reply" keeps the BaseAdapter default of 0, so
		// that row is drawn with the question layout.
		int type = super.getItemViewType(position);
		if (QUESTION.equals(list.get(position).getType())) {
			type = TYPE_QUESTION;
		} else if (REPLY.equals(list.get(position).getType())) {
			type = TYPE_REPLY;
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		int type = getItemViewType(position);
		// A new row is inflated for its view type, and its text views are cached in a ViewHolder
		// tag. A recycled row always comes from the same type, so its holder matches.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case TYPE_QUESTION:
				convertView = inflater.inflate(
						R.layout.feedback_type_question, parent, false);
				holder.contentTV = (TextView) convertView
						.findViewById(R.id.questionTV);
				holder.timeTV = (TextView) convertView
						.findViewById(R.id.questionTimeTV);
				break;
			case TYPE_REPLY:
				convertView = inflater.inflate(R.layout.feedback_type_reply,
						parent, false);
				holder.contentTV = (TextView) convertView
						.findViewById(R.id.replyTV);
				holder.timeTV = (TextView) convertView
						.findViewById(R.id.replyTimeTV);
				holder.icon =(ImageView)convertView.findViewById(R.id.replyImg);
				// The resolved styling is set only here at inflation, which is enough because
				// typeString never changes.
				if(RESOLVED_TYPE.equals(typeString)){
					holder.contentTV.setBackgroundResource(R.drawable.reply_resolved_green);
					holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.resolved_icon));
				}
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.timeTV.setText(list.get(position).getTime());
		holder.contentTV.setText(list.get(position).getTitle());

		return convertView;
	}

	public static class ViewHolder {
		public TextView contentTV;
		public TextView timeTV;
		public ImageView icon;
	}

}
