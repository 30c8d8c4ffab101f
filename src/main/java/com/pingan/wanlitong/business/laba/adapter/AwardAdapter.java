/*
 * Adapts a list of AwardItem to single-line text rows whose colour alternates between odd and even
 * rows. getView inflates a row once, keeps its TextView in a ViewHolder stored as the tag, and
 * reuses it when the row is recycled.
 */
package com.pingan.wanlitong.business.laba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.wanlitong.R;

import java.util.List;

public class AwardAdapter extends BaseAdapter{
	
	private Context context = null;
	private List<AwardItem> awards = null;
	
	public AwardAdapter(Context context, List<AwardItem> awards){
		this.context = context;
		this.awards = awards;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// getCount returns 0 for a null list, so getView is reached only with a non-null list.
		AwardItem awardItem = awards.get(position);
		
		ViewHolder holder = null;
		
		if(null == convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_laba_award, null);
			holder = new ViewHolder();
			holder.awardText = (TextView) convertView.findViewById(R.id.tv_award);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Type "-1" shows only the name. Otherwise the count is appended, e.g. name A with count 3
		// shows "A X 3".
		if(awardItem.getType().equals("-1")){
			holder.awardText.setText(awardItem.getName());
		}else{
			holder.awardText.setText(awardItem.getName() + " X " + awardItem.getCount());
		}
		
		// The colour is set on every bind because recycled rows keep the previous colour. Position
		// 0 uses the award colour and position 1 the score colour.
		if(position % 2 == 1){//奇偶行文字颜色不同
			holder.awardText.setTextColor(context.getResources().getColor(R.color.laba_rankings_middle_score));
		}else{
			holder.awardText.setTextColor(context.getResources().getColor(R.color.laba_rankings_middle_award));
		}
		
		convertView.setTag(holder);//绑定ViewHolder对象
		return convertView;
	}
	
	@Override
	public int getCount() {
		return (awards == null || awards.size() == 0) ? 0 : awards.size();
	}

	@Override
	public Object getItem(int position) {
		return awards == null ? null : awards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**	
	 * listitem_laba_award中的控件
	 */
	static class ViewHolder {
		TextView awardText;
	}


}
