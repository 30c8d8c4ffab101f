package com.pingan.wanlitong.business.messageold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.messageold.bean.MyMessageBean;

import java.util.List;

/**
 * Rows are hidden by read state, not removed, so hidden beans still count in getCount.
 */
public class MyMessageAdapter extends BaseAdapter {

	/**
	 * 未读
	 */
	public static final int STATE_NOT_READ = 0;
	/**
	 * 已读
	 */
	public static final int STATE_READ = 1;
	/**
	 * 删除
	 */
	public static final int STATE_DELETE = 2;

	private Context context = null;

	private List<MyMessageBean> list = null;

	public MyMessageAdapter(Context context, List<MyMessageBean> myMessageBeanlList) {
		super();
		this.context = context;
		this.list = myMessageBeanlList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		MyMessageItemViewHolder holder = null;
		// A recycled row is reused only if its tag holds our holder; otherwise a fresh row is
		// inflated and tagged.
		if (convertView != null && ((convertView.getTag()) instanceof MyMessageItemViewHolder)) {
			holder = (MyMessageItemViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_mymessage, null);
			holder = new MyMessageItemViewHolder();
			holder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_listitem_mymsg);
			holder.iv_readflag = (ImageView) convertView.findViewById(R.id.iv_listitem_mymsg_readflag);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_listitem_mymsg_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_listitem_mymsg_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_listitem_mymsg_content);
			convertView.setTag(holder);
		}

		MyMessageBean bean = (MyMessageBean) getItem(position);
		// is_read 0 shows the unread marker and 1 hides it. Any other value, such as STATE_DELETE,
		// collapses the row with GONE.
		if (bean.getIs_read() == STATE_NOT_READ) {
			convertView.setVisibility(View.VISIBLE);
			holder.iv_readflag.setVisibility(View.VISIBLE);
		} else if (bean.getIs_read() == STATE_READ) {
			convertView.setVisibility(View.VISIBLE);
			holder.iv_readflag.setVisibility(View.INVISIBLE);
		} else {
			holder.iv_readflag.setVisibility(View.INVISIBLE);
			convertView.setVisibility(View.GONE);
		}
		holder.tv_title.setText(bean.getTitle());
		holder.tv_time.setText(bean.getTime());
		holder.tv_content.setText(bean.getContent());

		// 处理消息是否进入长按状态
		if(bean.isIslongclick()){
			holder.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.mymessage_longclick_bg));
			holder.tv_title.setTextColor(context.getResources().getColor(R.color.mymessage_longclick_tv));
			holder.tv_time.setTextColor(context.getResources().getColor(R.color.mymessage_longclick_tv));
			holder.tv_content.setTextColor(context.getResources().getColor(R.color.mymessage_longclick_tv));
		}else{
			holder.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.mymessage_bg));
			holder.tv_title.setTextColor(context.getResources().getColor(R.color.mymessage_title));
			holder.tv_time.setTextColor(context.getResources().getColor(R.color.mymessage_time));
			holder.tv_content.setTextColor(context.getResources().getColor(R.color.mymessage_content));
		}
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		return (null == list || list.size() == 0) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when the list is null; getCount is then 0, so getView never asks for
		// an item.
		return (null == list) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
