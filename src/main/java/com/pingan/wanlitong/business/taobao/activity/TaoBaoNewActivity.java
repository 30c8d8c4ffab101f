/*
 * Shows a channel home page: a product list under a header holding a banner, six recommendation
 * images and eight quick-entry images. On start it draws the JSON cached under "TAOBAO_INDEX"
 * right away, then asks for fresh data signed with the CMS key, sending the last stored version.
 * deliver parses the answer. On success it stores the new version, redraws every section through
 * showIndexData and replaces the cache, so the next start opens with that copy. The products list
 * is shared by reference with ProductAdapter, so refilling it in place and notifying the adapter
 * is enough to redraw the list.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.business.taobao.bean.TaoBaoIndexResultResponse;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.manager.SharedPrefsManager;
import com.pingan.wanlitong.module.advbanner.AdvBannerView;
import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.business.taobao.bean.TaobaoLimitRebateBean;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * desc: 新版淘宝频道主页 <br/>
 */
public class TaoBaoNewActivity extends BaseNavigateActivity implements
		ResponseCallback {
	/**
	 * Lives inside headView and is filled from the response's banner list; its analytics format is
	 * set once in initPageView.
	 */
	AdvBannerView banner;

	/**
	 * The same list object is handed to ProductAdapter, so it must be changed in place, not
	 * reassigned, or the adapter would keep drawing the old list.
	 */
	ArrayList<TaoBaoIndexResultResponse.ProductBean> products = new ArrayList<TaoBaoIndexResultResponse.ProductBean>();
	ListView listView;
	ImageView toTopImage;
	private TextView searchText;

	/**
	 * Bound by index: recommendation bean i goes to the i-th of these six views through
	 * recommendViews.
	 */
	private RemoteImageView recommendOne, recommendTwo, recommendThree,
			recommendFour, recommendFive, recommendSix;
	private ArrayList<RemoteImageView> recommendViews = new ArrayList<RemoteImageView>();
	/**
	 * Eight header views in fixed order; setQuickEntries binds bean i to view i, so no more than
	 * eight shortcut beans can be shown.
	 */
	private ArrayList<RemoteImageView> quickEntryViews = new ArrayList<RemoteImageView>();
	/**
	 * Matched by the literal case 100 in deliver; the two values must stay equal or the answer is
	 * ignored.
	 */
	private final int requestCode = 100;
	private RequestManager cmsRequester;
	private View headView;

	private ProductAdapter adapter;

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		// The progress dialog opened here is closed at the top of deliver, whatever the answer.
		dialogTools.showProgressDialog();
		cmsRequester = new RequestManager(this);
		// The cached copy is drawn before the network answer so the page is not blank; when the
		// parse yields null, showIndexData draws nothing.
		String cacheJson = SharedPrefsManager.getInstance().getString(
				"TAOBAO_INDEX");
		showIndexData(JsonParser.parse(cacheJson,
				TaoBaoIndexResultResponse.class));
		// Despite its name, this call sends the home-page data request.
		initMenuPopup();
	}

	private void showIndexData(TaoBaoIndexResultResponse response) {
		// A null response, such as from a missing cache, leaves every section as it is.
		if (response != null) {
			// Uses banner and the view lists filled in initPageView, so that method must have run
			// before any data is shown.
			banner.setData(response.getBannerList());
			setRecommendations(response.getRecommendationList());
			setQuickEntries(response.getShortCutList());
			setProducts(response.getProductList());
		}
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_taobao_index;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		getSupportActionBar().setTitle("万里通淘频道");

		// The header is inflated without a parent and only enters the screen through addHeaderView
		// below.
		headView = LayoutInflater.from(this).inflate(R.layout.layout_head, null);
		searchText = (TextView)headView.findViewById(R.id.et_search);

		// The to-top button and the list come from the activity layout, not from the header.
		toTopImage = (ImageView) findViewById(R.id.to_top_img);

		recommendOne = (RemoteImageView) headView
				.findViewById(R.id.recommend_one);
		recommendTwo = (RemoteImageView) headView
				.findViewById(R.id.recommend_two);
		recommendThree = (RemoteImageView) headView
				.findViewById(R.id.recommend_three);
		recommendFour = (RemoteImageView) headView
				.findViewById(R.id.recommend_four);
		recommendFive = (RemoteImageView) headView
				.findViewById(R.id.recommend_five);
		recommendSix = (RemoteImageView) headView
				.findViewById(R.id.recommend_six);
		recommendViews.add(recommendOne);
		recommendViews.add(recommendTwo);
		recommendViews.add(recommendThree);
		recommendViews.add(recommendFour);
		recommendViews.add(recommendFive);
		recommendViews.add(recommendSix);

		quickEntryViews.add((RemoteImageView) headView
				.findViewById(R.id.quick_img_one));
		quickEntryViews.add((RemoteImageView) headView
				.findViewById(R.id.quick_img_two));
		quickEntryViews.add((RemoteImageView) headView
				.findViewById(R.id.quick_img_three));
		quickEntryViews.add((RemoteImageView) headView
				.findViewById(R.id.quick_img_four));
		quickEntryViews.add((RemoteImageView) headView
				.findViewById(R.id.quick_img_five));
		quickEntryViews.add((RemoteImageView) headView
				.findViewById(R.id.quick_img_six));
		quickEntryViews.add((RemoteImageView) headView
				.findViewById(R.id.quick_img_seven));
		quickEntryViews.add((RemoteImageView) headView
				.findViewById(R.id.quick_img_eight));

		banner = (AdvBannerView) headView.findViewById(R.id.banner);
		banner.setTalkingDataFormat(EventPattern.TAOBAO_HOME_BANNER);

		listView = (ListView) findViewById(R.id.listview);
		// With a header added, list positions count the header as 0, so product i sits at position
		// i + 1 in item-click callbacks.
		listView.addHeaderView(headView);
		adapter = new ProductAdapter(products);
		listView.setAdapter(adapter);

	}

	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();
		listView.setOnItemClickListener(new ProductItemClickListener(this));
		listView.setOnScrollListener(new ProductListScrollListener(this));
		searchText.setOnClickListener(new SearchClickListener(this));
		toTopImage.setOnClickListener(new ScrollToTopClickListener(this));
		findViewById(R.id.myorder_txt).setOnClickListener(new OrderCenterClickListener(this));
		findViewById(R.id.back_shop_txt).setOnClickListener(new SuperRebateClickListener(this));
	}

	// 请求淘宝频道首页数据
	private void initMenuPopup() {
		Map<String, String> params = RequestParamsBuilder.buildBaseParams();
		params.put("platform", "android");
		long latestVersion = AppPrefs.getInstance().getLatestVersion();
		// -1 means no version has been stored yet and is sent as "0"; a stored 12 is sent as "12".
		if (latestVersion != -1) {
			params.put("version",
					String.valueOf(latestVersion));
		} else {
			params.put("version", String.valueOf(0));
		}
		// Signing comes after every parameter is put, so nothing added later is left out of what
		// signWithCmsKey sees.
		SignUtil.signWithCmsKey(params);
		cmsRequester.sendRequest(params, CmsUrl.TAOBAO_INDEX.getUrl(),
				requestCode, this);
	}

	private void setQuickEntries(List<BannerBean> beans) {
		// The loop runs over the beans, not the views, so each bean uses one view and surplus
		// views keep their old image and tags.
		for (int i = 0; i < beans.size(); i++) {
			quickEntryViews.get(i).setTag(R.id.tag_type, beans.get(i));
			// "Xg" is the default channel; the switch below overwrites it for indexes 0 to 7, e.g.
			// i = 0 gets channel "Xc", talking name 淘宝首页_天猫 and talking id 淘宝首页_频道入口1.
			quickEntryViews.get(i).setTag(R.id.tag_channel, "Xg");
			quickEntryViews.get(i).setTag(R.id.tag_talking_id, "淘宝首页_频道入口"+(i+1));
			quickEntryViews.get(i).setOnClickListener(itemClickListener);
			quickEntryViews.get(i).setImageUrl(beans.get(i).getImageUrl());
			switch (i) {
			case 0:
				quickEntryViews.get(i).setTag(R.id.tag_channel, "Xc");
				quickEntryViews.get(i).setTag(R.id.tag_talking_name, "淘宝首页_天猫");
				break;
			case 1:
				quickEntryViews.get(i).setTag(R.id.tag_channel, "Xd");
				quickEntryViews.get(i).setTag(R.id.tag_talking_name, "淘宝首页_天猫女装");
				break;
			case 2:
				quickEntryViews.get(i).setTag(R.id.tag_channel, "Xe");
				quickEntryViews.get(i).setTag(R.id.tag_talking_name, "淘宝首页_天猫美妆");
				break;
			case 3:
				quickEntryViews.get(i).setTag(R.id.tag_channel, "Xf");
				quickEntryViews.get(i).setTag(R.id.tag_talking_name, "淘宝首页_天猫男装");
				break;
			case 4:
				quickEntryViews.get(i).setTag(R.id.tag_channel, "Xh");
				quickEntryViews.get(i).setTag(R.id.tag_talking_name, "淘宝首页_淘宝旅行");
				break;
			case 5:
				quickEntryViews.get(i).setTag(R.id.tag_channel, "Xi");
				quickEntryViews.get(i).setTag(R.id.tag_talking_name, "淘宝首页_天猫电器");
				break;
			case 6:
				quickEntryViews.get(i).setTag(R.id.tag_channel, "Xj");
				quickEntryViews.get(i).setTag(R.id.tag_talking_name, "淘宝首页_天天特价");
				break;
			case 7:
				quickEntryViews.get(i).setTag(R.id.tag_channel, "Xk");
				quickEntryViews.get(i).setTag(R.id.tag_talking_name, "淘宝首页_人气美食");
				break;
			default:
				break;
			}
		}
	}

	private void setRecommendations(List<BannerBean> beans) {
		// Bean i goes to recommendViews[i]; for i = 2 both talking id and name become 淘宝首页_推荐位入口3,
		// and the channel is always "Xg".
		for (int i = 0; i < beans.size(); i++) {
			recommendViews.get(i).setTag(R.id.tag_type, beans.get(i));
			recommendViews.get(i).setTag(R.id.tag_channel, "Xg");
			recommendViews.get(i).setTag(R.id.tag_talking_id, "淘宝首页_推荐位入口" + (i+1));
			recommendViews.get(i).setTag(R.id.tag_talking_name, "淘宝首页_推荐位入口" + (i+1));
			// The same listener serves recommendations and quick entries; it receives each view
			// with the tags set above.
			recommendViews.get(i).setOnClickListener(itemClickListener);
			recommendViews.get(i).setImageUrl(beans.get(i).getImageUrl());
		}
	}

	/**
	 * The list is refilled in place, and the list view is told of it, an empty list included.
	 */
	private void setProducts(List<TaoBaoIndexResultResponse.ProductBean> products) {
		// Clearing and refilling keeps the list instance ProductAdapter holds.
		this.products.clear();
		this.products.addAll(products);
		adapter.notifyDataSetChanged();
	}

	View.OnClickListener itemClickListener = new BannerClickListener(this);

	@Override
	public void deliver(Object response, int requestCode) {
		// The dialog is closed first so even a null answer ends the wait.
		dialogTools.dismissProgressDialog();
		if (response != null) {
			byte[] responseBody = (byte[]) response;
			// new String(byte[]) decodes with the platform default charset.
			String jsonData = new String(responseBody);
			Logger2.infoWithTag("TAOBAOIndex", "jsonData :" + jsonData);

			switch (requestCode) {
			case 100:
				try {
					TaoBaoIndexResultResponse resultResponse = JsonParser
							.parse(jsonData,
									TaoBaoIndexResultResponse.class);
					if (resultResponse.isResultSuccess()) {
						// The version is stored before drawing; if it is not a number,
						// Long.parseLong throws, the catch below takes over, and neither the page
						// nor the cache changes.
						AppPrefs.getInstance().setLatestVersion(
								Long.parseLong(resultResponse
										.getTaobaoIndexLatestVersion()));
						showIndexData(resultResponse);
						// The raw JSON is cached only after it was drawn, so process never reads
						// back an answer that failed here.
						SharedPrefsManager.getInstance().putString(
								"TAOBAO_INDEX", jsonData);
					} else {
						dialogTools.showMessageDialog(resultResponse.getMessage(),
								this, true);
					}
				} catch (Exception e) {
					// Any exception while parsing or drawing ends here and the page keeps what it
					// already showed.
					e.getMessage();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Draws one row per product from the list it was given; it keeps that reference, so changes
	 * made through setProducts show after notifyDataSetChanged.
	 */
	class ProductAdapter extends BaseAdapter {

		private List<TaoBaoIndexResultResponse.ProductBean> products = null;

		public ProductAdapter(
				List<TaoBaoIndexResultResponse.ProductBean> entities) {
			products = entities;
		}

		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Object getItem(int position) {
			return getProduct(position);
		}

		public TaoBaoIndexResultResponse.ProductBean getProduct(int position) {
			return products.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are plain positions, since products carry no id of their own in this adapter.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			TaoBaoIndexResultResponse.ProductBean entity = products
					.get(position);
			// A new row is inflated only when the list has none to recycle; the holder kept in its
			// tag saves repeated findViewById calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(TaoBaoNewActivity.this)
						.inflate(R.layout.item_taobao_product, null);

				holder = new ViewHolder();
				holder.picView = (RemoteImageView) convertView
						.findViewById(R.id.product_img);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.title);
				holder.priceView = (TextView) convertView
						.findViewById(R.id.price);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.picView.setImageUrl(entity.pic);
			holder.titleView.setText(entity.title);
			// The price gets a yuan sign in front: a price of 19.9 is shown as ¥19.9.
			holder.priceView.setText("¥" + entity.price);

			return convertView;
		}

		class ViewHolder {
			RemoteImageView picView = null;
			TextView titleView = null;
			TextView priceView = null;

		}
	}


	/**
	 * Parses the limit-rebate answer; null when it is no JSON of that form.
	 */
	public static TaobaoLimitRebateBean parseLimitRebateBean(String json) {
		try {
			// Any exception from the parser becomes null, so callers must check the result before
			// use.
			return JsonParser.parse(json, TaobaoLimitRebateBean.class);
		} catch (Exception e) {
			return null;
		}
	}
}
