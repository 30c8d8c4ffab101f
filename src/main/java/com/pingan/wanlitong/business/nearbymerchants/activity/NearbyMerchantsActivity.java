/*
 * Shows a paged list of nearby merchants that the user narrows by city, distance, category,
 * discount type, sort order and keyword. On first resume it gets a location fix and calls
 * requestNetData(1). The response whose connection type is 1 replaces nearbyMerchantsBean, which
 * supplies every filter option list, and resets all filter ids to the server's defaults. Later
 * filter changes, searches and scrolling call requestNetData(0), which only appends merchants to
 * the shared list. Each request carries a freshly incremented requestIndex, and response ignores
 * any answer whose index no longer matches, so only the newest request changes the screen.
 */
package com.pingan.wanlitong.business.nearbymerchants.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.movie.bean.City;
import com.pingan.wanlitong.business.nearbymerchants.adapter.NearbyMerchantsAdapter;
import com.pingan.wanlitong.business.nearbymerchants.bean.NearbyMerchantsBean;
import com.pingan.wanlitong.business.nearbymerchants.parser.NearbyMerchantsParser;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.FooterViewBuilder;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.view.CustomTextView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Map;

/**
 * Implementing HttpDataHandler lets netHelper deliver every server reply to response on this
 * activity, with the connection id that requestNetData built.
 */
public class NearbyMerchantsActivity extends BaseNavigateActivity implements View.OnClickListener, HttpDataHandler {
	private View popLayout = null; // 选择条件列表
	private View popDistance = null; // 选择距离
	private RadioGroup radioGroup = null; // 距离单选按钮组
	private RelativeLayout lvDistance = null; // 所有单选按钮父布局

	/**
	 * These ids start empty and are first filled from a type-1 response; requestNetData sends them
	 * exactly as they are, so requests made before that carry empty strings.
	 */
	private String cityId = ""; // 中心点城市ID
	private String categoryId = ""; // 搜索商户类型
	private String rangeId = ""; // 搜索范围距离ID
	private String prefId = ""; // 优惠类型
	private String sortId = ""; // 排序ID
	private String searchName = ""; // 搜索用的商家名称
	private final CommonNetHelper netHelper = new CommonNetHelper(this); // 请求网络对象
	/**
	 * mMotionY is taken on ACTION_DOWN, and deltaY is updated only on ACTION_MOVE, so on ACTION_UP
	 * it still holds the value from the last move event.
	 */
	private int mMotionY = 0; // 最后点击到的Y坐标
	private int deltaY = 0; // 最后点击的Y坐标与滑动后最终停留的Y坐标差值
	/**
	 * The adapter is built over this same list object, so clearing or appending here followed by
	 * notifyDataSetChanged is how the list view is updated.
	 */
	public ArrayList<NearbyMerchantsBean.Merchant> merchants = new ArrayList<NearbyMerchantsBean.Merchant>();// 商家列表
	public boolean isFirstRequest = true; // 是否第一次加载
	/**
	 * A value of 0 means no fix: requestNetData sends an empty lng/lat for 0, and response treats
	 * both being below 0.01 as "cannot locate".
	 */
	private double myLongitude = 0;
	private double myLatitude = 0;
	/**
	 * Set in onDestroy; after that requestNetData no longer shows a loading footer or dialog.
	 */
	private boolean isDestroy = false; // 页面退出标志
	private boolean hasSearched = false; // 是否进过搜索
	private String address = null; // 定位后的地址

	private CustomTextView userLocation; // 定位位置
	private FooterViewBuilder footerBuilder; // 加载更多处理
	private SharedPreferences preferences;
	private NearbyMerchantsBean nearbyMerchantsBean; // NearbyMerchantsBean
	private NearbyMerchantsAdapter merchantsAdapter; // 商家列表适配器
	private PopListAdapter popListAdapter;
	private ListView listView;
	private TextView rangeTv;
	private TextView categoryTv;
	private TextView prefTv;
	private TextView sortTv;
	private EditText searchText;

	private TextView actionBarCityText;

	private RelativeLayout searchLayout; // 搜索布局
	private LinearLayout linearLayout; // 选择条件布局

	/**
	 * 请求城市码
	 */
	private final int REQUEST_CITY = 1;
	/**
	 * 搜索栏是否显示标志
	 */
	private int btnState = 0; // 0：隐藏；1：显示
	/**
	 * 弹出框的类型状态
	 */
	private int dialogState = 0; // 1：分类；2：优惠；3：排序；
	/**
	 * whoRequestNet decides whether a request shows the list footer or a modal loading dialog, and
	 * whether a failure rolls pageNo back.
	 */
	private final int FROM_LISTVIEW = 1; // 请求数据从ListView来的
	private final int FROM_OTHERS = 2; // 请求数据从其它数据来的
	private int whoRequestNet = FROM_OTHERS;
	/**
	 * pageNo is 1-based, and pageCount comes from the server. With pageCount 3, scrolling moves
	 * pageNo from 1 to 2 to 3, and then only the empty footer is shown.
	 */
	private int pageNo = 1; // 当前页码
	private int pageCount = 0; // 总页码
	private final int pageSize = 15; // 每页显示个数
	boolean isShowLocationDialog = false; // 是否显示为定位到位置标志位
	/**
	 * 请求对应的索引
	 */
	private int requestIndex = 0;
	/**
	 * 是否需要刷新操作
	 */
	private boolean isRefresh = false;

	/**
	 * 显示弹框窗
	 */
	private boolean showPop = false;

