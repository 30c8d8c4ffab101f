/*
 * List adapter that shows one line of text per AwardItem, reusing row views through a ViewHolder
 * and alternating text colour by row.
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

/**
 * 进币排行榜中间用户获奖信息集
 */
public class LabaUserAwardAdapter extends BaseAdapter{
	
	private Context context=null;
	private List<AwardItem> list=null;
	

	public LabaUserAwardAdapter(Context context,List<AwardItem> awardList){
		this.context=context;
		this.list=awardList;
	}
	

	
	static class ViewHolder{
		TextView str_award;//用户获奖
	}


	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		
		// getCount returns 0 for a null list, so a list is present whenever this runs.
		AwardItem labaUserAwardListItemModel = list.get(position);
		
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_laba_award, null);
			holder = new ViewHolder();
			holder.str_award = (TextView) convertView.findViewById(R.id.tv_award);
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// A type of "-1" shows the name alone; any other type adds " X " and the count, so name
		// "Coupon" with count 2 reads "Coupon X 2". equals is called on getType, so a null type
		// throws NullPointerException.
		if(labaUserAwardListItemModel.getType().equals("-1")){
			holder.str_award.setText(labaUserAwardListItemModel.getName());
		}else{
			holder.str_award.setText(labaUserAwardListItemModel.getName()+" X "+labaUserAwardListItemModel.getCount());
		}
		
		//设置奇偶行不同颜色
		if(position%2==1){
			holder.str_award.setTextColor(context.getResources().getColor(R.color.laba_rankings_middle_score));
		}else{
			holder.str_award.setTextColor(context.getResources().getColor(R.color.laba_rankings_middle_award));
		}
		
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public int getCount() {
		// Gives 0 for a null or empty list and the list size otherwise.
		return (list != null&&list.size()!=0) ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null only for a null list; an out-of-range position still throws.
		return (list == null) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
