/*
 * Shows, page by page, the stores linked to the merchant passed in the launching intent: either
 * its other stores or the merchants around it, chosen by the intent's "type" extra. process and
 * onNewIntent start the first page, and onScroll asks for further pages when the last row comes
 * into view. response keeps only the reply to the newest request, drops unusable rows, and hands
 * the rest to the handler. The handler appends them, recomputes pageCount and switches between
 * list and empty view. The flags whoRequestNet and isRefresh are shared by all these paths: they
 * pick the loading indicator, decide whether pageNo must be rolled back, and block overlapping
 * page loads.
 */
package com.pingan.wanlitong.business.preferentialmerchant.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.common.map.activity.MyMapActivity;
import com.pingan.wanlitong.business.preferentialmerchant.bean.OtherPreferentialMerchantsBean;
import com.pingan.wanlitong.business.preferentialmerchant.bean.OtherPreferentialMerchantsBean.OtherPreferentialMercantDetailBean;
import com.pingan.wanlitong.business.preferentialmerchant.bean.PreferentialMercantDetailBean;
import com.pingan.wanlitong.business.preferentialmerchant.parser.OtherPreferentialMerchantsParser;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.FooterViewBuilder;
import com.pingan.wanlitong.tools.FooterViewBuilder.Callback;
import com.pingan.wanlitong.tools.WLTTools;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 其他特惠商户
 * 
 */
public  class OtherPreferentialMerchantsActivity extends BaseNavigateActivity  implements HttpDataHandler{
	/**
	 * Values of the "type" extra; any other value means neither request method is ever called.
	 */
	public final static int TYPE_OTHERPREFERENTIALMERCHANT=1;
	public final static int TYPE_SURROUNDINGMERCHANT=2;
	private ListView listView=null;//listview
	private OtherPreferentialMerchantAdapter adapter=null;
	private OtherPreferentialMerchantsBean merchantListBean;
	private final ArrayList<OtherPreferentialMercantDetailBean> merchantDetails = new ArrayList<OtherPreferentialMercantDetailBean>();
	private CommonNetHelper netHelper = null;
	private FooterViewBuilder footerBuilder;
	private int type = 0;
	private PreferentialMercantDetailBean preferentialMercantDetailsBean = null;
	
	/**
	 * whoRequestNet takes one of these two values. FROM_LISTVIEW means a scroll-triggered page
	 * load, which uses the footer spinner and undoes its pageNo increment on failure; FROM_OTHERS
	 * means a first load, which uses a modeless dialog.
	 */
	private final int FROM_LISTVIEW = 1;
	private final int FROM_OTHERS = 2;
	private int whoRequestNet = FROM_OTHERS;
	/**返回数据为空*/
	private final int MSG_RESPONSE_EMPTY = 1111;
	/**网络错误*/
	private final int MSG_RESPONSE_NETWORKERROR = 1112;
	/**返回数据*/
	private final int MSG_RESPONSE_RESULT = 0x01;
	/**
	 * Incremented before every request and passed as its id, so response can ignore replies to any
	 * request except the newest.
	 */
	int requestIndex=0;
	
	private int pageNo = 1;// 当前页数
	/**
	 * Stays 0 until a successful reply carries a totalCount, so scrolling cannot load more before
	 * the first page arrives.
	 */
	private int pageCount = 0;//页数
	private final int pageSize=15;
	public boolean isOneStart = true;// 是否第一次启动
	/**
	 * Cleared when a page load starts and set again once it ends, fails or is skipped, so repeated
	 * onScroll calls at the bottom cannot start overlapping loads.
	 */
	private boolean isRefresh = true;// 是否可刷新
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_othermerchants;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		listView = (ListView) findViewById(R.id.listView);
		footerBuilder = FooterViewBuilder.create(this);
    	// The empty footer calls back here when it is dismissed, which re-enables loading after
    	// the last page was reached.
    	footerBuilder.setCallback(new Callback() {
			@Override
			public void afterDismissEmpty() {
				isRefresh = true;
			}
		});
    	listView.addFooterView(footerBuilder.build());
    	footerBuilder.hiddenLoadingFooter();
		  
