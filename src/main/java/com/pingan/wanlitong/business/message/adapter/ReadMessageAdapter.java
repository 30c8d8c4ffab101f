/*
 * Lists read messages, falling back to a single full-height placeholder row when the list is
 * empty. getView binds title, time and content through a ViewHolder and attaches a click handler
 * that opens the message's link. Public messages are also marked read, both in PublicMessageCache
 * and on the bean. An optional OnDataSetChangeListener receives the item count when it is
 * registered and on every notifyDataSetChanged, before the ListView refreshes.
 */
package com.pingan.wanlitong.business.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.common.tools.CommonHelper;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.AbsListAdapter;
import com.pingan.wanlitong.business.message.bean.MessageBean;
import com.pingan.wanlitong.business.message.bean.PersonalMessageBean;
import com.pingan.wanlitong.business.message.bean.PublicMessageBean;
import com.pingan.wanlitong.business.message.cache.PublicMessageCache;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.GenericUtil;

public class ReadMessageAdapter extends AbsListAdapter<MessageBean>{

	private OnDataSetChangeListener onDataSetChangeListener;
	public ReadMessageAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With an empty list, getCount reports one row, and this branch inflates a fresh
		// placeholder each time instead of reusing convertView.
		if(GenericUtil.isEmpty(list)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_list_default_view, null);
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
			if (params == null) {
				params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			//控制在目前可见的页面范围内
			params.height = MyApplication.getScreenHeight() - CommonHelper.dipToPixel(90);
			((TextView)convertView.findViewById(R.id.tv_text)).setText(R.string.message_no_message);
			convertView.setLayoutParams(params);
		}else{
			ViewHolder vh;
			// Only a view tagged with a ViewHolder is reused; a recycled placeholder view has no
			// such tag and is replaced by a fresh item layout.
			if(convertView!=null&&convertView.getTag() instanceof ViewHolder){
				vh = (ViewHolder) convertView.getTag();
			}else{
				convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item_read, null);
				vh = new ViewHolder();
				vh.llytBg = (LinearLayout) convertView.findViewById(R.id.llyt_bg);
				vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				vh.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				vh.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
				convertView.setTag(vh);
			}
			final MessageBean bean = getItem(position);
			vh.tvTitle.setText(bean.getTitle());
			vh.tvTime.setText(bean.getTime());
			vh.tvContent.setText(bean.getContent());
			// The listener captures this row's bean, so it is re-created on each bind to follow
			// recycled views to their new item.
			vh.llytBg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(bean instanceof PublicMessageBean){
						jumpOnMessageClick(bean);
						// The message is marked read in the cache and on the in-memory bean;
						// notifyDataSetChanged then redraws the list and reports the size to the
						// listener.
						PublicMessageCache.getInstance().updateMessageToRead((PublicMessageBean) bean);
						((PublicMessageBean)bean).setRead(true);
						notifyDataSetChanged();
					}else if(bean instanceof PersonalMessageBean){
						jumpOnMessageClick(bean);
					}
				}
			});
			convertView.setTag(vh);
		}
		return convertView;
	}

    @Override
    public int getCount() {
        // An empty list still yields one row so the placeholder shows: 0 messages give 1 row,
        // while 3 messages give 3 rows.
        return GenericUtil.isEmpty(list) ? 1 : list.size();
    }

    public class ViewHolder {
        LinearLayout llytBg;
        TextView tvTitle;
        TextView tvTime;
        TextView tvContent;
        ImageView ivTag;
    }

	/**
	 * A click does nothing when the message has no link, or when WLTTools.getResultIntent returns
	 * no intent for that link.
	 */
	private void jumpOnMessageClick(MessageBean messageBean) {
		if(messageBean!=null){
			String target = messageBean.getLink();
			if(!TextUtils.isEmpty(target)){
				Intent intent = WLTTools.getResultIntent(context, target);
				if (intent != null) {
					context.startActivity(intent);
				}
			}
		}
	}

	public interface OnDataSetChangeListener{
		public void onDataSetChanged(int size);
	}

	/**
	 * Registering reports the current size at once (0 for an empty list), so the listener does not
	 * have to wait for the first change.
	 */
	public void setOnDataSetChangeListener(OnDataSetChangeListener onDataSetChangeListener) {
		this.onDataSetChangeListener = onDataSetChangeListener;
		if(onDataSetChangeListener != null){
			onDataSetChangeListener.onDataSetChanged(GenericUtil.isEmpty(list)?0:list.size());
		}
	}

	@Override
	public void notifyDataSetChanged() {
		if(onDataSetChangeListener != null){
			onDataSetChangeListener.onDataSetChanged(GenericUtil.isEmpty(list)?0:list.size());
		}
		super.notifyDataSetChanged();
	}
}
