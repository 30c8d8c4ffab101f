/*
 * Adapts a list of recharge account records to list rows, each showing the record's account type
 * and account number in two text views. The constructor stores the given list by reference rather
 * than copying it, and a null list yields zero rows. Rows are recycled through a ViewHolder stored
 * in each view's tag.
 */
package com.pingan.wanlitong.business.ticketrecharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.ticketrecharge.bean.RechargeHistoryBean;

import java.util.List;

/**
 * 
 * 充值账户记录列表适配器
 * 
 */

public class RechargeHistoryAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 充值记录数据
	 */
	private List<RechargeHistoryBean> records;

	/**
	 * 加载布局
	 */
	private LayoutInflater inflater;

	/**
	 * The inflater is built from the supplied context.
	 */
	public RechargeHistoryAdapter(Context contex, List<RechargeHistoryBean> records) {
		this.context = contex;
		this.records = records;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view whose tag is not a ViewHolder is inflated fresh, so the cast of getTag
		// below always receives a ViewHolder.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = inflater.inflate(R.layout.ticket_recharge_account_record_item, parent,
					false);
			holder = new ViewHolder();
			holder.accountTypeView = (TextView) convertView.findViewById(R.id.accountType);
			holder.recordView = (TextView) convertView.findViewById(R.id.recordTV); // 充值记录显示
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		// The account number is written into the view named recordView.
		holder.accountTypeView.setText(records.get(position).getAccountType());
		holder.recordView.setText(records.get(position).getAccountNum());
		return convertView;

	}

	/**
	 * 
	 * <p>
	 * View优化
	 * </p>
	 * 
	 */
	public static class ViewHolder {
		TextView accountTypeView; // 账户类型
		TextView recordView; // 充值记录显示

	}

}