	/**
	 * The distance radio buttons are filled only on the first opening of the distance panel that
	 * has range data; the layout listener then clears this flag.
	 */
	private boolean firstShowDistance = true;

	/**
	 * The device's own city from the first response, or "00000000" when there is no fix.
	 * setBarViews compares the viewed cityId with it to decide whether the distance filter can be
	 * used.
	 */
	private String currentCityId = "";
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// mIsExit is inherited from the base activity; the footer is left alone once the page
			// is exiting.
			if (!mIsExit) {
				footerBuilder.hiddenLoadingFooter();
			}
		}
	};

	/**
	 * 城市点击监听器
	 */
	private final View.OnClickListener cityClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The city list comes from the last type-1 response, so the picker cannot open until
			// that response has arrived.
			if (nearbyMerchantsBean != null) {
				Intent cityListIntent = new Intent(getApplicationContext(), CityListActivity.class);
				cityListIntent.putExtra("cityList", nearbyMerchantsBean.getCityFilterList());
				cityListIntent.putExtra("nowCity", nearbyMerchantsBean.getNowCity());
				startActivityForResult(cityListIntent, REQUEST_CITY);
			}
		}
	};

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_nearbymerchants;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected void initPageView() {
		super.initPageView();

		// A custom action bar view holds the city name, the button that opens the city picker, and
		// the button that toggles the search bar.
		View customNav = LayoutInflater.from(this).inflate(R.layout.nearby_merchants_action_bar_custom_view, null);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		getSupportActionBar().setCustomView(customNav, param);
		actionBarCityText = (TextView) customNav.findViewById(R.id.action_bar_city_text);
		actionBarCityText.setText("附近特惠");
		View actionBarCityBtn = customNav.findViewById(R.id.action_bar_city_btn);
		actionBarCityBtn.setOnClickListener(cityClickListener);
		View actionBarSearchBtn = customNav.findViewById(R.id.action_bar_search_btn);
		actionBarSearchBtn.setOnClickListener(this);

		// This preferences file keeps the display names saved by saveBarData; iniBarViews reads
		// the city and sort names from it before any server data exists.
		preferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);

		searchText = (EditText) findViewById(R.id.search_text);
		categoryTv = (TextView) findViewById(R.id.tv_category);
		rangeTv = (TextView) findViewById(R.id.tv_range);
		prefTv = (TextView) findViewById(R.id.tv_pref);
		sortTv = (TextView) findViewById(R.id.tv_sort);

		userLocation = (CustomTextView) findViewById(R.id.user_location);

		popLayout = findViewById(R.id.pop_layout);
		popDistance = findViewById(R.id.pop_distance);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		lvDistance = (RelativeLayout) findViewById(R.id.lv_distance);

		listView = (ListView) findViewById(R.id.listView);

		footerBuilder = FooterViewBuilder.create(this);
		// Once the "no more" footer is dismissed, isRefresh is re-armed so that reaching the
		// bottom can be handled again.
		footerBuilder.setCallback(new FooterViewBuilder.Callback() {

			@Override
			public void afterDismissEmpty() {
				isRefresh = true;
			}
		});

		// The footer is added before any adapter is set and counts as a list row, which is why the
		// item click handler checks positions against merchants.size().
		listView.addFooterView(footerBuilder.build());

		footerBuilder.hiddenLoadingFooter();

		searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);

		initPopupWindow();
		iniBarViews();
	}

	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();

		// 分类
		findViewById(R.id.lv_category).setOnClickListener(this);
		// 距离
		findViewById(R.id.lv_range).setOnClickListener(this);
		// 优惠
		findViewById(R.id.lv_pref).setOnClickListener(this);
		// 排序
		findViewById(R.id.lv_sort).setOnClickListener(this);
		findViewById(R.id.btnSearch).setOnClickListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A position equal to merchants.size() is the footer row, which has no merchant
				// behind it.
				if (position >= merchants.size()) {
					return;
				}
				final Intent intent = new Intent(NearbyMerchantsActivity.this, NearbyMerchantDetailActivity.class);
				intent.putExtra("merchantId", merchants.get(position).getMerchant_id());
				intent.putExtra("cityId", cityId);
				intent.putExtra("currentCityId", currentCityId);
				startActivity(intent);
			}
		});

		// 滑动
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The bottom is reached when the last visible row, the footer included, is the
				// last row. isRefresh works as a one-shot gate: it is cleared here and set again
				// only by a response or a failed request, so continued scrolling cannot request
				// the same page twice.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if (isRefresh) {
						isRefresh = false;
						if (pageNo < pageCount) {
							pageNo++;
							TCAgent.onEvent(NearbyMerchantsActivity.this, "12009", "附近特惠_滚动翻页_" + pageNo);
							// 继续向服务器请求商家列表
							whoRequestNet = FROM_LISTVIEW;
							requestNetData(0);
						} else if (totalItemCount > visibleItemCount) {
							footerBuilder.showEmptyFooter();
						}
					}
				}
			}
		});

		// On release, a downward drag shows the filter bar, and the search bar too if it is
		// toggled on; an upward drag hides them. Returning false leaves the list's own scrolling
		// untouched.
		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int y = (int) event.getY();
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mMotionY = y;
						break;
					case MotionEvent.ACTION_MOVE:
						deltaY = y - mMotionY;
						break;
					case MotionEvent.ACTION_UP:
						if (deltaY > 0) { // 下拉
							if (btnState == 1) {
								searchLayout.setVisibility(View.VISIBLE);
							}
							linearLayout.setVisibility(View.VISIBLE);
						} else if (deltaY < 0) { // 上拉
							linearLayout.setVisibility(View.GONE);
							if (btnState == 1) {
								searchLayout.setVisibility(View.GONE);
							}
						}
						break;
					default:
						break;
				}
				return false;
			}
		});

		// A touch on the dimmed overlay, either down or cancel, closes the open panel; returning
		// true consumes it.
		popLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_CANCEL == event.getAction()) {
					dismissPop();
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					dismissPop();
				}
				return true;
			}
		});

		popDistance.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_CANCEL == event.getAction()) {
					dismissPop();
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					dismissPop();
				}
				return true;
			}
		});

		// These two views consume every touch they receive, so the touch goes no further.
		findViewById(R.id.blank).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		findViewById(R.id.content).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A picked city keeps the category, range, discount and sort ids from the last type-1
		// response rather than the user's current choices, then clears the list and requests again
		// with ifUpdate 0.
		if (requestCode == REQUEST_CITY && resultCode == RESULT_OK && data != null) {
			City city = (City) data.getSerializableExtra("city");
			if (city != null) {
				cityId = city.getCityId();
				categoryId = nearbyMerchantsBean.getCategory();
				rangeId = nearbyMerchantsBean.getRangeId();
				prefId = nearbyMerchantsBean.getPref();
				sortId = nearbyMerchantsBean.getSort();
				dismissPop();
				setBarViews(cityId, rangeId, categoryId, prefId, sortId);
				resetMerchantList();
				whoRequestNet = FROM_OTHERS;
				requestNetData(0);
				TCAgent.onEvent(getApplicationContext(), "12001", "附近特惠_市选择_" + city.getCityName());
				if (merchantsAdapter != null) {
					merchantsAdapter.setCityId(cityId);
					merchantsAdapter.notifyDataSetChanged();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// A new intent that carries a City takes the same path as a result from the city
			// picker.
			City city = (City) intent.getSerializableExtra("city");
			if (city != null) {
				cityId = city.getCityId();
				categoryId = nearbyMerchantsBean.getCategory();
				rangeId = nearbyMerchantsBean.getRangeId();
				prefId = nearbyMerchantsBean.getPref();
				sortId = nearbyMerchantsBean.getSort();
				dismissPop();
				setBarViews(cityId, rangeId, categoryId, prefId, sortId);
				resetMerchantList();
				whoRequestNet = FROM_OTHERS;
				requestNetData(0);
				TCAgent.onEvent(getApplicationContext(), "12001", "附近特惠_市选择_" + city.getCityName());
				if (merchantsAdapter != null) {
					merchantsAdapter.setCityId(cityId);
					merchantsAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Location is requested only once per activity instance. With no network, isFirstRequest
		// stays true, so the next resume tries again.
		if (!CommonHelper.isNetworkAvailable(this)) {
			dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), this, false);
		} else {
			if (isFirstRequest) {
				// 开始定位
				dialogTools.showModelessLoadingDialog();
				// 开启一个定位监听
				BaiduLocationManager.INSTANCE.getLocation(new BaiduLocationManager.OnLocationChangedListener() {

					@Override
					public void onLocationChanged(BDLocation location) {
						// Both branches request with ifUpdate 1. When location is null the
						// coordinates stay 0, and response then shows the "cannot locate" text.
						if (location != null) {
							// 成功
							myLatitude = location.getLatitude();
							myLongitude = location.getLongitude();
							address = location.getAddrStr();
							whoRequestNet = FROM_OTHERS; // 定位后刷新
							requestNetData(1);
						} else {
							whoRequestNet = FROM_OTHERS; // 定位后刷新
							requestNetData(1);
						}
					}

				});

				isFirstRequest = false;
			}
		}

	}

	/**
	 * 隐藏下拉弹出窗
	 */
	private void dismissPop() {
		// Hides both the list panel and the distance panel and restores the filter bar; every
		// selection path calls this before it requests again.
		showPop = false;
		popLayout.setVisibility(View.GONE);
		popDistance.setVisibility(View.GONE);

		resetSelectBar();
	}

	/**
	 * 恢复选择条件栏
	 */
	private void resetSelectBar() {

		findViewById(R.id.line1).setVisibility(View.VISIBLE);
		findViewById(R.id.line2).setVisibility(View.VISIBLE);
		findViewById(R.id.line3).setVisibility(View.VISIBLE);

		findViewById(R.id.lv_range).setVisibility(View.VISIBLE);
		findViewById(R.id.lv_category).setVisibility(View.VISIBLE);
		findViewById(R.id.lv_pref).setVisibility(View.VISIBLE);
		findViewById(R.id.lv_sort).setVisibility(View.VISIBLE);

		findViewById(R.id.arrow1).setBackgroundResource(R.drawable.arrow_down_orange);
		findViewById(R.id.arrow2).setBackgroundResource(R.drawable.arrow_down_orange);
		findViewById(R.id.arrow3).setBackgroundResource(R.drawable.arrow_down_orange);
		findViewById(R.id.arrow4).setBackgroundResource(R.drawable.arrow_down_orange);

		// A maximum of 4 ems keeps the four tab labels short enough to share the bar;
		// hiddenSelectBar widens the active one to 100.
		rangeTv.setMaxEms(4);
		categoryTv.setMaxEms(4);
		prefTv.setMaxEms(4);
		sortTv.setMaxEms(4);
	}

	/**
	 * 隐藏选择条件
	 */
	private void hiddenSelectBar(View view) {

		// Hides all four tabs and their separators and resets every arrow, then shows only the
		// given tab with an up arrow, so it fills the bar above the open panel.
		findViewById(R.id.line1).setVisibility(View.GONE);
		findViewById(R.id.line2).setVisibility(View.GONE);
		findViewById(R.id.line3).setVisibility(View.GONE);

		findViewById(R.id.lv_range).setVisibility(View.GONE);
		findViewById(R.id.lv_category).setVisibility(View.GONE);
		findViewById(R.id.lv_pref).setVisibility(View.GONE);
		findViewById(R.id.lv_sort).setVisibility(View.GONE);

		findViewById(R.id.arrow1).setBackgroundResource(R.drawable.arrow_down_orange);
		findViewById(R.id.arrow2).setBackgroundResource(R.drawable.arrow_down_orange);
		findViewById(R.id.arrow3).setBackgroundResource(R.drawable.arrow_down_orange);
		findViewById(R.id.arrow4).setBackgroundResource(R.drawable.arrow_down_orange);

		view.setVisibility(View.VISIBLE);
		switch (view.getId()) {
			case R.id.lv_range:
				findViewById(R.id.arrow1).setBackgroundResource(R.drawable.arrow_up_orange);
				rangeTv.setMaxEms(100);
				break;
			case R.id.lv_category:
				findViewById(R.id.arrow2).setBackgroundResource(R.drawable.arrow_up_orange);
				categoryTv.setMaxEms(100);
				break;
			case R.id.lv_pref:
				findViewById(R.id.arrow3).setBackgroundResource(R.drawable.arrow_up_orange);
				prefTv.setMaxEms(100);
				break;
			case R.id.lv_sort:
				findViewById(R.id.arrow4).setBackgroundResource(R.drawable.arrow_up_orange);
				sortTv.setMaxEms(100);
				break;
		}
	}

	private void showPop(View view) {
		showPop = true;
		findViewById(R.id.pop_layout).setVisibility(View.VISIBLE);
		hiddenSelectBar(view);
	}

	/**
	 * 下拉弹出距离框
	 *
	 * @param view
	 */
	private void showPopDistance(View view) {
		showPop = true;
		findViewById(R.id.pop_distance).setVisibility(View.VISIBLE);
		hiddenSelectBar(view);
		// Filling happens only on the first opening that has range data. Later openings reuse the
		// radio buttons' current checked state and tags.
		if (firstShowDistance && null != nearbyMerchantsBean && !GenericUtil.isEmpty(nearbyMerchantsBean.getRangeFilterList())) {
			radioGroup.setVisibility(View.VISIBLE);
			lvDistance.setVisibility(View.VISIBLE);
			findViewById(R.id.lv_group).setVisibility(View.VISIBLE);
			findViewById(R.id.blank).setVisibility(View.VISIBLE);
			// At most 10 options are shown, and the last one always goes in slot 9, so the far end
			// of the slider is fixed. For example, 4 ranges use slots 0, 1, 2 and 9.
			final int count = Math.min(nearbyMerchantsBean.getRangeFilterList().size(), 10);
			for (int i = 0; i < count; i++) {
				TextView textView = null;
				RadioButton radio = null;
				final NearbyMerchantsBean.Range range = nearbyMerchantsBean.getRangeFilterList().get(i);
				if (i == count - 1) {
					textView = (TextView) findViewById(R.id.text9);
					radio = (RadioButton) findViewById(R.id.radio9);
				} else {
					switch (i) {
						case 0:
							textView = (TextView) findViewById(R.id.text0);
							radio = (RadioButton) findViewById(R.id.radio0);
							break;
						case 1:
							textView = (TextView) findViewById(R.id.text1);
							radio = (RadioButton) findViewById(R.id.radio1);
							break;
						case 2:
							textView = (TextView) findViewById(R.id.text2);
							radio = (RadioButton) findViewById(R.id.radio2);
							break;
						case 3:
							textView = (TextView) findViewById(R.id.text3);
							radio = (RadioButton) findViewById(R.id.radio3);
							break;
						case 4:
							textView = (TextView) findViewById(R.id.text4);
							radio = (RadioButton) findViewById(R.id.radio4);
							break;
						case 5:
							textView = (TextView) findViewById(R.id.text5);
							radio = (RadioButton) findViewById(R.id.radio5);
							break;
						case 6:
							textView = (TextView) findViewById(R.id.text6);
							radio = (RadioButton) findViewById(R.id.radio6);
							break;
						case 7:
							textView = (TextView) findViewById(R.id.text7);
							radio = (RadioButton) findViewById(R.id.radio7);
							break;
						case 8:
							textView = (TextView) findViewById(R.id.text8);
							radio = (RadioButton) findViewById(R.id.radio8);
							break;
					}
				}

				if (textView != null) {
					textView.setText(nearbyMerchantsBean.getRangeFilterList().get(i).getRangeName());
					textView.setVisibility(View.VISIBLE);
				}
				if (radio != null) {
					// The option whose id equals the current rangeId starts out checked. The tag
					// stores the Range so that the check listener can read its id and name.
					if (TextUtils.equals(rangeId, range.getRangeId())) {
						radio.setChecked(true);
					} else {
						radio.setChecked(false);
					}
					radio.setTag(range);
					radio.setVisibility(View.VISIBLE);
				}
			}
			// The listener runs after layout, when widths and positions are known, and moves each
			// label horizontally. Vertical bounds are kept.
			radioGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					firstShowDistance = false;
					for (int i = 0; i < count; i++) {
						TextView textView = null;
						RadioButton radio = null;
						if (i == count - 1) {
							textView = (TextView) findViewById(R.id.text9);
							radio = (RadioButton) findViewById(R.id.radio9);
						} else {
							switch (i) {
								case 0:
									textView = (TextView) findViewById(R.id.text0);
									radio = (RadioButton) findViewById(R.id.radio0);
									break;
								case 1:
									textView = (TextView) findViewById(R.id.text1);
									radio = (RadioButton) findViewById(R.id.radio1);
									break;
								case 2:
									textView = (TextView) findViewById(R.id.text2);
									radio = (RadioButton) findViewById(R.id.radio2);
									break;
								case 3:
									textView = (TextView) findViewById(R.id.text3);
									radio = (RadioButton) findViewById(R.id.radio3);
									break;
								case 4:
									textView = (TextView) findViewById(R.id.text4);
									radio = (RadioButton) findViewById(R.id.radio4);
									break;
								case 5:
									textView = (TextView) findViewById(R.id.text5);
									radio = (RadioButton) findViewById(R.id.radio5);
									break;
								case 6:
									textView = (TextView) findViewById(R.id.text6);
									radio = (RadioButton) findViewById(R.id.radio6);
									break;
								case 7:
									textView = (TextView) findViewById(R.id.text7);
									radio = (RadioButton) findViewById(R.id.radio7);
									break;
								case 8:
									textView = (TextView) findViewById(R.id.text8);
									radio = (RadioButton) findViewById(R.id.radio8);
									break;
							}
						}
						if (radio != null && textView != null) {
							// 文字居中对齐到单选按钮
							int left = radioGroup.getLeft() + radio.getLeft()
									+ (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mDisplayMetrics) - textView.getWidth() / 2;
							if (left < 0) {
								left = 0;
							}
							textView.layout(left, textView.getTop(), left + textView.getWidth(), textView.getBottom());
						}
					}
				}
			});

			// A new distance resets paging and clears the list, then updates rangeId and the tab
			// label. Closing the panel and requesting are delayed by 200 ms so the checked state
			// is visible first.
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					pageNo = 1;
					pageCount = 0;
					final NearbyMerchantsBean.Range range = (NearbyMerchantsBean.Range) (group.findViewById(checkedId).getTag());
					resetMerchantList();
					rangeId = range.getRangeId();
					rangeTv.setText(range.getRangeName());
					/**
					 * 统计 -> 距离选择
					 */
					TCAgent.onEvent(getApplicationContext(),"12002", "附近特惠_距离选择");
					// 延时0.2s隐藏弹出窗
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							dismissPop();
							whoRequestNet = FROM_OTHERS;
							requestNetData(0);
						}
					}, 200);
				}
			});
		}

	}

	@Override
	public void onBackPressed() {
		// Back closes an open panel first; the activity finishes only when no panel is showing.
		if (showPop) {
			dismissPop();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping any tab while a panel is open only closes it. Otherwise dialogState is set
		// before notifyDataSetChanged, so PopListAdapter rebuilds from the matching option list.
		switch (v.getId()) {
			case R.id.btnSearch:
				searchName = searchText.getText().toString();
				// An empty keyword only shows an alert. The request reads the keyword from
				// searchText, not from searchName.
				if (!"".equals(searchName)) {
					resetMerchantList();
					pageNo = 1;
					pageCount = 0;
					whoRequestNet = FROM_OTHERS;
					requestNetData(0);
					hasSearched = true;
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchText.getApplicationWindowToken(), 0);
				} else {
					// 提示
					dialogTools.showOneButtonAlertDialog("关键字不能为空", this, false);
				}
				break;
			case R.id.lv_range:
				if (showPop)
					dismissPop();
				else {
					// popListAdapter is created in initPopupWindow during initPageView, so it
					// exists once the views are set up.
					if (null != popListAdapter) {
						popListAdapter.notifyDataSetChanged();
						showPopDistance((findViewById(R.id.lv_range)));
					}
				}
				break;
			case R.id.lv_category:
				if (showPop)
					dismissPop();
				else {
					dialogState = 1;
					if (null != popListAdapter) {
						popListAdapter.notifyDataSetChanged();
						showPop(findViewById(R.id.lv_category));
					}
				}
				break;
			case R.id.lv_pref:
				if (showPop)
					dismissPop();
				else {
					dialogState = 2;
					if (null != popListAdapter) {
						popListAdapter.notifyDataSetChanged();
						showPop(findViewById(R.id.lv_pref));
					}
				}
				break;
			case R.id.lv_sort:
				if (showPop)
					dismissPop();
				else {
					dialogState = 3;
					if (null != popListAdapter) {
						popListAdapter.notifyDataSetChanged();
						showPop(findViewById(R.id.lv_sort));
					}
				}
				break;
			case R.id.action_bar_search_btn:
				// The action bar button toggles the search bar. Hiding it after a search clears
				// the keyword and reloads the list without it.
				if (btnState == 0) {
					searchLayout.setVisibility(View.VISIBLE);
					btnState = 1;
					hasSearched = false;
				} else if (btnState == 1) {
					searchLayout.setVisibility(View.GONE);
					btnState = 0;
					// 隐藏输入法
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchText.getApplicationWindowToken(), 0);
					if (hasSearched) {
						pageNo = 1;
						pageCount = 0;
						resetMerchantList();
						searchText.setText("");// 置空
						whoRequestNet = FROM_OTHERS;
						requestNetData(0);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void response(Object result, int connectionId) {
		// The loading UI is dismissed for every reply, stale ones included, before the index
		// check.
		dialogTools.dismissLoadingdialog();
		footerBuilder.hiddenLoadingFooter();

		// The index is packed into the connection id by requestNetData. A reply to an older
		// request fails this check and changes nothing else.
		if (CommonNetHelper.getIndex(connectionId) == requestIndex) {
			if (result == null) {
				// On a failed page load pageNo is rolled back and the scroll gate re-armed, so the
				// next scroll to the bottom retries the same page.
				if (whoRequestNet == FROM_LISTVIEW) {
					pageNo--;
					isRefresh = true;
				}
				dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), this, false);
			} else {
				final byte[] bytes = (byte[]) result;
				// The body is decoded with the platform charset, a space is added beside every
				// angle bracket, the result is run through Html.fromHtml, and the parser reads the
				// plain text that comes out.
				final String str = Html.fromHtml(new String(bytes).replace(">", "> ").replace("<", " <")).toString();
				LogsPrinter.debugError(str);
				NearbyMerchantsBean bean = (NearbyMerchantsBean) new NearbyMerchantsParser().parse(str);
				// The scroll gate is re-armed for any non-null reply, whether or not it parses.
				isRefresh = true;
				if (bean != null) {
					if (TextUtils.equals("0000", bean.getStatusCode())) {
						// Type 1 comes from ifUpdate 1, the location-triggered load. Only that
						// reply replaces the option lists and resets every filter id to the
						// server's defaults.
						if (CommonNetHelper.getType(connectionId) == 1) {
							nearbyMerchantsBean = bean;
							currentCityId = nearbyMerchantsBean.getNowCity();
							// Both coordinates below 0.01 count as no fix, as with the untouched
							// 0,0 default. The device city then becomes "00000000" and the
							// distance tab is greyed out and made unclickable.
							if (Double.compare(myLongitude, 0.01) < 0 && Double.compare(myLatitude, 0.01) < 0) {
								currentCityId = "00000000";
								userLocation.setText("无法定位您当前的位置");
								rangeTv.setTextColor(Color.GRAY);
								findViewById(R.id.lv_range).setClickable(false);
							} else if (!TextUtils.isEmpty(address) && !TextUtils.equals("null", address)) {
								userLocation.setText(getString(R.string.preferentialmerchant_location) + address);
							} else {
								userLocation.setText("无法定位您当前的位置");
							}
							cityId = bean.getCityId();
							rangeId = bean.getRangeId();
							categoryId = bean.getCategory();
							prefId = bean.getPref();
							sortId = bean.getSort();
							// Names are saved before setBarViews runs, and setBarViews may then
							// switch rangeId to the whole-city option when the viewed city is not
							// the device city.
							saveBarData(bean);
							setBarViews(cityId, rangeId, categoryId, prefId, sortId);
							// The adapter is created at most once and is bound to the device city,
							// which its rows receive through setCityId.
							if (merchantsAdapter == null) {
								merchantsAdapter = new NearbyMerchantsAdapter(this, merchants, currentCityId);
								listView.setAdapter(merchantsAdapter);
							}
							merchantsAdapter.setCityId(currentCityId);
						}

						// Going through Double accepts values such as "3.0"; the cast drops any
						// fraction, so 3.0 becomes 3.
						pageCount = (int) Double.parseDouble(bean.getPageCount());
						// Each reply's page is appended, and only a reset clears earlier pages.
						if (!GenericUtil.isEmpty(bean.getMerchantList())) {
							merchants.addAll(bean.getMerchantList());
						}

						if (merchantsAdapter == null) {
							merchantsAdapter = new NearbyMerchantsAdapter(this, merchants, currentCityId);
							listView.setAdapter(merchantsAdapter);
						} else {
							merchantsAdapter.notifyDataSetChanged();
						}

						// The empty view appears only when no merchants have been loaded at all,
						// not when a later page is empty.
						if (!GenericUtil.isEmpty(merchants)) {
							listView.setVisibility(View.VISIBLE);
							findViewById(R.id.emptyView).setVisibility(View.GONE);
						} else {
							listView.setVisibility(View.GONE);
							findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
						}
					} else {
						dialogTools.showOneButtonAlertDialog(bean.getMessage(), this, false);
					}
				} else {
					dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), this, false);
				}
			}
		}
	}

	/**
	 * These initial labels come from the saved names, or from fixed defaults, and stay until the
	 * first type-1 reply calls setBarViews.
	 */
	private void iniBarViews() {
		actionBarCityText.setText(preferences.getString("cityName", "上海市"));
		sortTv.setText(preferences.getString("sortName", "从近到远"));
		rangeTv.setText("距离");
		categoryTv.setText("分类");
		prefTv.setText("优惠");
	}

	/**
	 * 保存选项栏文本中文名称
	 *
	 * @param bean
	 */
	private void saveBarData(NearbyMerchantsBean bean) {
		// For each option list, the name of the entry whose id matches the current id is saved. A
		// list with no match leaves the stored name as it was, and commit writes the file
		// synchronously.
		if (bean == null || !"0000".equals(bean.getStatusCode()))
			return;
		SharedPreferences.Editor edit = preferences.edit();
		for (City city : bean.getCityFilterList()) {
			if (!TextUtils.isEmpty(cityId) && TextUtils.equals(cityId, city.getCityId())) {
				edit.putString("cityName", city.getCityName());
				break;
			}
		}
		// 距离
		for (NearbyMerchantsBean.Range range : bean.getRangeFilterList()) {
			if (!TextUtils.isEmpty(rangeId) && TextUtils.equals(rangeId, range.getRangeId())) {
				edit.putString("rangeName", range.getRangeName());
				break;
			}
		}
		// 分类
		for (NearbyMerchantsBean.Category category : bean.getCategoryList()) {
			if (!TextUtils.isEmpty(categoryId) && TextUtils.equals(categoryId, category.getCatetoryId())) {
				edit.putString("categoryName", category.getCatetoryName());
				break;
			}
		}
		// 优惠
		for (NearbyMerchantsBean.PrefType prefType : bean.getPrefType()) {
			if (!TextUtils.isEmpty(prefId) && TextUtils.equals(prefId, prefType.getPrefId())) {
				edit.putString("prefName", prefType.getPrefName());
				break;
			}
		}
		// 排序
		for (NearbyMerchantsBean.SortType sortType : bean.getSortType()) {
			if (!TextUtils.isEmpty(sortId) && TextUtils.equals(sortId, sortType.getSortId())) {
				edit.putString("sortName", sortType.getSortName());
				break;
			}
		}
		edit.commit();
	}

	/**
	 * 设置选项栏文本
	 *
	 * @param cityId
	 * @param rangeId
	 * @param categoryId
	 * @param prefId
	 * @param sortId
	 */
	private void setBarViews(String cityId, String rangeId, String categoryId, String prefId, String sortId) {
		// Does nothing until the first bean arrives. The "全城" and "全部" option names are shown as
		// the generic tab titles instead.
		if (nearbyMerchantsBean == null)
			return;
		// 设置城市名称
		for (City city : nearbyMerchantsBean.getCityFilterList()) {
			if (TextUtils.equals(cityId, city.getCityId())) {
				actionBarCityText.setText(city.getCityName());
				break;
			}
		}

		// 设置距离
		if (TextUtils.equals(cityId, currentCityId)) {
			for (NearbyMerchantsBean.Range range : nearbyMerchantsBean.getRangeFilterList()) {
				if (TextUtils.equals(rangeId, range.getRangeId())) {
					rangeTv.setText(range.getRangeName());
					if (TextUtils.equals("全城", range.getRangeName())) {
						rangeTv.setText("距离");
					}
					findViewById(R.id.lv_range).setClickable(true);
					rangeTv.setTextColor(getResources().getColor(R.color.textBlack));
					break;
				}
			}
		} else {
			// In another city, distance is forced to the whole-city option: its id is written into
			// the rangeId field and the tab is disabled.
			radioGroup.check(R.id.radio0);
			for (NearbyMerchantsBean.Range range : nearbyMerchantsBean.getRangeFilterList()) {
				if (TextUtils.equals("全城", range.getRangeName())) {
					rangeTv.setText("距离");
					findViewById(R.id.lv_range).setClickable(false);
					rangeTv.setTextColor(Color.GRAY);
					this.rangeId = range.getRangeId();
					break;
				}
			}
		}

		// 设置分类
		for (NearbyMerchantsBean.Category category : nearbyMerchantsBean.getCategoryList()) {
			if (TextUtils.equals(categoryId, category.getCatetoryId())) {
				categoryTv.setText(category.getCatetoryName());
				if (TextUtils.equals("全部", category.getCatetoryName())) {
					categoryTv.setText("分类");
				}
				break;
			}
		}

		// 设置优惠
		for (NearbyMerchantsBean.PrefType prefType : nearbyMerchantsBean.getPrefType()) {
			if (TextUtils.equals(prefId, prefType.getPrefId())) {
				prefTv.setText(prefType.getPrefName());
				if (TextUtils.equals("全部", prefType.getPrefName())) {
					prefTv.setText("优惠");
				}
				break;
			}
		}
		// 设置排序
		for (NearbyMerchantsBean.SortType sortType : nearbyMerchantsBean.getSortType()) {
			if (TextUtils.equals(sortId, sortType.getSortId())) {
				sortTv.setText(sortType.getSortName());
				break;
			}
		}
	}

	/**
	 * 重置商家列表
	 */
	private void resetMerchantList() {
		// Both the list and the empty view are hidden until the next reply decides which one to
		// show.
		if (merchants != null) {
			merchants.clear();
			if (null != merchantsAdapter) {
				merchantsAdapter.notifyDataSetChanged(); // 通知视图更新
			}
			listView.setVisibility(View.GONE);
			findViewById(R.id.emptyView).setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化下拉列表
	 */
	public void initPopupWindow() {
		// 下拉列表
		final ListView popList = (ListView) findViewById(R.id.listView2);
		// One list view serves the category, discount and sort panels. The click handler indexes
		// into the same bean list that getCount used for the current dialogState.
		popListAdapter = new PopListAdapter();
		popList.setAdapter(popListAdapter);
		popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pageNo = 1;
				pageCount = 0;
				if (dialogState == 1) {
					/**
					 * 统计 -> 商户类型选择
					 */
					TCAgent.onEvent(NearbyMerchantsActivity.this,"12003", "附近特惠_商户类型选择");
					categoryId = nearbyMerchantsBean.getCategoryList().get(position).getCatetoryId();
					categoryTv.setText(nearbyMerchantsBean.getCategoryList().get(position).getCatetoryName());
				} else if (dialogState == 2) {
					/**
					 * 统计 -> 兑换类型选择
					 */
					TCAgent.onEvent(NearbyMerchantsActivity.this,"12004", "附近特惠_兑换类型选择");
					prefId = nearbyMerchantsBean.getPrefType().get(position).getPrefId();
					prefTv.setText(nearbyMerchantsBean.getPrefType().get(position).getPrefName());
				} else if (dialogState == 3) {
					/**
					 * 统计 -> 排序方式选择
					 */
					TCAgent.onEvent(NearbyMerchantsActivity.this,"12005", "附近特惠_排序方式选择");
					sortId = nearbyMerchantsBean.getSortType().get(position).getSortId();
					sortTv.setText(nearbyMerchantsBean.getSortType().get(position).getSortName());
				}
				dismissPop();
				resetMerchantList();
				whoRequestNet = FROM_OTHERS;
				requestNetData(0);
			}
		});
	}

	/**
	 * ifUpdate is sent to the server and also packed into the connection id as its type, which
	 * response reads back; 1 means a full reload of options and defaults. Without network, a page
	 * request is rolled back just as a failed reply would be.
	 */
	public void requestNetData(int ifUpdate) {
		if (!CommonHelper.isNetworkAvailable(this)) {
			if (whoRequestNet == FROM_LISTVIEW) {
				pageNo--;
				isRefresh = true;
			}
			dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), this, false);
		} else {
			if (!isDestroy) {
				if (whoRequestNet == FROM_LISTVIEW) {
					footerBuilder.showLoadingFooter();
				} else {
					dialogTools.showModelessLoadingDialog();
				}
			}
			// 网络请求参数
			final Map<String, String> maps = WLTTools.newDefaultHeaderMap();
			maps.put("os", "android");
			// A 0 coordinate means no fix and is sent as an empty string rather than "0.0".
			if (0.0 != myLongitude) {
				maps.put("lng", myLongitude + "");
			} else {
				maps.put("lng", "");
			}
			if (0.0 != myLatitude) {
				maps.put("lat", myLatitude + "");
			} else {
				maps.put("lat", "");
			}
			maps.put("page", pageNo + "");
			maps.put("num", pageSize + "");
			maps.put("rangeId", rangeId);
			maps.put("category", categoryId);
			maps.put("cityId", cityId);
			maps.put("prefType", prefId);
			maps.put("sortType", sortId);
			// The keyword is read live from the search box, so any text it holds is sent along
			// with filter and paging requests too.
			maps.put("merchantName", searchText.getText().toString());
			maps.put("ifUpdate", String.valueOf(ifUpdate));

			/**
			 * 签名机制
			 */
			maps.put("authType", "SHA1");
			// The signature covers the sorted parameters, authType included, plus a fixed suffix.
			// It is added last, so it is not part of its own input.
			maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(this, maps) + "SIGN_SECRET_PLACEHOLDER"));

			// requestIndex is incremented here, and response compares it with the index decoded
			// from the reply's connection id.
			netHelper.requestNetData(maps, CmsUrl.GET_DD_MERCHANT_LIST.getUrl(), CommonNetHelper.makeConnectionId(ifUpdate, ++requestIndex), this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroy = true;
	}

	/**
	 * Serves whichever option list dialogState selects: 1 is category, 2 is discount and 3 is
	 * sort. It returns 0 rows when there is no bean or the list is empty.
	 */
	class PopListAdapter extends BaseAdapter {

		private final LayoutInflater inflater;

		public PopListAdapter() {
			inflater = LayoutInflater.from(NearbyMerchantsActivity.this);
		}

		@Override
		public int getCount() {
			int count = 0;
			if (dialogState == 1) {
				if (nearbyMerchantsBean != null && !GenericUtil.isEmpty(nearbyMerchantsBean.getCategoryList())) {
					count = nearbyMerchantsBean.getCategoryList().size();
				}
			} else if (dialogState == 2) {
				if (nearbyMerchantsBean != null && !GenericUtil.isEmpty(nearbyMerchantsBean.getPrefType())) {
					count = nearbyMerchantsBean.getPrefType().size();
				}
			} else if (dialogState == 3) {
				if (nearbyMerchantsBean != null && !GenericUtil.isEmpty(nearbyMerchantsBean.getSortType())) {
					count = nearbyMerchantsBean.getSortType().size();
				}
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			// The click handler reads options straight from nearbyMerchantsBean, not through
			// getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.pop_listitem, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.tv_content);
				holder.selectImg = (ImageView) convertView.findViewById(R.id.iv_selected);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows are recycled, so the selection mark is cleared first and set again only for the
			// entry that matches the current id.
			holder.selectImg.setVisibility(View.GONE);

			// Every row bind empties the search box, so opening a filter panel drops any typed
			// keyword from the following requests.
			searchText.setText("");

			if (dialogState == 1) {
				NearbyMerchantsBean.Category category = nearbyMerchantsBean.getCategoryList().get(position);
				holder.name.setText(category.getCatetoryName());
				if (TextUtils.equals(categoryId, category.getCatetoryId())) {
					holder.selectImg.setVisibility(View.VISIBLE);
				} else {
					holder.selectImg.setVisibility(View.GONE);
				}
			} else if (dialogState == 2) {
				NearbyMerchantsBean.PrefType prefType = nearbyMerchantsBean.getPrefType().get(position);
				holder.name.setText(prefType.getPrefName());
				if (TextUtils.equals(prefId, prefType.getPrefId())) {
					holder.selectImg.setVisibility(View.VISIBLE);
				} else {
					holder.selectImg.setVisibility(View.GONE);
				}
			} else if (dialogState == 3) {
				NearbyMerchantsBean.SortType sortType = nearbyMerchantsBean.getSortType().get(position);
				holder.name.setText(sortType.getSortName());
				if (TextUtils.equals(sortId, sortType.getSortId())) {
					holder.selectImg.setVisibility(View.VISIBLE);
				} else {
					holder.selectImg.setVisibility(View.GONE);
				}
			}

			return convertView;
		}

		/**
		 * Caches the row's views on the recycled convertView so they are not looked up again on
		 * each bind.
		 */
		public class ViewHolder {
			TextView name = null;
			ImageView selectImg = null;
		}
	}

}
