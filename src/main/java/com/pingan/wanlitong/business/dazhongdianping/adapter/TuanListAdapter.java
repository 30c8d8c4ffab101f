/*
 * One adapter serves two list modes chosen by listType. A value of 1 renders merchants with nested
 * deal rows, and any other value renders standalone deals. getCount, getItem and getItemViewType
 * all read listType, so at any moment every position has the same view type; declaring two types
 * keeps recycled views of one layout from being handed to the other. The setters only replace list
 * references and do not notify, so callers must call notifyDataSetChanged afterwards. A merchant
 * shows at most two deals until ShowAllClickListener flips its isShowAll flag, and each deal row
 * gets its own DealClickListener.
 */
package com.pingan.wanlitong.business.dazhongdianping.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.dazhongdianping.bean.TuanBusinessListBean;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.RemoteImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TuanListAdapter extends BaseAdapter {
	Context context;
	int listType;
	/**
	 * Both lists start empty, so getCount returns 0 before any setter runs.
	 */
	private List<TuanBusinessListBean.Business> businessList = new ArrayList<TuanBusinessListBean.Business>();
	private List<TuanBusinessListBean.Deals> dealList = new ArrayList<TuanBusinessListBean.Deals>();
	
	public TuanListAdapter(int listType, Context context) {
		this.listType = listType;
		this.context = context;
	}
	public void setListType(int listType) {
		this.listType = listType;
	}
	public void setBusinessList(List<TuanBusinessListBean.Business> businessList) {
		this.businessList = businessList;
	}
	public void setDealList(List<TuanBusinessListBean.Deals> dealList) {
		this.dealList = dealList;
	}

	@Override
	public int getCount() {
		// Only listType 1 counts merchants; every other value counts deals.
		return listType == 1? businessList.size() : dealList.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemViewType(position) == 0? businessList.get(position) : dealList.get(position);
	}

	@Override
	public int getViewTypeCount() {
		// Two layouts exist: merchant rows as type 0 and deal rows as type 1.
		return 2;
	}
	@Override
	public int getItemViewType(int position) {
		return listType == 1? 0 : 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final int type = getItemViewType(position);
		if(type == 0) { // 显示商家
			BusinessViewHolder businessHolder = null;
			if(view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.listitem_tuan_item, null);
				businessHolder = new BusinessViewHolder(view);
				view.setTag(businessHolder);
			} else {
				businessHolder = (BusinessViewHolder) view.getTag();
			}
			final TuanBusinessListBean.Business business = businessList.get(position);
			if(business != null) {
				businessHolder.image.setImageUrl(business.getS_photo_url());
				businessHolder.name.setText(business.getName());
				// The rating is converted with Float.valueOf before it is set on the RatingBar.
				businessHolder.ratingBar.setRating(Float.valueOf(business.getAvg_rating()));
				if(!TextUtils.isEmpty(business.getDistance())) {
					businessHolder.widthText.setVisibility(View.VISIBLE);
					businessHolder.widthText.setText(business.getDistance());
				} else businessHolder.widthText.setVisibility(View.GONE);
				businessHolder.branchName.setText(business.getBranch_name());

				// The total deal count drives both the two-row cap and the number shown in the
				// "show all" label.
				int dealSize = business.getDeals().size();
				// A recycled view still holds deal rows from the merchant it showed before, so
				// they are cleared before new ones are added.
				businessHolder.dealItems.removeAllViews();
				if(!ListUtils.isEmpty(business.getDeals())) {
					int size = dealSize;
					// When collapsed, the row count is capped at two, e.g. 5 deals show 2 rows
					// collapsed and 5 rows expanded.
					if(!business.isShowAll) {
						size = size > 2? 2 : size;
					}
					for(int i = 0; i < size; i++) {
						final int dealIndex = i;
						final TuanBusinessListBean.Deals deal = business.getDeals().get(dealIndex);
						if(deal != null) {
							// Deal rows are inflated fresh on every bind rather than recycled, so
							// text such as the sold count never carries over from an earlier
							// merchant.
							View itemView = LayoutInflater.from(context).inflate(R.layout.listitem_tuan_sub, null);
							TextView value = (TextView) itemView.findViewById(R.id.value);
							value.setText("￥" + deal.getCurrent_price());
							TextView price = (TextView) itemView.findViewById(R.id.price);
							// The strike-through flag marks the list price as the original price
							// next to the current one.
							price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
							price.getPaint().setAntiAlias(true);
							price.setText("￥" + deal.getList_price());
							TextView name = (TextView) itemView.findViewById(R.id.name);
							name.setText(deal.getTitle());
							TextView count = (TextView) itemView.findViewById(R.id.count);
							if(!TextUtils.isEmpty(deal.getPurchase_count())) {
								count.setText("已售" + deal.getPurchase_count());
							}
							businessHolder.dealItems.addView(itemView);
							// The listener captures this row's merchant position and deal index
							// for the analytics event.
							itemView.setOnClickListener(new DealClickListener(this, position, business, dealIndex, deal));
						}
					}
				}
				// 处理查看更多
				businessHolder.openLayout.setVisibility(View.GONE);
				// The toggle row was reset to GONE just above because a recycled view may still
				// show it. It appears only for more than two deals, e.g. 5 collapsed deals read
				// 展示全部5单 with a down arrow and expanded ones read 收起 with an up arrow.
				if(dealSize > 2) {
					businessHolder.openLayout.setVisibility(View.VISIBLE);
					if(!business.isShowAll) {
						businessHolder.openText.setText("展示全部" + dealSize + "单");
						Drawable drawable = context.getResources().getDrawable(R.drawable.dianping_tuan_arrow_down);
						// setCompoundDrawables draws using the drawable's own bounds, so they are
						// set to its intrinsic size first.
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
						businessHolder.openText.setCompoundDrawables(null, null, drawable, null);
					} else {
						businessHolder.openText.setText("收起");
						Drawable drawable = context.getResources().getDrawable(R.drawable.dianping_tuan_arrow_up);
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
						businessHolder.openText.setCompoundDrawables(null, null, drawable, null);
					}
					// A new listener is attached on each bind so it refers to the merchant
					// currently in this view.
					businessHolder.openLayout.setOnClickListener(new ShowAllClickListener(this, business));
				}
			}
		} else { // 显示单品
			MerchantViewHolder merchantHolder = null;
			if(view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.listitem_tuan_merchant, null);
				merchantHolder = new MerchantViewHolder(view);
				view.setTag(merchantHolder);
			} else merchantHolder = (MerchantViewHolder) view.getTag();
			// In deal mode, each position maps straight to one deal.
			TuanBusinessListBean.Deals deal = dealList.get(position);
			if(deal != null) {
				merchantHolder.title.setText(deal.getTitle());
				merchantHolder.newPrice.setText(deal.getCurrent_price());
				merchantHolder.oldPrice.setText("￥" + deal.getList_price());
				merchantHolder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				merchantHolder.oldPrice.getPaint().setAntiAlias(true);
				// Both prices must be numeric strings. The discount is current over list times
				// ten, e.g. list "100" and current "68" give 6.8, shown as "6.8折". The "#.#"
				// format keeps at most one decimal, so 7.0 shows as "7".
				double a = Double.parseDouble(deal.getList_price());
				double b = Double.parseDouble(deal.getCurrent_price());
				DecimalFormat df = new DecimalFormat("#.#");
				String xx = df.format((b / a) * 10);
				merchantHolder.discounts.setText(xx + "折");
				merchantHolder.purchaseCount.setText("已售" + deal.getPurchase_count());
				merchantHolder.image.setImageUrl(deal.getS_image_url());
			}
		}
		return view;
	}
	
	/**
	 * Caches the deal-layout children, which are looked up once per inflated view and reused
	 * through the view tag.
	 */
	class MerchantViewHolder {
		TextView title, newPrice, oldPrice, discounts, distance, purchaseCount, circle;
		RemoteImageView image;
		MerchantViewHolder(View view) {
			this.title = (TextView) view.findViewById(R.id.tv_title);
			this.newPrice = (TextView) view.findViewById(R.id.tv_new_price);
			this.oldPrice = (TextView) view.findViewById(R.id.tv_old_price);
			this.discounts = (TextView) view.findViewById(R.id.tv_discounts);
			this.distance = (TextView) view.findViewById(R.id.tv_distance);
			this.purchaseCount = (TextView) view.findViewById(R.id.tv_purchase_count);
			this.circle = (TextView) view.findViewById(R.id.tv_circle);
			this.image = (RemoteImageView) view.findViewById(R.id.iv_image);
		}
	}
	
	/**
	 * Caches the merchant-layout children. dealItems is the container that getView clears and
	 * refills with deal rows on each bind.
	 */
	class BusinessViewHolder {
		RemoteImageView image;
		TextView name, widthText, branchName, openText;
		RatingBar ratingBar;
		RelativeLayout openLayout;
		final LinearLayout dealItems;
		BusinessViewHolder(View view) {
			this.image = (RemoteImageView) view.findViewById(R.id.img);
			this.name = (TextView) view.findViewById(R.id.name);
			this.ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
			this.widthText = (TextView) view.findViewById(R.id.width);
			this.branchName = (TextView) view.findViewById(R.id.branch_name);
			this.dealItems = (LinearLayout) view.findViewById(R.id.items);
			this.openLayout = (RelativeLayout) view.findViewById(R.id.open_rl);
			this.openText = (TextView) view.findViewById(R.id.open);
		}
	}
}
