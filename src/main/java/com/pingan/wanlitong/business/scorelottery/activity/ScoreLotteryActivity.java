/*
 * Lists lottery products page by page and starts the entry flow for one of them. requestNetData
 * sends a signed page request on connection id 0, and deliver parses the reply into lotteryList
 * and posts code 0 to ScoreLotteryHandler, which appends the products and computes pageCount.
 * ListScrollListener raises pageNo and requests again when the last row is visible. A lottery
 * button click sets selectedProduct and requiredScore and calls initMenuPopup; on success its
 * account reply on connection id 1 updates availPoints before code 1 lets the handler compare the
 * two.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.scorelottery.bean.LotteryListBean;
import com.pingan.wanlitong.business.scorelottery.parser.LotteryListParser;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.LoadMoreFooter;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.lottery.AccountInfoHelper;
import com.pingan.wanlitong.newbean.AccountInfoResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class ScoreLotteryActivity extends BaseNavigateActivity implements ResponseCallback {
	/**
	 * 1 means a next-page load shown in the footer; any other value, such as refresh mode 2, uses
	 * the loading dialog.
	 */
	int loadMode = 2;
	/**
	 * 1-based page number sent to the server; ListScrollListener increments it, and nothing in
	 * this class resets it.
	 */
	int pageNo = 1;
	private final int pageSize = 15;

	private final int startPage = 0;
	private final int firstPage = 1;
	private final int refreshMode = 2;
	/**
	 * Total pages from the last reply; it stays 0 until the first page arrives, which stops scroll
	 * paging.
	 */
	int pageCount = 0;

	ListView listView;
	LoadMoreFooter footerLoader;
	ProductAdapter adapter;
	private RequestManager httpRequest;

	LotteryListBean lotteryList;
	double availPoints = 0;
	LotteryListBean.Product selectedProduct;
	double requiredScore = 0;

	/**
	 * Gathers every page received; this class only appends rows to it.
	 */
	public ArrayList<LotteryListBean.Product> products = new ArrayList<LotteryListBean.Product>();

	/**
	 * Latch against duplicate page requests: ListScrollListener clears it before a request, and it
	 * is set again when a page reply is delivered.
	 */
	boolean canLoadMore = true;

	private final int timeoutMillis = 60000;

	@SuppressLint("HandlerLeak")
	Handler handler = new ScoreLotteryHandler(this);

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_scorelottery;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		getSupportActionBar().setTitle("积分抽奖");
		getSupportActionBar().addTextButton("中奖名单").setOnClickListener(new LotteryWinnersClickListener(this));
		listView = (ListView) findViewById(R.id.listView);
		footerLoader = LoadMoreFooter.create(this);
		footerLoader.setListener(new FooterLoadListenerImpl(this));
		listView.addFooterView(footerLoader.getFooterView());
		footerLoader.hideAll();
		httpRequest = new RequestManager(this);
	}

	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();
		listView.setOnItemClickListener(new ProductItemClickListener(this));
		listView.setOnScrollListener(new ListScrollListener(this));
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Starts from the cached user balance; initMenuPopup refreshes it from the server before a
		// draw.
		availPoints = userBean.getAvailPointsDouble();
		loadMode = refreshMode;
		requestNetData();
	}

	public void initMenuPopup() {
		dialogTools.showLoading();// 显示进度条
		httpRequest.sendAccountRequest(ServerUrl.MY_ACCOUNT.getUrl(), this, 1);
	}

	@Override
	public void requestNetData() {
		if (loadMode == 1) {
			// 翻页时显示加载
			footerLoader.showLoading();
		} else {
			dialogTools.showLoading();
		}
		
		HashMap<String, String> requestContentMap = new HashMap<String, String>();
        requestContentMap.put("authType", "SHA1");
        // Page number and size go as strings, e.g. the second page sends pageNo "2" and pageSize
        // "15".
        requestContentMap.put("pageNo", "" + pageNo);
        requestContentMap.put("pageSize", "" + pageSize);
        // Signing happens after all parameters are in the map, so any new parameter must be added
        // before it.
        SignUtil.signWithServerKey(requestContentMap);
        
		// Connection id 0 sends the reply to the list branch of deliver, and the request waits up
		// to 60000 ms.
		httpRequest.send(new RequestManager.RequestBuilder(this, requestContentMap, ServerUrl.LUCKY_DRAW.getUrl()).setConnectionId(0).setRequestType(101)
				.setTimeout(timeoutMillis));
	}

	@Override
	public void deliver(Object object, int type) {
		dialogTools.dismiss();
		// A null body from either request posts code 1000.
		if (null == object) {
			handler.sendEmptyMessage(1000);
		} else {
			String jsonString = new String((byte[]) object);
			if (type == 0) {
				lotteryList = (LotteryListBean) new LotteryListParser().parse(jsonString);
				if (lotteryList != null) {
					handler.sendEmptyMessage(0);
				} else {
					// An unparsable list reply posts code 100, which the handler shows as a
					// connection error.
					handler.sendEmptyMessage(100);
				}
				// Reopens paging for the next scroll to the bottom, whether parsing succeeded or
				// not.
				canLoadMore = true;
			}

			// 查询积分
			else if (1 == type) {
				// 客户端端余额刷新
				AccountInfoResponse infoResponse = AccountInfoHelper.parseAccountInfo(jsonString);
				if (infoResponse != null && infoResponse.isSuccess() && infoResponse.isResultSuccess()) {
					AccountInfoHelper.applyAccountInfo(infoResponse.getUserBean());
					String points = infoResponse.getAvailPoints();
					// An empty or malformed points string keeps the previous availPoints.
					if (!"".equals(points))
						try {
							availPoints = Double.parseDouble(points);
						} catch (Exception e) {
							e.printStackTrace();
						}
					// Sent only on success; a failed reply shows its error dialog alone.
					handler.sendEmptyMessage(1);
				} else {
					// A null parse result falls back to the generic connection-failure text.
					dialogTools.showDialog(infoResponse != null ? infoResponse.getMessage()
							: getString(R.string.network_error_connect_failed), this, true);
				}
			}
		}
	}

	/**
	 * Row adapter over the outer activity's products list, so notifyDataSetChanged must follow any
	 * change to that list.
	 */
	class ProductAdapter extends BaseAdapter {
		final ScoreLotteryActivity activity = ScoreLotteryActivity.this;
		ViewHolder holder;

		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.listitem_scorelottery, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.proName = (TextView) convertView.findViewById(R.id.proName);
				holder.score = (TextView) convertView.findViewById(R.id.score);
				holder.deadline = (TextView) convertView.findViewById(R.id.deadline);
				holder.lotteryTime = (TextView) convertView.findViewById(R.id.lotteryTime);
				holder.lotteryNum = (TextView) convertView.findViewById(R.id.lotteryNum);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				// A recycled row gets the placeholder image back before the new image loads into
				// it.
				holder.image.setBackgroundResource(R.drawable.imgloding);
			}
			selectedProduct = products.get(position);
			holder.proName.setText(selectedProduct.productname);
			holder.score.setText("投注积分：" + selectedProduct.productscore + "分"
					+ TongBiManager.INSTANCE.formatWrappedTongBi(selectedProduct.productscore));

			// Only the part before the first space is shown, so any time part after the space is
			// dropped.
			String[] time = selectedProduct.lotteryTime.split(" ");
			if (time != null && time.length > 0)
				holder.lotteryTime.setText("开奖时间：" + time[0]);
			else
				holder.lotteryTime.setText("开奖时间：" + selectedProduct.lotteryTime);

			holder.lotteryNum.setText("抽奖人数：" + selectedProduct.lotteryNum + "人");

			String[] limitday = selectedProduct.limitday.split(" ");
			if (limitday != null && limitday.length > 0)
				holder.deadline.setText("有效期：" + limitday[0]);
			else
				holder.deadline.setText("有效期：" + selectedProduct.limitday);

			// The image URL is the server host, the product's image path and the file name joined
			// with no separator.
			ImageLoader.getInstance().displayImage(ServerUrl.getHost() + selectedProduct.imgPath + selectedProduct.imgUrl,
					holder.image);

			// A new listener is bound each time a row is bound, so a recycled row's button acts on
			// its new position.
			convertView.findViewById(R.id.btnLottery).setOnClickListener(
					new LotteryButtonClickListener(this, position));

			return convertView;
		}

		class ViewHolder {
			ImageView image = null;
			TextView proName = null;
			TextView score = null;
			TextView lotteryTime = null;
			TextView lotteryNum = null;
			TextView deadline = null;
		}
	}

}
