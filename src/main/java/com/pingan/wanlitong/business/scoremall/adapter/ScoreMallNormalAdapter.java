/*
 * Binds flash-sale product beans to list rows showing a picture, name, price, sales count and a
 * rush countdown. setItems and appendItems record the local load time of each bean. getView then
 * estimates the current time as the bean's current date plus the local time elapsed since that
 * load, and picks the countdown state from it. setRushEnabled switches every countdown to its
 * ended state.
 */
package com.pingan.wanlitong.business.scoremall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallNormalBean;
import com.pingan.wanlitong.business.scoremall.view.ScoreMallPriceView;
import com.pingan.wanlitong.business.scoremall.view.ScoreMallRushTimeNewView;
import com.pingan.wanlitong.util.DateUtil;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.ScaledRemoteImageView;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分商城-秒杀 item
 *
 */
public class ScoreMallNormalAdapter extends BaseListAdapter<ScoreMallNormalBean> {

	/**
	 * This is set when the adapter is built, and is used for items whose own load time wasn't
	 * recorded through setItems or appendItems.
	 */
	private long loadTime = System.currentTimeMillis();// 加载数据的时间
	/**
	 * Keyed by object identity, not equals. Two equal-looking beans keep separate times, and a new
	 * instance of the same data has no entry until it is marked.
	 */
	private final Map<ScoreMallNormalBean, Long> itemLoadTimes = new IdentityHashMap<ScoreMallNormalBean, Long>();// 每条数据的加载时间
	/**
	 * Overwritten by every row that computes a countdown, so it only holds the value for the last
	 * such row.
	 */
	private long timeOffset;// 当前时间与系统时间的差值
	private boolean rushEnabled = true;// 是否显示秒杀倒计时
	private String searchKeyword;// 搜索关键字

	public void setRushEnabled(boolean value) {
		rushEnabled = value;
	}

	public void setSearchKeyword(String keyword) {
		searchKeyword = keyword;
	}

	public ScoreMallNormalAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		View view = convertView;
		NormalViewHolder holder = null;
		if (view != null && view.getTag() instanceof NormalViewHolder) {
			holder = (NormalViewHolder) view.getTag();
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.score_mall_normal_list_item,
					parent, false);
			holder = new NormalViewHolder();
			holder.image = (ScaledRemoteImageView) view.findViewById(R.id.sriv_pic);
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.price = (ScoreMallPriceView) view.findViewById(R.id.smpv_price);
			holder.rushTime = (ScoreMallRushTimeNewView) view.findViewById(R.id.smrtv_rush);
			holder.sales = (TextView) view.findViewById(R.id.tv_sale);
			view.setTag(holder);
		}

		if (holder != null) {
			final ScoreMallNormalBean item = getItem(position);

			ImageLoader.getInstance().displayImage(item.getPicUrl(), holder.image);

			holder.name.setText(item.getProductName());
			holder.price.setPriceInfo(item.getPayType(),item);
			// An empty or null sales count is formatted as 0.
			if (TextUtils.isEmpty(item.getSalesNum())) {
				holder.sales.setText(String.format(context
						.getString(R.string.score_mall_sales_num), "0"));
			} else {
				holder.sales.setText(String.format(context
						.getString(R.string.score_mall_sales_num), item.getSalesNum()));
			}
			// With rushes disabled, every row shows its ended state and the countdown branch below
			// is skipped.
			if (!rushEnabled) {
				holder.rushTime.showEnd();
			}

			// 秒杀
			if (item.isShowRushTime() && rushEnabled) {
				long currentDate = DateUtil.parseDateTime(item.getRushCurrentDate());
				long startDate = DateUtil.parseDateTime(item.getRushStartDate());
				long endDate = DateUtil.parseDateTime(item.getRushEndDate());

				Long itemLoadTime = itemLoadTimes.get(item);
				// Beans with no recorded load time fall back to the adapter's construction time.
				// For example, a current date of 1,000,000 ms and a load at local 400,000 give an
				// offset of 600,000. Redrawn at local 430,000, curTime is 1,030,000.
				timeOffset = currentDate - (itemLoadTime != null ? itemLoadTime : loadTime);

				long curTime = System.currentTimeMillis() + timeOffset;

				// Before the start, the view counts down to it in state 0. For example, a start of
				// 1,060,000 at curTime 1,030,000 counts 30,000 ms.
				if (curTime < startDate) {
					// 即将开始
					holder.rushTime.startRush(startDate - curTime,
							0, curTime, startDate, endDate);
					// run is called only when the view reports it is not running, and the view is
					// then flagged as running, so rebinding the same row does not call run again.
					if (!holder.rushTime.isRunning()) {
						holder.rushTime.run();
						holder.rushTime.setRun(true);
					}
				} else if (curTime > startDate && curTime < endDate) {
					// 正在进行
					holder.rushTime.startRush(endDate - curTime,
							1, curTime, startDate, endDate);
					if (!holder.rushTime.isRunning()) {
						holder.rushTime.run();
						holder.rushTime.setRun(true);
					}
				} else if (curTime >= endDate) {
					// At or after the end time, the row shows its ended state and no countdown is
					// started.
					holder.rushTime.showEnd();
				}
			} else {
				// Beans without a rush hide the countdown view entirely.
				holder.rushTime.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * Ignores a null or empty batch. On an empty adapter it delegates to setItems, which resets
	 * the load times. Otherwise only the new beans are stamped before being added.
	 */
	public void appendItems(List<ScoreMallNormalBean> list) {
		if (!ListUtils.isEmpty(list)) {
			if (ListUtils.isEmpty(items)) {
				setItems(list);
			} else {
				markLoaded(list);
				items.addAll(list);
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public void setItems(List<ScoreMallNormalBean> list) {
		// Clearing first drops the times of beans no longer listed, so the map tracks only the
		// current list.
		itemLoadTimes.clear();
		markLoaded(list);
		super.setItems(list);
	}

	/**
	 * Stamps every bean in the batch with one shared timestamp; a null list stamps nothing.
	 */
	private void markLoaded(List<ScoreMallNormalBean> list) {
		long now = System.currentTimeMillis();
		for (int i = 0; list != null && i < list.size(); i++) {
			itemLoadTimes.put(list.get(i), now);
		}
	}

	private static class NormalViewHolder {
		ScaledRemoteImageView image;
		TextView name;
		ScoreMallPriceView price;
		ScoreMallRushTimeNewView rushTime;
		TextView sales;
	}

}
