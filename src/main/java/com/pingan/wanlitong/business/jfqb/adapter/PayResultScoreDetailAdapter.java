/*
 * Binds payment-detail rows to a list item layout, showing name, optional score, cash amount, logo
 * and a status icon. The type passed at construction picks how the status icon is drawn, and each
 * bean's paySuccess flag picks between the icons of that mode. Rows are recycled through a
 * ViewHolder stored in the view's tag.
 */
package com.pingan.wanlitong.business.jfqb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.jfqb.bean.PayResultScoreDetailBean;

import java.util.List;

public class PayResultScoreDetailAdapter extends BaseAdapter {
	private List<PayResultScoreDetailBean> list;
	private LayoutInflater inflater;
	// 0:成功，无状态图标
	public static final int RESULT_SUCCESS = 0;
	// 1:失败
	public static final int RESULT_FAILED = 1;
	// 2:未知
	public static final int RESULT_UNKNOWN = 2;
	/**
	 * Drawn the same way as RESULT_FAILED.
	 */
	public static final int CONTINUE_PAY = 3;
	/**
	 * Fixed for the adapter's life, so every row uses the same icon mode.
	 */
	private int type;

	public PayResultScoreDetailAdapter(Context context,
			List<PayResultScoreDetailBean> list, int type) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.type = type;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView never reaches list.get on null.
		return list == null || list.size() == 0 ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Every field is reset below on each call, so a recycled view never keeps text or icons
		// from an earlier row.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.wlt_jfqb_listitem_score_pay_detail, null);
			viewHolder = new ViewHolder();
			viewHolder.ivScoreLogo = (ImageView) convertView
					.findViewById(R.id.iv_score_logo);
			viewHolder.tvScoreName = (TextView) convertView
					.findViewById(R.id.tv_score_name);
			viewHolder.tvScore = (TextView) convertView
			.findViewById(R.id.tv_score);
			viewHolder.tvScoreAsCash = (TextView) convertView
					.findViewById(R.id.tv_cash);
			viewHolder.ivPayStatus = (ImageView) convertView
					.findViewById(R.id.iv_pay_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 以上为优化listview的代码，首先判断convertView是否为null，如果为null就新建一个，不为null就重用它，即避免了每次都需要新建一个convertView对象。
		// 然后每次都需要重新给convertView对象的各个组件对象设置正确的内容，以免出现内容方面的bug。

		PayResultScoreDetailBean bean = list.get(position);// 获取当前项model对象

		viewHolder.tvScoreName.setText(bean.getName());
		// A score of "500" shows as "(500)"; an empty or null score hides the view instead.
		if (!TextUtils.isEmpty(bean.getScore())){
            viewHolder.tvScore.setText("(" + bean.getScore() + ")");
            viewHolder.tvScore.setVisibility(View.VISIBLE);
		  } else {
			  viewHolder.tvScore.setVisibility(View.GONE);
		}
		viewHolder.tvScoreAsCash.setText("￥" + bean.getCash());
		viewHolder.ivScoreLogo.setImageResource(bean.getResId());
		// RESULT_SUCCESS hides the icon; the other modes show success for paid rows, and either
		// the unknown icon (RESULT_UNKNOWN) or the fail icon (RESULT_FAILED, CONTINUE_PAY) for
		// unpaid ones.
		if (type == RESULT_SUCCESS) {
			viewHolder.ivPayStatus.setVisibility(View.GONE);
		} else if (type == RESULT_UNKNOWN) {
			viewHolder.ivPayStatus.setVisibility(View.VISIBLE);
			if (bean.isPaySuccess()) {
				viewHolder.ivPayStatus
				.setImageResource(R.drawable.wlt_jfqb_ic_pay_success_white_bg);
			} else {
				viewHolder.ivPayStatus
				.setImageResource(R.drawable.wlt_jfqb_ic_pay_unknown_white_bg);
			}
		} else if (type == RESULT_FAILED || type == CONTINUE_PAY) {
			viewHolder.ivPayStatus.setVisibility(View.VISIBLE);
			if (bean.isPaySuccess()) {
				viewHolder.ivPayStatus
				.setImageResource(R.drawable.wlt_jfqb_ic_pay_success_white_bg);
			} else {
				viewHolder.ivPayStatus
				.setImageResource(R.drawable.wlt_jfqb_ic_pay_fail_white_bg);
			}

		}
		return convertView;
	}

	/**
	 * Holds the row's child views so they are looked up once per inflated view, not on every bind.
	 */
	class ViewHolder {
		ImageView ivScoreLogo;
		TextView tvScoreName;
		TextView tvScore;
		TextView tvScoreAsCash;
		ImageView ivPayStatus;
	}
}
