/*
 * Feeds a list of merchant beans into list rows, each showing a remote image, a name and a rebate
 * description in which the first run of digits followed by 倍 is drawn in orange. getView inflates
 * the row layout only for a fresh row and keeps its three child views in a ViewHolder stored as
 * the row's tag, so recycled rows only rebind data.
 */
package com.pingan.wanlitong.business.taobao.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.taobao.bean.SuperRebateMerchantsBean;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuperRebateMerchantsAdapter extends BaseAdapter{

	private List<SuperRebateMerchantsBean> list;
	private LayoutInflater inflater = null;
	
	public SuperRebateMerchantsAdapter(List<SuperRebateMerchantsBean> list,Context context) {
		
		this.list = list;
		inflater = LayoutInflater.from(context);
		
	}
	
	@Override
	public int getCount() {
		// A null list and an empty list both count as zero rows.
		return list == null || list.size() == 0 ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when no list was given; with a list, an out-of-range position throws from
		// List.get.
		return list != null ? list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		// Only a fresh row is inflated and searched for its views; a recycled convertView already
		// carries its holder in its tag.
		if(convertView == null){
			
			convertView = inflater.inflate(R.layout.listitem_super_rebate, null);
			viewHolder = new ViewHolder();

			viewHolder.imageView = (RemoteImageView)convertView.findViewById(R.id.shopImg);
			viewHolder.shopName = (TextView)convertView.findViewById(R.id.shopName);
			viewHolder.rebateInfo = (TextView)convertView.findViewById(R.id.rebateInfo);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		SuperRebateMerchantsBean bean = list.get(position);
		if(bean != null){
			viewHolder.imageView.setImageUrl(bean.getPic());
			viewHolder.shopName.setText(bean.getName());
			
			// 高亮显示“N倍”返利字样
			Pattern pattern = Pattern.compile("\\d+倍");
			Matcher matcher = pattern.matcher(bean.getDesc());
			
			// Only the first match is wrapped: for "up to 12倍 points", the text before it is kept,
			// "12倍" goes inside the font tag, and " points" follows. The whole string goes through
			// Html.fromHtml, so any markup already in the description is parsed too.
			if (matcher.find()){
				
				// When the match ends the string, nothing is appended after the closing tag.
				if(bean.getDesc().length() > matcher.end()){				
					viewHolder.rebateInfo.setText(Html.fromHtml(bean.getDesc().substring(0,matcher.start()) + "<font color='#f96700'>" + bean.getDesc().substring(matcher.start(),matcher.end()) + "</font>" + bean.getDesc().substring(matcher.end())));
					
				}else{					
					viewHolder.rebateInfo.setText(Html.fromHtml(bean.getDesc().substring(0,matcher.start()) + "<font color='#f96700'>" + bean.getDesc().substring(matcher.start(), matcher.end()) + "</font>"));
				}
				
			}else{
				// Without a match the description is set as plain text and is not parsed as HTML.
				viewHolder.rebateInfo.setText(bean.getDesc());
			}
			
		}
		return convertView;
	}
	
	class ViewHolder{
		RemoteImageView imageView;
		TextView shopName;
		TextView rebateInfo;
	}
}