		// The extras must hold "type" and "merchantDetailBean"; without the bean, both request
		// methods stop before sending anything.
		if(getIntent()!=null){
			type = getIntent().getExtras().getInt("type", 0);
			preferentialMercantDetailsBean = (PreferentialMercantDetailBean) getIntent().getExtras().get("merchantDetailBean");
		}
		netHelper = new  CommonNetHelper(this);
		listView.setOnScrollListener(new OnScrollListener() {
			
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 当滑到底部自动补足数据
				if (firstVisibleItem + visibleItemCount == totalItemCount && isRefresh) {
					// The flag is cleared before anything else so that onScroll calls arriving
					// while this load runs are ignored.
					isRefresh = false;
					// For example, with pageCount 3, pages 2 and 3 are requested as the user
					// scrolls; at pageNo 3 the else branch runs instead.
					if (pageNo < pageCount) {
						// 加载新的数据
						pageNo++;
						whoRequestNet = FROM_LISTVIEW;
						if (TYPE_OTHERPREFERENTIALMERCHANT == type) {
							requestOtherMerchantsNetData();
						} else if (TYPE_SURROUNDINGMERCHANT == type) {
							requestSurroundingMerchantsNetData();
						}
					}else{
						// The "no more data" footer is shown only when the list is longer than the
						// screen, i.e. the user really scrolled.
						if( totalItemCount > visibleItemCount ){
							footerBuilder.showEmptyFooter();
						}
					}
				}
			}
		});
	}

	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		// A fresh first load uses the dialog, not the footer, and never rolls back pageNo on
		// failure.
		whoRequestNet = FROM_OTHERS;
		if (TYPE_OTHERPREFERENTIALMERCHANT == type) {
			TCAgent.onEvent(this, "10508", "特惠商户_其他门店_进入");
			requestOtherMerchantsNetData();
		} else if (TYPE_SURROUNDINGMERCHANT == type) {
			TCAgent.onEvent(this, "10509", "特惠商户_周围商户_进入");
			requestSurroundingMerchantsNetData();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent!=null){
			type = intent.getExtras().getInt("type", 0);
			preferentialMercantDetailsBean = (PreferentialMercantDetailBean) intent.getExtras().get("merchantDetailBean");
	    }
		// The old rows and page state are reset and the adapter is notified before the new
		// request, so stale rows do not stay visible while it loads.
		merchantDetails.clear();
		pageNo = 1;
		pageCount = 0;
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		whoRequestNet = FROM_OTHERS;
		if (TYPE_OTHERPREFERENTIALMERCHANT == type) {
			requestOtherMerchantsNetData();
		} else if (TYPE_SURROUNDINGMERCHANT == type) {
			requestSurroundingMerchantsNetData();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The "other stores" title is set only when a merchant bean came in; the
		// surrounding-merchants title is always set.
		if (type == TYPE_OTHERPREFERENTIALMERCHANT) {// 其他门店
			if (preferentialMercantDetailsBean != null) {
				getSupportActionBar().setTitle("其他门店");
			}
		} else if (type == TYPE_SURROUNDINGMERCHANT) {// 周围商户
			getSupportActionBar().setTitle("周边商户");
		}
	}
	
	

	
	/**
	 * Requests one page of the current merchant's other stores and leaves the reply to response().
	 */
	public void requestOtherMerchantsNetData(){
		if (!CommonHelper.isNetworkAvailable(this)){
			dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), this, false);
			// Undoes the pageNo++ done in onScroll, so the same page is asked for again on the
			// next scroll.
			if (whoRequestNet == FROM_LISTVIEW) {
				pageNo--;
				isRefresh = true;
			}
		} else {
			if (whoRequestNet == FROM_LISTVIEW) {
				footerBuilder.showLoadingFooter();
			} else {
				dialogTools.showModelessLoadingDialog();
			}
			// The counter is bumped even when the bean is missing and nothing is sent, which makes
			// any earlier request's late reply be ignored.
			requestIndex++;
			if(preferentialMercantDetailsBean != null){
				HashMap<String, String> parameters = new HashMap<String, String>();
				HashMap<String, String> maps=new HashMap<String, String>();
				maps.put("authType", "SHA1");
				maps.put("act", "api");
				maps.put("st", "get_about_list");
				maps.put("merchant_id",preferentialMercantDetailsBean.merchantId);
				maps.put("page", String.valueOf(pageNo));
				maps.put("num", String.valueOf(pageSize));
				// bybrand is the only parameter that this request sends and
				// requestSurroundingMerchantsNetData does not.
				maps.put("bybrand", "1");
				// The sign is the EncryptUtils digest of the sorted parameters followed by a fixed
				// string. It is added last, so it covers every parameter above but not itself.
				maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(this, maps) +"YOUR_APP_SECRET_KEY"));
			netHelper.requestNetData(maps, CmsUrl.MERCHANT_URL.getUrl(), requestIndex, this, true);
			} else {
				dialogTools.dismissLoadingdialog();
				footerBuilder.hiddenLoadingFooter();
				isRefresh = true;
			}
		}
	}
	
	/**
	 * Same flow as requestOtherMerchantsNetData: same parameters without bybrand, sent to the same
	 * URL.
	 */
	public void requestSurroundingMerchantsNetData(){
		if (!CommonHelper.isNetworkAvailable(this)){
			dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), this, false);
			if (whoRequestNet == FROM_LISTVIEW) {
				pageNo--;
				isRefresh = true;
			}
		} else {
			if (whoRequestNet == FROM_LISTVIEW) {
				footerBuilder.showLoadingFooter();
			} else {
				dialogTools.showModelessLoadingDialog();
			}
			requestIndex++;
			if(preferentialMercantDetailsBean != null){
				HashMap<String, String> parameters = new HashMap<String, String>();
				HashMap<String, String> maps=new HashMap<String, String>();
				maps.put("authType", "SHA1");
				maps.put("act", "api");
				maps.put("st", "get_about_list");
				maps.put("merchant_id",preferentialMercantDetailsBean.merchantId);
				maps.put("page", String.valueOf(pageNo));
				maps.put("num", String.valueOf(pageSize));
				maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(this, maps) +"YOUR_APP_SECRET_KEY"));
				netHelper.requestNetData(maps, CmsUrl.MERCHANT_URL.getUrl(), requestIndex, this, true);
			} else {
				dialogTools.dismissLoadingdialog();
				footerBuilder.hiddenLoadingFooter();
				isRefresh = true;
			}
		}
	}


	/**
	 * A Handler made with the no-argument constructor runs on the thread that built it, here the
	 * activity's main thread, so every UI change below happens there.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// mIsExit is checked first so that a reply arriving late does no UI work.
			if (!mIsExit) {
				// Both indicators are closed whatever started the request, since it is not known
				// here which one was shown.
				dialogTools.dismissLoadingdialog();
				footerBuilder.hiddenLoadingFooter();
				if (msg.what == MSG_RESPONSE_RESULT) {// 请求网络返回数据
					isRefresh = true;
					if (merchantListBean != null) {
						if ("0000".equals(merchantListBean.statusCode)) {
							if (!"".equals(merchantListBean.totalCount)) {
								// Pages are rounded up: totalCount "31" gives 31.0 / 15 ≈ 2.07, so
								// pageCount is 3.
								pageCount = (int) Math.ceil(Double.parseDouble(merchantListBean.totalCount) / pageSize);
							}
							// 判断当前是否有商户数据
							if (merchantDetails != null&& merchantDetails.size() > 0) {
								// The adapter is made and attached only on the first non-empty
								// result; later pages only notify it.
								if (adapter == null) {
									adapter = new OtherPreferentialMerchantAdapter();
									listView.setAdapter(adapter);
									listView.setVisibility(View.VISIBLE);
								}
								adapter.notifyDataSetChanged();
								listView.setVisibility(View.VISIBLE);
								findViewById(R.id.emptyView).setVisibility(View.GONE);
							} else {
								listView.setVisibility(View.GONE);
								findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
							}
						} else {
							listView.setVisibility(View.GONE);
							findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
						}
					} else {
						dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed),OtherPreferentialMerchantsActivity.this, false);
					}
				} else if (msg.what == MSG_RESPONSE_EMPTY) {
					isRefresh = true;
					// An empty later page keeps the rows already shown; the empty view appears
					// only when nothing was ever loaded.
					if (merchantDetails.isEmpty()) {
						listView.setVisibility(View.GONE);
						findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
					}
				} else if (msg.what == MSG_RESPONSE_NETWORKERROR) {
					// Only a scroll load rolls back pageNo, so scrolling again retries the failed
					// page.
					if (whoRequestNet == FROM_LISTVIEW) {
						pageNo--;
					}
					isRefresh = true;
					dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed),OtherPreferentialMerchantsActivity.this, false);
				}
			}
		};
	};
	String message;
	@Override
	public void response(Object result, int requestId) {
		// Replies with an older requestId are dropped silently, without closing any indicator.
		if (requestIndex == requestId) {
			if (result == null) {
				handler.sendEmptyMessage(MSG_RESPONSE_NETWORKERROR);
			} else {
				byte[] bs = (byte[]) result;
				// The bytes are decoded with the platform charset. A space is inserted after each
				// '<' and '>', and the result is flattened to plain text by Html.fromHtml before
				// parsing.
				String str = Html.fromHtml(new String(bs).replace(">", "> ").replace("<", "< ")).toString();
				merchantListBean = (OtherPreferentialMerchantsBean) new OtherPreferentialMerchantsParser().parse(str);
				if (merchantListBean != null) {
					if(merchantListBean.merchants != null && merchantListBean.merchants.size() >0){
						// The loop runs backwards so that remove(i) never shifts entries it has
						// not checked yet. It drops rows with no merchantId and the row of the
						// merchant this screen was opened for.
						for (int i = merchantListBean.merchants.size() - 1; i >= 0; i--) {
							OtherPreferentialMercantDetailBean mercantDetail = merchantListBean.merchants.get(i);
							if (TextUtils.isEmpty(mercantDetail.merchantId) || TextUtils.equals(mercantDetail.merchantId, preferentialMercantDetailsBean.merchantId)) {
								merchantListBean.merchants.remove(i);
							}
						}
						if (merchantListBean.merchants.size() > 0) {
							final OtherPreferentialMerchantsBean bean = merchantListBean;
							// The rows are appended inside a Runnable posted to the handler.
							// merchantDetails is therefore changed only on the handler's thread,
							// just before MSG_RESPONSE_RESULT is sent from there.
							handler.post(new Runnable() {
								@Override
								public void run() {
									merchantDetails.addAll(bean.merchants);
									handler.sendEmptyMessage(MSG_RESPONSE_RESULT);
								}
							});
						}else{
							// A reply whose rows were all filtered out is handled like a reply
							// with no rows.
							message = merchantListBean.message;
							handler.sendEmptyMessage(MSG_RESPONSE_EMPTY);
						}
					}else{
						message = merchantListBean.message;
						handler.sendEmptyMessage(MSG_RESPONSE_EMPTY);
					}
				} else {
					// A reply the parser could not turn into a bean is reported the same way as a
					// failed request.
					handler.sendEmptyMessage(MSG_RESPONSE_NETWORKERROR);
				}
			}
		}
	}
	/**
	 * The adapter reads merchantDetails directly, so it must be notified after every change to
	 * that list.
	 */
	class OtherPreferentialMerchantAdapter extends BaseAdapter{
		ViewHolder holder;
		OtherPreferentialMercantDetailBean merchantDetail;
		class ViewHolder{
			ImageView shopImg = null;
			TextView shopName = null;
			TextView shopAddress = null;
			TextView shopMessage = null;
			TextView merchantCoupon = null;
			TextView distance = null;
			public LinearLayout distanceIcon;//距离小图标
		}
		@Override
		public int getCount() {
			return merchantDetails.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated and its views are looked up once; the holder kept in the tag
			// saves those lookups when the row is reused.
			if (convertView == null) {
				convertView=getLayoutInflater().inflate(R.layout.listitem_mertchants, parent, false);
				holder = new ViewHolder();
				holder.shopName = (TextView) convertView.findViewById(R.id.shop_name);
				holder.merchantCoupon = (TextView) convertView.findViewById(R.id.merchant_coupon);
				holder.shopAddress = (TextView) convertView.findViewById(R.id.shop_address);
				holder.shopMessage = (TextView) convertView.findViewById(R.id.message);
				holder.distance = (TextView) convertView.findViewById(R.id.distance);
				holder.shopImg = (ImageView) convertView.findViewById(R.id.shop_image);
				holder.distanceIcon = (LinearLayout) convertView.findViewById(R.id.distance_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				// A reused row first gets the placeholder background back, so the previous
				// merchant's picture does not show while the new one loads.
				holder.shopImg.setBackgroundResource(R.drawable.imgloding);
			}
			merchantDetail = merchantDetails.get(position);
			holder.shopName.setText(merchantDetail.merchantName);
			holder.shopAddress.setText(merchantDetail.merchantAddress);
			holder.shopMessage.setText(merchantDetail.specialSummary);
			holder.merchantCoupon.setText(merchantDetail.merchantCoupon);
			//隐藏控件
			if(TextUtils.isEmpty(merchantDetail.merchantCoupon)){
				// The coupon row, lv2, is hidden when the merchant has no coupon text.
				convertView.findViewById(R.id.lv2).setVisibility(View.GONE);
			}else{
				convertView.findViewById(R.id.lv2).setVisibility(View.VISIBLE);
			}
			// The distance is shown only when both distance and cityId are present.
			if (TextUtils.isEmpty(merchantDetail.distance) || TextUtils.isEmpty(merchantDetail.cityId)) {
				holder.distance.setVisibility(View.GONE);
			}else{
				// distance is parsed and multiplied by 1000 before formatting; for example "1.25"
				// becomes 1250.0.
				holder.distance.setText(CommonHelper.formatDistance(Double.parseDouble(merchantDetail.distance)*1000));
				holder.distance.setVisibility(View.VISIBLE);
			}

			inflateImage(findImageUrl(merchantDetail), holder.shopImg, R.drawable.imgloding);
			
			final String name = merchantDetail.merchantName;
			double longitudeTemp = 0 , latitudetemp = 0;
			// If either parse throws, both coordinates end up 0. A bad jingdu leaves both unset,
			// and a bad weidu leaves latitude unset while the catch resets longitude.
			try {
				longitudeTemp = Double.parseDouble(merchantDetail.jingdu);
				latitudetemp = Double.parseDouble(merchantDetail.weidu);
			} catch (Exception e) {
				longitudeTemp = 0;
			}
			final double longitude= longitudeTemp;
			final double latitude= latitudetemp;
			// The listener captures this row's own final copies of name and coordinates, so each
			// row opens the map on its own merchant. The same listener is set on the distance icon
			// and on the address.
			OnClickListener onClickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(OtherPreferentialMerchantsActivity.this, MyMapActivity.class);
					intent.putExtra("longitude", longitude);
					intent.putExtra("latitude",latitude);
					if(name!=null){
						intent.putExtra("storeName", name);
					}
					startActivity(intent);
				}
			};
			holder.distanceIcon.setOnClickListener(onClickListener);
			holder.shopAddress.setOnClickListener(onClickListener);
			return convertView;
		}
	}
	
	/**
	 * Returns "" when the bean has no image map or no entry for the fixed key; otherwise the entry
	 * is turned into a full URL by WLTTools.getCMSURL.
	 */
	private String findImageUrl(OtherPreferentialMercantDetailBean merchantDetail) {
		String url = "";
		if (merchantDetail != null && merchantDetail.merchantImgPaths != null
				&& merchantDetail.merchantImgPaths.size() > 0) {
			// 各种屏幕尺寸都取 480x800 的图片
			String exactType = String.format(Locale.US, "merchant_img_%dx%d", 480, 800);

			// Only the 480x800 key is looked up, on every screen size; no other size is used as a
			// fallback.
			if (merchantDetail.merchantImgPaths.containsKey(exactType)) {
				url = merchantDetail.merchantImgPaths.get(exactType);
			}

			if (!TextUtils.isEmpty(url)) {
				return WLTTools.getCMSURL(this, url);
			}
		}
		return "";
	}
	
	boolean isShowLocationDialog = false;//是否弹出位置设置对话框
    private final double EARTH_RADIUS =6378137.0;
    //计算两个经纬度之间的距离(返回单位：米)
    private  double gps2m(double lat_a, double lng_a, double lat_b, double lng_b) {   
 	       // Haversine form: a and b are the latitude and longitude differences in radians, and s
 	       // is the central angle times EARTH_RADIUS in metres.
 	       double radLat1 = (lat_a * Math.PI / 180.0);   
 	       double radLat2 = (lat_b * Math.PI / 180.0);  
          double a = radLat1 - radLat2;  
          double b = (lng_a - lng_b) * Math.PI / 180.0;  
          // For two points exactly one degree of latitude apart, a ≈ 0.017453 and b = 0. This
          // gives s ≈ 0.017453 rad, which times 6378137 is about 111319 m.
          double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) + Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));   
          s = s *EARTH_RADIUS;   
          s = Math.round(s * 10000) / 10000;   
          return s;   
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Logs the exit event that matches the entry event sent in process for the same type.
		if(TYPE_OTHERPREFERENTIALMERCHANT == type){
			TCAgent.onEvent(this, "10508", "特惠商户_其他门店_退出");
		} else if(TYPE_SURROUNDINGMERCHANT == type){
			TCAgent.onEvent(this, "10509", "特惠商户_周围商户_退出");
		}
	}
}
