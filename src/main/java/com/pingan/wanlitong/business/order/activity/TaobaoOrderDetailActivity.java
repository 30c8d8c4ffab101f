/*
 * Shows one Taobao rebate order passed in the intent as the taobaoDetail extra. Its id, dates,
 * cash sum and returned points go into text views, and its sub-orders into a list below. Before
 * display it loads the cached image map into GlobalData and sets its comparator, and onPause saves
 * the map again, so the screen's image views use that cache. The nested adapter builds one row per
 * sub-order with price, count, points and a remotely loaded picture.
 */
package com.pingan.wanlitong.business.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.order.bean.TaoRebateOrderBean.OrderSubBean;
import com.pingan.wanlitong.business.order.bean.TaoRebateOrderBean.RebateOrderBean;
import com.pingan.wanlitong.business.order.util.NumIidComparator;
import com.pingan.wanlitong.business.order.util.TaobaoImgMapStore;
import com.pingan.wanlitong.common.GlobalData;
import com.pingan.wanlitong.util.DateUtil;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.TaobaoRemoteImageView;

import java.util.List;

/**
 * 淘宝返现订单详情
 * 
 * 
 */
public class TaobaoOrderDetailActivity extends BaseTitleBarActivity {

	private TextView orderIdView = null;
	private TextView creatTimeView = null;
	private TextView sumCashView = null;
	private TextView returnPointsView = null;
	private TextView incomeTimeView = null;

	private ListView orderListView = null;

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			// 读取淘宝图片map
			GlobalData.taobaoCachedImgMap = TaobaoImgMapStore.loadImgMap(this);
			// The map may load as null, so the comparator is set only when the map exists.
			if (GlobalData.taobaoCachedImgMap != null) {
				NumIidComparator comparator = new NumIidComparator();
				GlobalData.taobaoCachedImgMap.setComparator(comparator);
			}
			// 直接展示淘宝数据
			RebateOrderBean taobaoOrderDetail = (RebateOrderBean) intent
					.getSerializableExtra("taobaoDetail");
			// A missing extra yields null, which showOrderDetail skips, leaving the views empty.
			showOrderDetail(taobaoOrderDetail);
			// 滚动至顶部
			ScrollView scrollView = (ScrollView) findViewById(R.id.total_page);
			// The page is scrolled back to the top after the details and list are filled.
			scrollView.smoothScrollTo(0, 0);
		}
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle(
				getResources().getString(R.string.taobaoOrderDetail));
		orderIdView = (TextView) findViewById(R.id.orderId);
		creatTimeView = (TextView) findViewById(R.id.creatTime);
		sumCashView = (TextView) findViewById(R.id.sumCash);
		returnPointsView = (TextView) findViewById(R.id.returnPoints);
		incomeTimeView = (TextView) findViewById(R.id.incomeTime);
		orderListView = (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void initPageViewListener() {
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_taobao_order_detail;
	}

	@Override
	protected void onPause() {
		// 保存淘宝图片map
		TaobaoImgMapStore.saveImgMap(this, GlobalData.taobaoCachedImgMap);
		super.onPause();
	}

	/**
	 * 显示淘宝订单详情
	 * 
	 * @param orderBean
	 */
	private void showOrderDetail(RebateOrderBean orderBean) {
		// Every field, the adapter included, is set only for a non-null order.
		if (orderBean != null) {
			orderIdView.setText(StringUtils.groupDigitsFixed(
					orderBean.getOrderId(), ' ', 4));
			creatTimeView.setText(DateUtil.formatDate(orderBean
					.getCreateTime()));
			// getSumAM is turned into a string with + "" so it can be digit-grouped with commas in
			// threes.
			sumCashView.setText("￥"
					+ StringUtils.groupDigits(orderBean.getSumAM() + "", ',', 3));

			// The points appear twice for the same amount: first as the formatted number followed
			// by 积分, then as the wrapped tongbi value from TongBiManager.
			returnPointsView.setText(StringUtils.formatThousands(orderBean
					.getSumInt()) + "积分" + TongBiManager.INSTANCE.formatWrappedTongBi(orderBean.getSumInt()));
			incomeTimeView.setText(DateUtil.formatDate(orderBean
					.getIncomeTime()));

			// A new adapter is built on each call, and a null sublist simply gives zero rows.
			TaobaoOrderAdapter adapter = new TaobaoOrderAdapter(this,
					orderBean.getSublist());
			orderListView.setAdapter(adapter);
		}

	}

	/**
	 * Read-only adapter over the sub-orders, whose rows reuse their views through a ViewHolder.
	 */
	private static class TaobaoOrderAdapter extends BaseAdapter {

		private Context context;
		private List<OrderSubBean> subOrders;
		private LayoutInflater inflater;

		public TaobaoOrderAdapter(Context context, List<OrderSubBean> subOrders) {
			this.context = context;
			this.subOrders = subOrders;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return (subOrders == null ? 0 : subOrders.size());
		}

		@Override
		public Object getItem(int arg0) {
			// Items are not served through getItem; getView reads subOrders directly.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			// The row id is the position itself.
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A fresh row inflates the layout and caches its four views in a ViewHolder set as the
			// tag. A recycled row gets its holder back from that tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.listitem_taobao_detail, parent, false);
				viewHolder.imageView = (TaobaoRemoteImageView) convertView
						.findViewById(R.id.image);
				viewHolder.priceView = (TextView) convertView
						.findViewById(R.id.price);
				viewHolder.subNumView = (TextView) convertView
						.findViewById(R.id.subNum);
				viewHolder.subReturnPointsView = (TextView) convertView
						.findViewById(R.id.subReturnPoints);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// With an empty list nothing is bound, and the row keeps whatever content it already
			// had.
			if (!ListUtils.isEmpty(subOrders)) {
				OrderSubBean subOrder = subOrders.get(position);
				
				viewHolder.priceView.setText("￥"
						+ StringUtils.groupDigits(subOrder.getTbOrderAmount(),
								',', 3));
				viewHolder.subNumView.setText(subOrder.getItemNum() + "");
				viewHolder.subReturnPointsView.setText(StringUtils
						.formatThousands(subOrder.getReturnPoint())
						+ "积分" + TongBiManager.INSTANCE.formatWrappedTongBi(subOrder.getReturnPoint()));

				String picUrl = subOrder.getTaobaoApiUrl();
				// The URL is stored under its own tag key on the image view before loading, so a
				// recycled row carries the URL it was last asked to show.
				viewHolder.imageView.setTag(R.id.tag_url_tao_order, picUrl);
				viewHolder.imageView.loadImage(picUrl,
						R.drawable.remote_image_view_default_src_id);
			}
			return convertView;
		}

		class ViewHolder {
			TaobaoRemoteImageView imageView;
			TextView priceView;
			TextView subNumView;
			TextView subReturnPointsView;
		}

	}

}
