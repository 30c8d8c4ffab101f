/*
 * Shows merchant deal rows with current price, struck-through list price and title. The number of
 * rows comes from setCount, not from the list, so the visible row count can be smaller than the
 * list.
 */
package com.pingan.wanlitong.business.dazhongdianping.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.dazhongdianping.bean.DaZhongMerchantDetailResponse;

import java.util.List;

/**
 * 团购详情页，套餐视图适配器
 */
public class DealDetailAdapter extends BaseAdapter {
	private Context context = null;
	private List<DaZhongMerchantDetailResponse.DaZhongMerchantDealBean> deals = null;
	
	/**
	 * Starts at zero, so no rows appear until setCount is called.
	 */
	private int count = 0;	//默认显示的列表个数
	
	@Override
	public Object getItem(int position) {
		return getDeal(position);
	}
	
	public DealDetailAdapter(Context context, List<DaZhongMerchantDetailResponse.DaZhongMerchantDealBean> deals) {
		this.context = context;
		this.deals = deals;
	}
	
	@Override
	public int getCount() {
		return count;
	}
	/**
	 * The count must not exceed the deal list size, because getView and getDeal index the list
	 * directly. notifyDataSetChanged then makes the list redraw with the new count.
	 */
	public void setCount(int count) {
		this.count = count;
		notifyDataSetChanged();
	}
	public DaZhongMerchantDetailResponse.DaZhongMerchantDealBean getDeal(int position) {
		return deals.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DaZhongMerchantDetailResponse.DaZhongMerchantDealBean deal = deals.get(position);
		DealDetailHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tuan_detail, null);
			holder = new DealDetailHolder();
			holder.currentPriceView = (TextView) convertView.findViewById(R.id.current_price);
			holder.listPriceView = (TextView) convertView.findViewById(R.id.list_price);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		}else{
			holder = (DealDetailHolder) convertView.getTag();
		}
		
		//设置数据
		holder.currentPriceView.setText("¥" + deal.current_price);
		holder.listPriceView.setText("¥" + deal.list_price);
		// setFlags replaces all paint flags with strike-through alone, so anti-aliasing has to be
		// turned back on in the next line.
		holder.listPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.listPriceView.getPaint().setAntiAlias(true);
		// The empty-string prefix turns the title field into text, whatever its type.
		holder.titleView.setText("" + deal.title);
		return convertView;
	}

	class DealDetailHolder{
		TextView currentPriceView = null;
		TextView listPriceView = null;
		TextView titleView = null;
	}
}
