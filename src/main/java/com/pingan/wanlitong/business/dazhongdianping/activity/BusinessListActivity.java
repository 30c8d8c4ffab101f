/*
 * Shows the merchants that offer one deal, one page at a time. start() passes the deal id as an
 * extra. process() reads it along with the saved city, creates the RequestManager, shows the
 * loading dialog and asks BaiduLocationManager for a location. requestBusinessList() sends a
 * signed request with the deal, page, city and coordinates. deliver() parses the reply, records
 * the page numbers and appends the merchants to businessList, which BusinessItemAdapter reads by
 * reference; a row shows distance only when the selected city matches locatedCity.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.dazhongdianping.bean.BusinessListResponse;
import com.pingan.wanlitong.business.dazhongdianping.bean.DaZhongDealDetailResponse;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.LoadMoreFooter;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusinessListActivity extends BaseTitleBarActivity implements ResponseCallback {
	/**
	 * Prefixing the key with the class name keeps this extra from colliding with other extras;
	 * start() writes it and process() reads it.
	 */
	private static final String DEAL_ID_EXTRA = BusinessListActivity.class.getName() + ".STR_REQUEST_DEAL_ID";
	private ListView listView;
	private RequestManager requester;
	private String dealId;
	List<DaZhongDealDetailResponse.DaZhongBusinessBean> businessList = new ArrayList<DaZhongDealDetailResponse.DaZhongBusinessBean>();
	LoadMoreFooter loadMoreFooter;
	/**
	 * Of the three codes, only listRequestCode is sent by requestBusinessList and handled by
	 * deliver.
	 */
	private final int listRequestCode = 20;
	private final int pageRequestCode = 21;
	private final int refreshRequestCode = 22;
	/**
	 * Starting in page mode rather than refresh mode means requestBusinessList does not show the
	 * footer spinner, since the full loading dialog is already up from process().
	 */
	int loadMode = pageRequestCode;
	private BusinessItemAdapter adapter;
	boolean hasLoaded = false;
	/**
	 * Pages start at 1 and are overwritten by the server's current page after each successful
	 * reply.
	 */
	int curPage = 1;
	int pageCount = 0;
	/**
	 * Zero stands for "no position"; requestBusinessList sends null instead of a coordinate while
	 * either value is still 0.
	 */
	double longitude = 0, latitude = 0;
	/**
	 * This is only an initial value; process() replaces it with the city saved in AppPrefs.
	 */
	private String city = "上海";

	@Override
	protected void process(Bundle bundle) {
		dealId = getIntent().getStringExtra(DEAL_ID_EXTRA);
		if(dealId == null) {
			try {
				throw new Exception("dealId不能为空");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		city = AppPrefs.getInstance().getSelectCity();
		requester = new RequestManager(this);
		// This dialog stays up until deliver() dismisses it when a reply arrives.
		dialogTools.showLoading();
		BaiduLocationManager.INSTANCE.getLocation(new BusinessListLocationListener(this));
	}

	public static void start(Activity act, String dealId) {
		Intent intent = new Intent(act, BusinessListActivity.class);
		intent.putExtra(DEAL_ID_EXTRA, dealId);
		act.startActivity(intent);
	}
	
	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("商户列表");
		listView = (ListView) findViewById(R.id.business_listview);

		loadMoreFooter = LoadMoreFooter.create(this);
		loadMoreFooter.setListener(new BusinessListCallback(this));
		listView.addFooterView(loadMoreFooter.getFooterView());
		loadMoreFooter.hideAll();

		// The adapter holds this same list instance, so merchants appended in showBusinesses
		// appear once notifyDataSetChanged runs.
		adapter = new BusinessItemAdapter(businessList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BusinessListItemClickListener(this));
		listView.setOnScrollListener(new BusinessListScrollListener(this));
	}

	@Override
	protected void initPageViewListener() {
	}
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_businesslist;
	}
	
	final void requestBusinessList() {
		// Only a refresh shows the footer's loading state; deliver() hides the footer again on any
		// reply.
		if(loadMode == refreshRequestCode) {
			loadMoreFooter.showLoading();
		}
		Map<String, String> params = RequestParamsBuilder.buildBaseParams();
		params.put("deal_id", dealId);
		params.put("page", "" + curPage);
		params.put("city", city);
		// For example, a longitude of 121.47 is sent as "121.47", while 0 is sent as null.
		params.put("lng", longitude == 0? null : String.valueOf(longitude));
		params.put("lat", latitude == 0? null : String.valueOf(latitude));
		params.put("authType", "SHA1");
		params.put("platform", "android");
		// Signing runs after every parameter is in the map, so the signature is computed over the
		// complete request.
		SignUtil.signWithCmsKey(params);
		requester.sendRequest(params, CmsUrl.DIANPING_BUSINESS_LIST.getUrl(), listRequestCode,
				BusinessListActivity.this);
	}

	/**
	 * Merchants are appended rather than replaced, so successive pages build up one list. The
	 * empty text is shown only when the combined list has no entries.
	 */
	private void showBusinesses(BusinessListResponse resp) {
		businessList.addAll(resp.getBusinessList());
		if(businessList == null || businessList.size() == 0) {
			listView.setVisibility(View.GONE);
			findViewById(R.id.empty_txt).setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			findViewById(R.id.empty_txt).setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Two names count as the same city when either contains the other, e.g. "上海市" and "上海" give
	 * true. If either name is empty, the result is false.
	 */
	public static boolean isSameCity(String city1, String city2) {
		if (!TextUtils.isEmpty(city1) && !TextUtils.isEmpty(city2)
				&& (city1.equals(city2) ||
						city1.contains(city2) || city2.contains(city1))) {
			return true;
		}
		return false;
	}

	@Override
	public void deliver(Object obj, int requestType) {
		// Both the dialog and the footer are cleared before the null check, so neither stays on
		// screen when a reply carries no data.
		dialogTools.dismissLoading();
		loadMoreFooter.hideAll();
		if(obj == null) return; // 如果obj为null，返回
		byte[] results = (byte[]) obj;
		// The reply bytes are decoded with the platform default charset.
		String jsonString = new String(results);
		switch (requestType) {
		case listRequestCode:
			try {
				BusinessListResponse r = JsonParser.parse(jsonString, BusinessListResponse.class);  
				if (r.isResultSuccess()) {
					hasLoaded = true;
					// The page numbers come from the server's reply, not from the value that was
					// sent.
					curPage = r.getCurPage();
					pageCount = r.getPageCount();
					showBusinesses(r);
				} else {
					// A reply that was parsed but not marked successful shows the server's message
					// in a confirm dialog, and the list is left as it was.
					dialogTools.showConfirmDialog(r.getMessage(), this, true);
				}
			} catch (Exception e) {
				// 解析失败时记录异常，列表为空则显示空视图
				e.printStackTrace();
				if (businessList.isEmpty()) {
					listView.setVisibility(View.GONE);
					findViewById(R.id.empty_txt).setVisibility(View.VISIBLE);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads the activity's businessList by reference and builds one row per merchant.
	 */
	class BusinessItemAdapter extends BaseAdapter {

		private List<DaZhongDealDetailResponse.DaZhongBusinessBean> businessList = null;

		@Override
		public Object getItem(int position) {
			return getBusiness(position);
		}

		public BusinessItemAdapter(List<DaZhongDealDetailResponse.DaZhongBusinessBean> list) {
			this.businessList = list;
		}

		@Override
		public int getCount() {
			return businessList.size();
		}

		public DaZhongDealDetailResponse.DaZhongBusinessBean getBusiness(int position) {
			return businessList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		class ItemViewHolder {
			RemoteImageView image = null;
			TextView title = null;
			RatingBar ratingBar = null;
			TextView averagePrice = null;
			TextView category = null;
			TextView distance = null;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			DaZhongDealDetailResponse.DaZhongBusinessBean item = businessList.get(position);
			ItemViewHolder holder;
			// A view is inflated only when there is none to recycle; its looked-up children are
			// cached in the tag so later binds skip findViewById.
			if (view == null) {
				view = LayoutInflater.from(BusinessListActivity.this).inflate(R.layout.item_business_list, null);
				holder = new ItemViewHolder();
				holder.image = (RemoteImageView) view.findViewById(R.id.img_business);
				holder.title = (TextView) view.findViewById(R.id.title);
				holder.ratingBar = (RatingBar) view.findViewById(R.id.rate_indicator);
				holder.averagePrice = (TextView) view.findViewById(R.id.average_money);
				holder.category = (TextView) view.findViewById(R.id.category);
				holder.distance = (TextView) view.findViewById(R.id.item_distance);
				view.setTag(holder);
			} else {
				holder = (ItemViewHolder) view.getTag();
			}
			holder.image.setImageUrl(item.s_photo_url);
			String title = item.name;
			// The branch is appended in brackets when present, e.g. name "A" with branch "B"
			// becomes "A(B)".
			if(!TextUtils.isEmpty(item.branch_name)) {
				title += "(" + item.branch_name + ")";
			}
			holder.title.setText(title + "");
			holder.ratingBar.setRating(item.avg_rating);
			holder.averagePrice.setText("¥" + item.avg_price);
			holder.category.setText(item.region + "/" + item.category);

			// The selected city is read again on every bind, so a change to that preference shows
			// up the next time rows are drawn.
			String city = AppPrefs.getInstance().getSelectCity();
			if(TextUtils.isEmpty(item.distance)) {
				holder.distance.setVisibility(View.GONE);
			} else {
				// The distance text is set even when hidden, so it is only visible when the
				// selected city matches the located city.
				if (isSameCity(city, locatedCity)) {
					holder.distance.setVisibility(View.VISIBLE);
				} else {
					holder.distance.setVisibility(View.GONE);
				}
				holder.distance.setText(item.distance + "");
			}
			return view;
		}
	}

	/**
	 * Starts empty, and isSameCity returns false for an empty name, so distances stay hidden until
	 * this field holds a city.
	 */
	public String locatedCity = "";
}
