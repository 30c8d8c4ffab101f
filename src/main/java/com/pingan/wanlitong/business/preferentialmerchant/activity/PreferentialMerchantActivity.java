/*
 * Shows a paged list of merchants, each with a name, summary, coupon, address, thumbnail and
 * distance, plus a search bar and pop-up filters for city, region, district, category and
 * distance. On the first resume it asks BaiduLocationManager for a position and then sends an
 * unfiltered list request carrying the coordinates. That reply triggers a dictionary request,
 * whose city, category and distance lists fill the filters and clear isFirstRquestData. From then
 * on every filter pick, search or scroll to the bottom goes through requestMerchantList with all
 * filter fields. response dispatches each reply by the request type packed into its connection id,
 * and the filter, page and flag fields are shared state read by the listeners, adapters and
 * parsers.
 */
package com.pingan.wanlitong.business.preferentialmerchant.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleImageButton;
import com.pingan.wanlitong.business.preferentialmerchant.adapter.PreferentialMerchantAdapter;
import com.pingan.wanlitong.business.preferentialmerchant.bean.PreferentialMerchantBean;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.FooterViewBuilder;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.view.CustomTextView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpDataHandler so CommonNetHelper replies arrive at response, and
 * View.OnClickListener so the search button and the five filter buttons wired in
 * initPageViewListener land in onClick.
 */
public class PreferentialMerchantActivity extends BaseTitleBarActivity implements View.OnClickListener, HttpDataHandler {

	private ListView listView = null;
	private TextView cityText = null;
	private TextView regionText = null;
	private TextView districtText = null;
	private TextView classText = null;
	private TextView distanceText = null;
	private EditText searchText = null;

	//弹出列表布局
	private View popLayout = null;
	//距离选择框布局
	private View popDistance = null;

	private RadioGroup radioGroup = null;
	private RelativeLayout lvDistance = null;

	private FooterViewBuilder footerBuilder = null;

	//网络获取的地址
	private String address = null;
	// 输入申请的商户名称
	private String merchantName = null;
	// 选择类型的ID
	private String classificationId = null;
	//选择城市ID
	private String cityId = null;
	//选择距离的ID
	private String rangeId = null;
	//当地城市编号
	private String currentCityId = null;
	//选择区域的ID
	private String regionId = null;
	//选择商圈的ID
	private String districtId = null;

	//请求列表返回结果的条数
	private int requestListCount = 0;
	//列表请求页号
	private int requestPage = 1;
	//选择监听的类型（城市、区域、商圈、商户种类、距离）
	private int dialogState = 0;
	//请求列表的类型（加载更多或请求第一页）
	private int requestListTag = 0;
	//列表滑动判断，用于显示或隐藏选择栏
	private int motionY = 0;
	/**
	 * Vertical distance of the latest drag on the list, measured from the ACTION_DOWN point;
	 * positive when the finger moved down. It is read on ACTION_UP to show or hide the filter bar.
	 */
	private int deltaY = 0;
	//是否显示搜索框
	private boolean isSearchable = false;
	//是否获取定位
	private boolean hasGetLocation = false;
	//是否为第一次请求
	private boolean isFirstRquestData = true;
	//是否刷新
	private boolean isRefresh = false;
	//是否显示弹出窗口
	private boolean showPop = false;
	//第一次点击距离
	private boolean firstShowDistance = true;
	//是否点击搜索
	private boolean hasSearched = false;

	/**
	 * Both stay 0 until a fix arrives. A zero pair is read as "not located" in several places:
	 * merchant distance is skipped, the location label says not located, and the first request
	 * sends 0,0.
	 */
	private double myLongitude = 0;
	private double myLatitude = 0;
	//用户当前位置
	private CustomTextView userLocation = null;
	//弹出窗口适配器
	private PopListAdapter popListAdapter = null;

	/**
	 * Holds every list the screen shows: merchants, cities, categories, distances and the per-city
	 * region and district maps. process creates it empty before any request is made.
	 */
	private PreferentialMerchantBean preferentialMerchantBean = null;
	/**
	 * Regions of the currently chosen city, looked up in regionMap by city id. It is null when the
	 * map has no entry for that city, and the region pop then has zero rows.
	 */
	private ArrayList<PreferentialMerchantBean.Region> regionList = null;
	private ArrayList<PreferentialMerchantBean.District> districtList = null;
	/**
	 * Created once, on the first non-empty result, around the same merchantList object. Later
	 * pages are appended to that list and only need notifyDataSetChanged to appear.
	 */
	private PreferentialMerchantAdapter merchantAdapter = null;

	/** 每页条数 */
	private final int ONE_PAGE_COUNT = 15;
	/** 请求商户搜索 */
	private final int REQUEST_MERCHANT_SEARCH = 1;
	/** 请求地址*/
	private final int REQUEST_LOCATION = 2;
	/** 请求商户列表*/
	private final int REQUEST_MERCHANT_LIST = 3;
	/** 定位失败*/
	private final int RESULT_LOCATION_FAIL = 4;
	/** 定位成功*/
	private final int RESULT_LOCATION_SUCCESS = 5;
	/** 业务错误*/
	private final int RESULT_MERCHANT_SEARCH_FAIL = 6;
	/** 商户列表请求成功*/
	private final int RESULT_MERCHANT_LIST_SUCCESS = 8;
	/** 商户列表请求失败*/
	private final int RESULT_MERCHANT_LIST_FAIL = 9;
	/** 请求更多列表 */
	private final int REQUEST_MORE_PAGE_LIST = 16;
	/** 请求第一页列表 */
	private final int REQUEST_FIRST_PAGE_LIST = 17;
	

	/** 弹出列表（城市） */
	private final int POP_WINDOW_CITY = 1;
	/** 弹出列表（区域） */
	private final int POP_WINDOW_REGION = 2;
	/** 弹出列表（商圈） */
	private final int POP_WINDOW_DISTRICT = 3;
	/** 弹出列表（类型） */
	private final int POP_WINDOW_CLASS = 4;
	/** 弹出（距离） */
	private final int POP_RANGE = 5;

	/**
	 * Incremented for every list request and packed into its connection id. response handles a
	 * list reply only if its index equals the current value, so replies to superseded requests are
	 * dropped.
	 */
	private int requestIndex = 0;

	/**
	 * Built with a callback on the main thread, so the location callback, response and the delayed
	 * distance pick all report here. It handles location results and shows error dialogs.
	 */
	private final Handler handler = new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case RESULT_LOCATION_FAIL:
				// Failure and success take the same path: the first list request goes out either
				// way, with 0,0 coordinates when no fix was obtained. The isFirstRquestData check
				// stops a late location message from reloading once the dictionary has loaded.
				if (isFirstRquestData)
				{
					requestPage = 1;
					requestMerchantList();
				}
				break;
			case RESULT_LOCATION_SUCCESS:
				if (isFirstRquestData)
				{
					requestPage = 1;
					requestMerchantList();
				}
				break;
			// Dictionary and list failures both end in the same one-button network error dialog.
			case RESULT_MERCHANT_SEARCH_FAIL:
			case RESULT_MERCHANT_LIST_FAIL:
				dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), PreferentialMerchantActivity.this, false);
				break;
			}
			return false;
		}
	});


	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_preferentialmerchant;
	}

	@Override
	protected void initPageView() {
		// Adds a search icon to the title bar that toggles the search bar, then caches the views
		// used by the listeners and the response handling.
		getSupportActionBar().setTitle(R.string.preferentialmerchant_title);
		TitleImageButton tibtn = getSupportActionBar().addImageButton(R.drawable.title_bar_ic_search);
		tibtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (isSearchable)
				{
					findViewById(R.id.search_layout).setVisibility(View.GONE);
					isSearchable = false;
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchText.getApplicationWindowToken(), 0);
					// Closing the bar after a search clears the name filter and reloads page 1, so
					// the list no longer reflects the typed name.
					if (hasSearched)
					{
						merchantName = "";
						requestPage = 1;
						requestListTag = REQUEST_FIRST_PAGE_LIST;
						requestMerchantList();
					}
				}
				else
				{
					findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
					isSearchable = true;
					// Reset on every opening, so closing the bar again without searching does not
					// trigger a reload.
					hasSearched = false;
				}
			}
		});

		searchText = (EditText) findViewById(R.id.search_text);
		cityText = (TextView) findViewById(R.id.name_city);
		regionText = (TextView) findViewById(R.id.name_region);
		districtText = (TextView) findViewById(R.id.name_district);
		classText = (TextView) findViewById(R.id.name_classification);
		distanceText = (TextView) findViewById(R.id.name_distance);

		popLayout = findViewById(R.id.pop_layout);
		popDistance = findViewById(R.id.pop_distance);

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		lvDistance = (RelativeLayout) findViewById(R.id.lv_distance);
		userLocation = (CustomTextView) findViewById(R.id.user_location);
		listView = (ListView) findViewById(R.id.listView);

		footerBuilder = FooterViewBuilder.create(this);
		footerBuilder.setCallback(new FooterViewBuilder.Callback()
		{
			@Override
			public void afterDismissEmpty()
			{
				// Dismissing the end-of-list footer arms paging again, so a later scroll to the
				// bottom re-checks whether more rows exist.
				isRefresh = true;
			}
		});
		footerBuilder.setShowMargin(true);
		listView.addFooterView(footerBuilder.build());

		// The footer stays hidden until a follow-up page is requested.
		footerBuilder.hiddenLoadingFooter();
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.btn_city).setOnClickListener(this);
		findViewById(R.id.btn_region).setOnClickListener(this);
		findViewById(R.id.btn_district).setOnClickListener(this);
		findViewById(R.id.btn_classification).setOnClickListener(this);
		findViewById(R.id.btn_distance).setOnClickListener(this);
		findViewById(R.id.btnSearch).setOnClickListener(this);

		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Paging fires when the last row, including the footer, is visible and isRefresh
				// is set. The flag is cleared at once so repeated onScroll calls at the bottom
				// send only one request. It is set again after a successful parse, after a failed
				// follow-up page or after the empty footer is dismissed.
				if (firstVisibleItem + visibleItemCount == totalItemCount && isRefresh)
				{
					isRefresh = false;
					// requestListCount is the row count of the last reply. A full page of 15
					// suggests more rows, so page 2 follows; a reply of 7 means the end was
					// reached.
					if (requestListCount >= ONE_PAGE_COUNT)
					{
						requestPage = requestPage + 1;
						requestListTag = REQUEST_MORE_PAGE_LIST;
						requestMerchantList();
						TCAgent.onEvent(PreferentialMerchantActivity.this, "10806", "特惠商户_滚动翻页");
					}
					else
					{
						// The end-of-list footer is shown only when the rows overflow the screen,
						// so a short list that fits shows nothing.
						if (totalItemCount > visibleItemCount)
						{
							footerBuilder.showEmptyFooter();
						}
					}

				}

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// A position at or past the merchant count is the footer row, which opens nothing.
				if (preferentialMerchantBean.merchantList != null && position >= preferentialMerchantBean.merchantList.size())
				{
					return;
				}
				String merchantId = null;
				if (preferentialMerchantBean.merchantList != null)
				{
					merchantId = preferentialMerchantBean.merchantList.get(position).merchantId;
				}
				Intent intent = new Intent(PreferentialMerchantActivity.this, PreferentialMerchantDetailActivity.class);
				// The detail screen receives the city id taken from the first located result, or
				// an empty string when there is none.
				intent.putExtra("currentCityId", TextUtils.isEmpty(currentCityId) ? "" : currentCityId);
				intent.putExtra("merchantId", merchantId);
				startActivity(intent);
			}
		});

		listView.setOnTouchListener(new View.OnTouchListener()
		{
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// The y coordinate grows downward, so a drag from 400 to 460 gives deltaY 60,
				// which shows the bars on release; a drag from 460 to 400 gives -60, which hides
				// them.
				int y = (int) event.getY();

				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
				{
					motionY = y;
				}

					break;
				case MotionEvent.ACTION_UP:
				{
					if (deltaY > 0)
					{
						// The search bar is touched only while it is open, so a drag never brings
						// back a search bar the user closed.
						if (isSearchable)
						{
							findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
						}
						findViewById(R.id.selector_layout).setVisibility(View.VISIBLE);
					}

					else if (deltaY < 0)
					{
						if (isSearchable)
						{
							findViewById(R.id.search_layout).setVisibility(View.GONE);
						}
						findViewById(R.id.selector_layout).setVisibility(View.GONE);
					}

				}

					break;
				case MotionEvent.ACTION_MOVE:
				{
					deltaY = y - motionY;
				}

					break;
				}
				// Returning false leaves the event to the ListView, so scrolling and item clicks
				// still work.
				return false;
			}
		});

		//关闭弹出窗口
		popLayout.setOnTouchListener(new View.OnTouchListener()
		{
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Any press or cancelled gesture on the dimmed pop background closes the pop.
				// Returning true consumes the event so it does not reach the list underneath.
				if (MotionEvent.ACTION_CANCEL == event.getAction())
				{
					dismissPop();
				}
				else if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					dismissPop();
				}
				return true;
			}
		});

		popDistance.setOnTouchListener(new View.OnTouchListener()
		{
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (MotionEvent.ACTION_CANCEL == event.getAction())
				{
					dismissPop();
				}
				else if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					dismissPop();
				}
				return true;
			}
		});

		// Consumes every touch so that presses on this view are not taken as taps on the
		// dismissing background behind it.
		findViewById(R.id.blank).setOnTouchListener(new View.OnTouchListener()
		{
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});

		findViewById(R.id.content).setOnTouchListener(new View.OnTouchListener()
		{
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});

	}

	//关闭弹出窗口，显示主列表
	private void dismissPop()
	{
		// Clears showPop so the filter buttons and the back key open or leave the screen again
		// instead of closing a pop.
		showPop = false;
		popLayout.setVisibility(View.GONE);
		popDistance.setVisibility(View.GONE);

		resetSelectBar();
	}

	//显示主列表底部按钮并更新显示内容
	private void resetSelectBar()
	{
		findViewById(R.id.line1).setVisibility(View.VISIBLE);
		findViewById(R.id.line2).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_city).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_distance).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_classification).setVisibility(View.VISIBLE);
		findViewById(R.id.arrow1).setBackgroundResource(R.drawable.arrow_down_orange);
		findViewById(R.id.arrow2).setBackgroundResource(R.drawable.arrow_down_orange);
		findViewById(R.id.arrow3).setBackgroundResource(R.drawable.arrow_down_orange);
	}

	//隐藏主列表底部按钮并更新显示内容
	private void hiddenSelectBar(View view)
	{
		// Hides the city, distance and category buttons with their dividers and points every arrow
		// down. The tapped button is then made visible again, and its arrow flips up when it has
		// one.
		findViewById(R.id.line1).setVisibility(View.GONE);
		findViewById(R.id.line2).setVisibility(View.GONE);
		findViewById(R.id.btn_city).setVisibility(View.GONE);
		findViewById(R.id.btn_distance).setVisibility(View.GONE);
		findViewById(R.id.btn_classification).setVisibility(View.GONE);

		findViewById(R.id.arrow1).setBackgroundResource(R.drawable.arrow_down_orange);
		findViewById(R.id.arrow2).setBackgroundResource(R.drawable.arrow_down_orange);
		findViewById(R.id.arrow3).setBackgroundResource(R.drawable.arrow_down_orange);

		view.setVisibility(View.VISIBLE);

		switch (view.getId())
		{
		case R.id.btn_city:
			findViewById(R.id.arrow1).setBackgroundResource(R.drawable.arrow_up_orange);
			break;
		case R.id.btn_distance:
			findViewById(R.id.arrow2).setBackgroundResource(R.drawable.arrow_up_orange);
			break;
		case R.id.btn_classification:
			findViewById(R.id.arrow3).setBackgroundResource(R.drawable.arrow_up_orange);
			break;
		}
	}

	//显示弹出列表
	private void showPop(View view)
	{
		// Only the list pop is shown here; the distance pop has its own view and is opened by
		// showPopDistance.
		showPop = true;
		popLayout.setVisibility(View.VISIBLE);

		hiddenSelectBar(view);

	}

	//显示距离列表
	private void showPopDistance(View view)
	{
		showPop = true;

		findViewById(R.id.pop_distance).setVisibility(View.VISIBLE);

		hiddenSelectBar(view);

		// The radio slots are filled only once. firstShowDistance is cleared only when a non-empty
		// distance list exists, so a tap before the dictionary loads leaves it set and the fill is
		// tried again.
		if (firstShowDistance)
		{
			if (preferentialMerchantBean != null && preferentialMerchantBean.rangeFilterList != null && preferentialMerchantBean.rangeFilterList.size() > 0)
			{
				firstShowDistance = false;
				radioGroup.setVisibility(View.VISIBLE);
				lvDistance.setVisibility(View.VISIBLE);
				findViewById(R.id.lv_group).setVisibility(View.VISIBLE);
				findViewById(R.id.blank).setVisibility(View.VISIBLE);
				for (int i = 0; i < preferentialMerchantBean.rangeFilterList.size(); i++)
				{
					TextView tView = null;
					RadioButton rButton = null;
					// The last entry is the one parseRangeJsonArray appends with an empty id and
					// the default label, so it always takes slot 9 without the "m" suffix. For
					// distances 500, 1000 and 3000, slots 0 to 2 read 500m, 1000m and 3000m, and
					// slot 9 shows the default label.
					if (i == preferentialMerchantBean.rangeFilterList.size() - 1)
					{
						tView = (TextView) findViewById(R.id.text9);
						rButton = (RadioButton) findViewById(R.id.radio9);
						if (tView != null)
						{
							tView.setText(preferentialMerchantBean.rangeFilterList.get(i).rangeName);
						}
					}
					else
					{
						switch (i)
						{
						case 0:
							tView = (TextView) findViewById(R.id.text0);
							rButton = (RadioButton) findViewById(R.id.radio0);
							break;
						case 1:
							tView = (TextView) findViewById(R.id.text1);
							rButton = (RadioButton) findViewById(R.id.radio1);
							break;
						case 2:
							tView = (TextView) findViewById(R.id.text2);
							rButton = (RadioButton) findViewById(R.id.radio2);
							break;
						case 3:
							tView = (TextView) findViewById(R.id.text3);
							rButton = (RadioButton) findViewById(R.id.radio3);
							break;
						case 4:
							tView = (TextView) findViewById(R.id.text4);
							rButton = (RadioButton) findViewById(R.id.radio4);
							break;
						case 5:
							tView = (TextView) findViewById(R.id.text5);
							rButton = (RadioButton) findViewById(R.id.radio5);
							break;
						case 6:
							tView = (TextView) findViewById(R.id.text6);
							rButton = (RadioButton) findViewById(R.id.radio6);
							break;
						case 7:
							tView = (TextView) findViewById(R.id.text7);
							rButton = (RadioButton) findViewById(R.id.radio7);
							break;
						case 8:
							tView = (TextView) findViewById(R.id.text8);
							rButton = (RadioButton) findViewById(R.id.radio8);
							break;
						}
						if (tView != null)
						{
							tView.setText(preferentialMerchantBean.rangeFilterList.get(i).rangeName + "m");
						}
					}
					// Each shown button carries its Range as a tag for onCheckedChanged. Entries
					// from index 9 up to the one before the last have no slot and are not shown.
					if (rButton != null && tView != null)
					{
						rButton.setTag(preferentialMerchantBean.rangeFilterList.get(i));
						rButton.setVisibility(View.VISIBLE);
						tView.setVisibility(View.VISIBLE);
					}
				}

				radioGroup.requestLayout();

				// The listener stays registered, so it re-applies the label positions on every
				// global layout pass of the view tree.
				radioGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
				{
					@Override
					public void onGlobalLayout()
					{
						if (preferentialMerchantBean != null && preferentialMerchantBean.rangeFilterList != null
								&& preferentialMerchantBean.rangeFilterList.size() > 0)
						{
							for (int i = 0; i < preferentialMerchantBean.rangeFilterList.size(); i++)
							{
								TextView tView = null;
								RadioButton rButton = null;
								if (i == preferentialMerchantBean.rangeFilterList.size() - 1)
								{
									tView = (TextView) findViewById(R.id.text9);
									rButton = (RadioButton) findViewById(R.id.radio9);
								}
								else
								{
									switch (i)
									{
									case 0:
										tView = (TextView) findViewById(R.id.text0);
										rButton = (RadioButton) findViewById(R.id.radio0);
										break;
									case 1:
										tView = (TextView) findViewById(R.id.text1);
										rButton = (RadioButton) findViewById(R.id.radio1);
										break;
									case 2:
										tView = (TextView) findViewById(R.id.text2);
										rButton = (RadioButton) findViewById(R.id.radio2);
										break;
									case 3:
										tView = (TextView) findViewById(R.id.text3);
										rButton = (RadioButton) findViewById(R.id.radio3);
										break;
									case 4:
										tView = (TextView) findViewById(R.id.text4);
										rButton = (RadioButton) findViewById(R.id.radio4);
										break;
									case 5:
										tView = (TextView) findViewById(R.id.text5);
										rButton = (RadioButton) findViewById(R.id.radio5);
										break;
									case 6:
										tView = (TextView) findViewById(R.id.text6);
										rButton = (RadioButton) findViewById(R.id.radio6);
										break;
									case 7:
										tView = (TextView) findViewById(R.id.text7);
										rButton = (RadioButton) findViewById(R.id.radio7);
										break;
									case 8:
										tView = (TextView) findViewById(R.id.text8);
										rButton = (RadioButton) findViewById(R.id.radio8);
										break;
									}
								}
								if (rButton != null && tView != null)
								{
									// 把距离文字居中对齐到对应的单选按钮上
									int l = radioGroup.getLeft() + rButton.getLeft() + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mDisplayMetrics)
											- tView.getWidth() / 2;
									// A label near the left edge would get a negative left, so it
									// is pinned at 0.
									if (l < 0)
									{
										l = 0;
									}

									// Moves the label directly with layout, keeping its vertical
									// bounds and width.
									tView.layout(l, tView.getTop(), l + tView.getWidth(), tView.getBottom());
								}
							}
						}
					}
				});

				radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId)
					{
						// The tag is the Range set above. The trailing entry has an empty rangeId,
						// which shows the default distance label and sends an empty distance
						// filter.
						PreferentialMerchantBean.Range range = (PreferentialMerchantBean.Range) group.findViewById(checkedId).getTag();
						rangeId = range.rangeId;

						if (!TextUtils.isEmpty(rangeId))
						{
							distanceText.setText(rangeId + "m");
						}
						else
						{
							distanceText.setText(getString(R.string.preferentialmerchant_distance));
						}

						requestPage = 1;
						requestListTag = REQUEST_FIRST_PAGE_LIST;

						TCAgent.onEvent(PreferentialMerchantActivity.this, "10804", "特惠商户_距离选择");
						// The pop closes and the request goes out 200 ms later on the handler,
						// after the radio group has processed the change.
						handler.postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								dismissPop();
								requestMerchantList();

							}
						}, 200);

					}
				});
			}
		}
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Creates the lists empty so the parsers can append without null checks. rangeFilterList
		// is left unset here and created by parseRangeJsonArray.
		preferentialMerchantBean = new PreferentialMerchantBean();
		preferentialMerchantBean.cityList = new ArrayList<PreferentialMerchantBean.City>();
		preferentialMerchantBean.merchantList = new ArrayList<PreferentialMerchantBean.Merchant>();
		preferentialMerchantBean.classficationList = new ArrayList<PreferentialMerchantBean.Classification>();
		preferentialMerchantBean.regionMap = new HashMap<String, ArrayList<PreferentialMerchantBean.Region>>();
		preferentialMerchantBean.districtMap = new HashMap<String, ArrayList<PreferentialMerchantBean.District>>();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Loading starts from onResume only until the dictionary reply clears isFirstRquestData,
		// so coming back from the detail screen does not reload the list.
		if (isFirstRquestData)
		{
			requestMerchantLocation();
		}
	}

	//请求位置
	private void requestMerchantLocation()
	{
		// Without a network the screen shows the error dialog and stops, and the next resume tries
		// again.
		if (!CommonHelper.isNetworkAvailable(this))
		{
			dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), PreferentialMerchantActivity.this, false);
			return;
		}

		dialogTools.showModelessLoadingDialog();
		// With a fix already stored, the location service is skipped and the first-page request
		// starts straight from the handler.
		if (hasGetLocation)
		{
			requestListTag = REQUEST_FIRST_PAGE_LIST;
			handler.sendEmptyMessage(RESULT_LOCATION_SUCCESS);
			return;
		}
		BaiduLocationManager.INSTANCE.getLocation(new BaiduLocationManager.OnLocationChangedListener()
		{

			@Override
			public void onLocationChanged(BDLocation location)
			{
				if (location != null)
				{
					// Only the first usable fix is taken; later callbacks after hasGetLocation is
					// set are ignored.
					if (!hasGetLocation)
					{
						myLatitude = location.getLatitude();
						myLongitude = location.getLongitude();
						// A 0,0 fix leaves hasGetLocation false, so a later resume asks for a
						// location again.
						if (myLatitude != 0 && myLongitude != 0)
						{
							hasGetLocation = true;
							address = location.getAddrStr();
						}

						Message msg = Message.obtain(handler);
						// The message follows the address and not hasGetLocation: a fix without an
						// address string is reported as a failure. Both outcomes still lead to the
						// first list request.
						if (address != null)
						{
							msg.what = RESULT_LOCATION_SUCCESS;
						}
						else
						{
							msg.what = RESULT_LOCATION_FAIL;
						}
						handler.sendMessage(msg);
					}
				}
				else
				{
					Message msg = Message.obtain(handler);
					msg.what = RESULT_LOCATION_FAIL;
					handler.sendMessage(msg);
				}

			}
		});
	}

	//请求字典数据
	private void requestMerchantInit()
	{
		// Sent with the plain id REQUEST_MERCHANT_SEARCH and no index, so a second dictionary
		// reply is not filtered out as stale.
		dialogTools.showModelessLoadingDialog();
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("act", "api");
		maps.put("st", "get_all_special_merchant_search_data");
		maps.put("if_reg_dis", "0");

		maps.put("authType", "SHA1");
		// The signature is computed last, over the sorted parameters including authType, with the
		// key string appended and passed through EncryptUtils.encrypt. Any parameter added after
		// this line would not be covered by it.
		maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(this, maps) + "SIGN_KEY_PLACEHOLDER"));
		CommonNetHelper updateClientNetHelper = new CommonNetHelper(this);
		updateClientNetHelper.requestNetData(maps, CmsUrl.MERCHANT_URL.getUrl(), REQUEST_MERCHANT_SEARCH, PreferentialMerchantActivity.this, true);
	}

	//重置商户列表
	private void resetMerchantList()
	{
		// Clears the list in place because the adapter holds the same object, then hides both the
		// list and the empty view until the reply decides which one to show.
		if (preferentialMerchantBean.merchantList != null)
		{
			preferentialMerchantBean.merchantList.clear();
			if (merchantAdapter != null)
			{
				merchantAdapter.notifyDataSetChanged();
			}
			listView.setVisibility(View.GONE);
			findViewById(R.id.emptyView).setVisibility(View.GONE);
		}
	}

	//请求商户列表
	private void requestMerchantList()
	{
		// Only a first-page request discards existing rows; follow-up pages append to them.
		if (requestListTag == REQUEST_FIRST_PAGE_LIST)
		{
			resetMerchantList();

		}
		HashMap<String, String> maps = new HashMap<String, String>();
		// Before the dictionary has loaded, only the coordinates and page 1 are sent. Afterwards
		// every filter is sent, together with scope=search and the current page.
		if (isFirstRquestData)
		{
			maps.put("act", "api");
			maps.put("st", "get_special_merchant_list");
			maps.put("lng", "" + myLongitude);
			maps.put("lat", "" + myLatitude);
			maps.put("page", "1");
			maps.put("num", "" + ONE_PAGE_COUNT);
		}
		else
		{
			maps.put("act", "api");
			maps.put("st", "get_special_merchant_list");
			maps.put("merchant_name", merchantName);
			maps.put("classid", classificationId);
			maps.put("cityid", cityId);
			maps.put("regionid", regionId);
			maps.put("districtid", districtId);
			maps.put("distance", rangeId);
			maps.put("lng", "" + myLongitude);
			maps.put("lat", "" + myLatitude);
			maps.put("scope", "search");
			maps.put("page", "" + requestPage);
			maps.put("num", "" + ONE_PAGE_COUNT);
		}
		maps.put("authType", "SHA1");
		maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(this, maps) + "SIGN_KEY_PLACEHOLDER"));
		CommonNetHelper updateClientNetHelper = new CommonNetHelper(this);
		// A follow-up page shows the footer spinner and leaves the rows usable; every other
		// request shows the modeless loading dialog.
		if (requestListTag == REQUEST_MORE_PAGE_LIST)
		{
			footerBuilder.showLoadingFooter();
		}
		else
		{
			dialogTools.showModelessLoadingDialog();
		}
		// The pre-incremented requestIndex makes this the newest request; any reply still pending
		// from an older one is ignored in response.
		updateClientNetHelper.requestNetData(maps, CmsUrl.MERCHANT_URL.getUrl(), CommonNetHelper.makeConnectionId(REQUEST_MERCHANT_LIST, ++requestIndex),
				PreferentialMerchantActivity.this, true);
	}

	@Override
	public void response(Object json, int connectionedId)
	{
		// The loading dialog is dismissed for every reply, including stale and failed ones.
		dialogTools.dismissLoadingdialog();
		if (json != null)
		{

			byte[] bytes = (byte[]) json;
			// The bytes are decoded with the platform default charset.
			String jsonData = new String(bytes);
			Message msg = Message.obtain(handler);
			int type = CommonNetHelper.getType(connectionedId);
			int index = CommonNetHelper.getIndex(connectionedId);
			// When getType yields 0, the raw connection id is used as the type, so a request sent
			// without makeConnectionId can still match a branch.
			if (type == 0)
			{
				type = connectionedId;
			}

			// Reads an address from result.data.address and reports location success or failure to
			// the handler.
			if (type == REQUEST_LOCATION)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(jsonData);
					String statusCode = jsonObject.optString("statusCode");
					String resultJson, dataJson;
					if (statusCode.equals("0000"))
					{
						// 返回值
						resultJson = jsonObject.optString("result");
						JSONObject jsonObject1 = new JSONObject(resultJson);
						// data
						dataJson = jsonObject1.optString("data");
						JSONObject jsonObject2 = new JSONObject(dataJson);
						// 返回地址
						address = jsonObject2.optString("address");

						msg.what = RESULT_LOCATION_SUCCESS;
					}
					else
					{
						msg.what = RESULT_LOCATION_FAIL;
					}
				}
				catch (JSONException e)
				{
					msg.what = RESULT_LOCATION_FAIL;
					e.printStackTrace();
				}
			}
			else if (type == REQUEST_MERCHANT_LIST && requestIndex == index)
			{
				if (requestListTag == REQUEST_FIRST_PAGE_LIST)
				{
					dialogTools.dismissLoadingdialog();
				}

				try
				{

					JSONObject jsonObject = new JSONObject(jsonData);
					String statusCode = jsonObject.optString("statusCode");
					String resultJson, dataJson;
					if (statusCode.equals("0000"))
					{
						// 返回值
						resultJson = jsonObject.optString("result");
						JSONObject jsonObject1 = new JSONObject(resultJson);
						// data
						dataJson = jsonObject1.optString("data");
						msg.what = RESULT_MERCHANT_LIST_SUCCESS;
						msg.obj = dataJson;
						// The parser appends the rows to merchantList. A JSON error inside it
						// shows the network dialog directly.
						if (parseMerchantListJsonArray(dataJson))
						{
							// 请求成功
							isRefresh = true;
							// The first reply only stores the rows; the list becomes visible after
							// the dictionary reply, which sets the city filter from the first
							// merchant.
							if (isFirstRquestData)
							{
								requestMerchantInit();
							}
							else
							{
								if (preferentialMerchantBean.merchantList != null && preferentialMerchantBean.merchantList.size() > 0)
								{
									footerBuilder.hiddenLoadingFooter();
									if (merchantAdapter == null)
									{
										merchantAdapter = new PreferentialMerchantAdapter(PreferentialMerchantActivity.this, preferentialMerchantBean.merchantList);
										listView.setAdapter(merchantAdapter);
									}
									listView.setVisibility(View.VISIBLE);
									findViewById(R.id.emptyView).setVisibility(View.GONE);
								}
								else
								{
									footerBuilder.hiddenLoadingFooter();
									// An empty follow-up page keeps the rows already shown. Only
									// an empty first page swaps in the empty view.
									if (requestListTag == REQUEST_FIRST_PAGE_LIST)
									{
										listView.setVisibility(View.GONE);
										findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
									}

								}

							}
						}
						else
						{
							dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), PreferentialMerchantActivity.this, false);
						}

						// Returning here skips the handler message, so a successful reply never
						// reaches the error dialog.
						return;
					}
					else
					{
						msg.what = RESULT_MERCHANT_LIST_FAIL;
					}
				}
				catch (JSONException e)
				{
					msg.what = RESULT_MERCHANT_LIST_FAIL;
					e.printStackTrace();
				}
				// A failed follow-up page rolls back the page and rearms paging. If page 3 fails,
				// requestPage returns to 2 and the next scroll to the bottom asks for page 3
				// again.
				if (requestListTag == REQUEST_MORE_PAGE_LIST)
				{
					footerBuilder.hiddenLoadingFooter();
					requestPage = requestPage - 1;
					isRefresh = true;
				}

			}
			else if (type == REQUEST_MERCHANT_SEARCH)
			{
				try
				{

					JSONObject jsonObject = new JSONObject(jsonData);
					String statusCode = jsonObject.optString("statusCode");
					String resultJson, dataJson;
					if (statusCode.equals("0000"))
					{
						// 返回值
						resultJson = jsonObject.optString("result");
						JSONObject jsonObject1 = new JSONObject(resultJson);
						// data
						dataJson = jsonObject1.optString("data");
						JSONObject jsonObject2 = new JSONObject(dataJson);
						// The && chain stops at the first parser that fails, so the parsers after
						// it do not run.
						if (parseClassJosnArray(jsonObject2) && parseCityJsonArray(jsonObject2) && parseRangeJsonArray(jsonObject2))
						{
							// 请求成功
							initPopupWindow();
							dialogTools.dismissLoadingdialog();
							// From here on requestMerchantList sends the full filter set, onResume
							// stops reloading, and the search button stops warning.
							isFirstRquestData = false;
							// A 0,0 position or an address that is missing, empty or the text
							// "null" shows the not-located label.
							if (((myLatitude == 0 && myLongitude == 0) || address == null || address.length() == 0 || address.equals("null")))
							{
								userLocation.setText(getString(R.string.preferentialmerchant_dont_locate));
							}
							else
							{
								userLocation.setText(getString(R.string.preferentialmerchant_location) + address);
							}

							if (preferentialMerchantBean.merchantList != null && preferentialMerchantBean.merchantList.size() > 0)
							{
								if (merchantAdapter == null)
								{
									merchantAdapter = new PreferentialMerchantAdapter(PreferentialMerchantActivity.this, preferentialMerchantBean.merchantList);
									listView.setAdapter(merchantAdapter);
									listView.setVisibility(View.VISIBLE);
								}
								else
								{
									merchantAdapter.notifyDataSetChanged();
								}

								String cityName = null;
								// The city of the first merchant becomes the city filter, and its
								// name is looked up in cityList for the label. If no city matches,
								// the label is set to null.
								cityId = preferentialMerchantBean.merchantList.get(0).cityId;
								Iterator<PreferentialMerchantBean.City> iterator = preferentialMerchantBean.cityList.iterator();
								while (iterator.hasNext())
								{
									PreferentialMerchantBean.City city = iterator.next();
									if (city.cityId.equals(cityId))
									{
										cityName = city.cityName;
										break;
									}
								}

								cityText.setText(cityName);

								// Region and district lists are taken for that city; when the map
								// has no entry for the city they are null and those pops show no
								// rows.
								if (preferentialMerchantBean.regionMap != null)
								{
									regionList = new ArrayList<PreferentialMerchantBean.Region>();
									regionList = preferentialMerchantBean.regionMap.get(cityId);
								}
								regionText.setText(getString(R.string.preferentialmerchant_region));
								regionId = "";

								if (preferentialMerchantBean.districtMap != null)
								{
									districtList = new ArrayList<PreferentialMerchantBean.District>();
									districtList = preferentialMerchantBean.districtMap.get(cityId);
								}

								districtText.setText(getString(R.string.preferentialmerchant_district));
								districtId = "";

								classText.setText(getString(R.string.preferentialmerchant_classification));
								classificationId = "";

							}
							else
							{
								// No merchants near the position: the empty view replaces the
								// list.
								listView.setVisibility(View.GONE);
								findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
							}
							return;
						}
						else
						{
							msg.what = RESULT_MERCHANT_SEARCH_FAIL;
						}
					}
					else
					{
						msg.what = RESULT_MERCHANT_SEARCH_FAIL;
					}
				}
				catch (JSONException e)
				{
					msg.what = RESULT_MERCHANT_SEARCH_FAIL;
					e.printStackTrace();
				}
			}

			// Reached for failure codes, JSON errors and the location branch; stale list replies
			// reach it with what 0.
			handler.sendMessage(msg);
		}
	}

	/**
	 * Appends the rows of a list reply to merchantList and returns false on any JSON error. Rows
	 * added before the error stay in the list.
	 */
	private boolean parseMerchantListJsonArray(String jsonStr)
	{
		try
		{
			JSONArray rowsArray = (JSONArray) new JSONObject(jsonStr).opt("rows");
			// Counts the rows of this reply only, not the whole list; the scroll listener compares
			// this count with the page size.
			requestListCount = rowsArray.length();
			for (int i = 0; i < rowsArray.length(); i++)
			{
				JSONObject item = (JSONObject) rowsArray.get(i);
				PreferentialMerchantBean.Merchant merchant = new PreferentialMerchantBean.Merchant();
				merchant.cityId = item.optString("city_id");
				// The city of the first row parsed after a fix becomes currentCityId and stays so.
				// It decides whether the distance filter is enabled when a city is picked.
				if (TextUtils.isEmpty(currentCityId) && hasGetLocation)
				{
					currentCityId = merchant.cityId;
				}
				merchant.merchantId = item.optString("merchant_id");
				merchant.merchantName = item.optString("merchant_name");
				merchant.merchantSummary = item.optString("special_summary");
				merchant.merchantCoupon = item.optString("merchant_coupon");
				merchant.merchantAddress = item.optString("merchant_address");
				merchant.merchantThumbnail = WLTTools.getCDNURL(item, "merchant_thumbnail");
				merchant.longitude = item.optString("jingdu");
				merchant.latitude = item.optString("weidu");

				// Without a fix the server distance is not stored.
				if (myLatitude != 0 && myLongitude != 0)
				{
					merchant.distance = item.optString("locationLength");
				}

				merchant.imageUrlMap = new HashMap<String, String>();

				// Every key starting with merchant_img_ is kept with its CDN URL, so any number of
				// images per merchant can be stored.
				Iterator<String> inerator = item.keys();

				while (inerator.hasNext())
				{
					String key2 = inerator.next();

					if (key2.startsWith("merchant_img_"))
					{
						merchant.imageUrlMap.put(key2, WLTTools.getCDNURL(item, key2));
					}
				}

				preferentialMerchantBean.merchantList.add(merchant);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return false;
		}
		if (merchantAdapter != null)
		{
			merchantAdapter.notifyDataSetChanged();
		}

		return true;
	}

	/**
	 * Fills classficationList from the class_list array. A missing field gives optString an empty
	 * string, which JSONArray rejects with a JSONException, so the whole dictionary reply is
	 * treated as failed.
	 */
	private boolean parseClassJosnArray(JSONObject jsonObject)
	{
		boolean result;
		String classList = jsonObject.optString("class_list");

		try
		{
			JSONArray classJsonArry = new JSONArray(classList);
			for (int i = 0; i < classJsonArry.length(); i++)
			{
				JSONObject classJson = (JSONObject) classJsonArry.get(i);
				String classId = classJson.optString("class_id");
				String className = classJson.optString("class_name");
				PreferentialMerchantBean.Classification classification = new PreferentialMerchantBean.Classification();
				classification.classId = classId;
				classification.className = className;
				preferentialMerchantBean.classficationList.add(classification);
			}
			result = true;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Fills cityList from city_list; like the category parser, a missing field raises a
	 * JSONException and fails the dictionary reply.
	 */
	private boolean parseCityJsonArray(JSONObject jsonObject)
	{
		boolean result;
		String cityList = jsonObject.optString("city_list");

		try
		{
			JSONArray cityJsonArry = new JSONArray(cityList);
			for (int i = 0; i < cityJsonArry.length(); i++)
			{
				JSONObject cityJson = (JSONObject) cityJsonArry.get(i);

				String cityId = cityJson.optString("city_id");
				String cityName = cityJson.optString("city_name");
				PreferentialMerchantBean.City city = new PreferentialMerchantBean.City();
				city.cityId = cityId;
				city.cityName = cityName;
				preferentialMerchantBean.cityList.add(city);
			}
			result = true;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Each entry of distanceList becomes a Range whose id and name are the same string. A trailing
	 * Range with an empty id and the default label then stands for no distance limit. An empty
	 * array adds nothing, so the distance pop stays unfilled.
	 */
	private boolean parseRangeJsonArray(JSONObject jsonObject)
	{
		boolean result;
		String regionList = jsonObject.optString("distanceList");
		try
		{
			JSONArray regionArry = new JSONArray(regionList);

			if (regionArry != null && regionArry.length() > 0)
			{
				for (int i = 0; i < regionArry.length(); i++)
				{
					PreferentialMerchantBean.Range range = new PreferentialMerchantBean.Range();
					range.rangeId = regionArry.getString(i);
					range.rangeName = range.rangeId;

					if (preferentialMerchantBean.rangeFilterList == null)
					{
						preferentialMerchantBean.rangeFilterList = new ArrayList<PreferentialMerchantBean.Range>();
					}

					preferentialMerchantBean.rangeFilterList.add(range);
				}
				PreferentialMerchantBean.Range range = new PreferentialMerchantBean.Range();
				range.rangeId = "";
				range.rangeName = getString(R.string.preferentialmerchant_distance);
				preferentialMerchantBean.rangeFilterList.add(range);
			}
			result = true;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	@Override
	public void onBackPressed()
	{
		// Back closes an open pop first and leaves the screen only when no pop is showing.
		if (showPop)
		{
			dismissPop();
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btnSearch:
			String searchName = searchText.getText().toString().trim();
			// Searching is refused until the dictionary has loaded, because the first-request path
			// sends no merchant name.
			if (isFirstRquestData)
			{
				dialogTools.showOneButtonAlertDialog(getString(R.string.preferentialmerchant_searchwarning), PreferentialMerchantActivity.this, false);
			}
			else
			{
				if (searchName == null || searchName.length() == 0)
				{
					dialogTools.showOneButtonAlertDialog(getString(R.string.preferentialmerchant_inputnull), PreferentialMerchantActivity.this, false);
				}
				else
				{
					// A search keeps the other filters and reloads from page 1.
					merchantName = searchName;
					requestPage = 1;
					requestListTag = REQUEST_FIRST_PAGE_LIST;
					requestMerchantList();
					hasSearched = true;
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchText.getApplicationWindowToken(), 0);
				}
			}

			break;
		case R.id.btn_distance: // 距离
		{
			// Each filter button toggles: with a pop already open it only closes it.
			if (showPop)
			{
				dismissPop();
			}
			else
			{
				dialogState = POP_RANGE;
				if (preferentialMerchantBean != null && preferentialMerchantBean.rangeFilterList != null && preferentialMerchantBean.rangeFilterList.size() > 0)
				{

				}

				// popListAdapter exists only after initPopupWindow, which runs when the dictionary
				// loads, so the filter buttons do nothing before then.
				if (popListAdapter != null)
				{
					popListAdapter.notifyDataSetChanged();
					showPopDistance(findViewById(R.id.btn_distance));
				}

			}
			break;
		}
		case R.id.btn_classification: // 类型
		{
			if (showPop)
			{
				dismissPop();
			}
			else
			{
				dialogState = POP_WINDOW_CLASS;
				// Opening a filter clears the typed text, but merchantName keeps its value until
				// the search bar is closed or a city is picked.
				if (isSearchable && searchText.getText() != null && searchText.getText().toString().length() != 0)
				{
					searchText.setText("");
				}

				if (preferentialMerchantBean != null && preferentialMerchantBean.classficationList != null && preferentialMerchantBean.classficationList.size() > 3)
				{

				}

				if (popListAdapter != null)
				{
					popListAdapter.notifyDataSetChanged();
					showPop(findViewById(R.id.btn_classification));
				}

			}
			break;
		}
		case R.id.btn_region: // 区域
		{
			if (showPop)
			{
				dismissPop();
			}
			else
			{
				dialogState = POP_WINDOW_REGION;
				if (isSearchable && searchText.getText() != null && searchText.getText().toString().length() != 0)
				{
					searchText.setText("");
				}

				if (regionList != null && regionList.size() > 3)
				{

				}

				if (popListAdapter != null)
				{
					popListAdapter.notifyDataSetChanged();
					showPop(findViewById(R.id.btn_region));
				}

			}
			break;
		}
		case R.id.btn_district: // 商圈
		{
			if (showPop)
			{
				dismissPop();
			}
			else
			{
				dialogState = POP_WINDOW_DISTRICT;
				if (isSearchable && searchText.getText() != null && searchText.getText().toString().length() != 0)
				{
					searchText.setText("");
				}

				if (districtList != null && districtList.size() > 3)
				{

				}

				if (popListAdapter != null)
				{
					popListAdapter.notifyDataSetChanged();
					showPop(findViewById(R.id.btn_district));
				}

			}
			break;
		}
		case R.id.btn_city: // 城市
		{
			if (showPop)
			{
				dismissPop();
			}
			else
			{
				dialogState = POP_WINDOW_CITY;
				if (isSearchable && searchText.getText() != null && searchText.getText().toString().length() != 0)
				{
					searchText.setText("");
				}

				if (preferentialMerchantBean != null && preferentialMerchantBean.cityList != null && preferentialMerchantBean.cityList.size() > 3)
				{

				}

				if (popListAdapter != null)
				{
					popListAdapter.notifyDataSetChanged();
					showPop(findViewById(R.id.btn_city));
				}

			}
			break;
		}

		}
	}

	/**
	 * One adapter serves the city, region, district and category pops. It reads dialogState on
	 * every getCount and getView call, so the caller sets dialogState and then calls
	 * notifyDataSetChanged before showing the pop.
	 */
	class PopListAdapter extends BaseAdapter
	{
		private final LayoutInflater inflater = LayoutInflater.from(PreferentialMerchantActivity.this);
		ViewHolder holder;

		private PreferentialMerchantBean.City city;
		private PreferentialMerchantBean.Region region;
		private PreferentialMerchantBean.District district;
		private PreferentialMerchantBean.Classification classification;

		public PopListAdapter()
		{
		}

		@Override
		public int getCount()
		{
			int i = 0;
			// Cities have no header row. Every other list gets an extra row 0 for "all"; for
			// example 5 regions give 6 rows. An empty or null list gives 0 rows.
			if (dialogState == POP_WINDOW_CITY)
			{
				if (preferentialMerchantBean != null && preferentialMerchantBean.cityList != null && preferentialMerchantBean.cityList.size() > 0)
				{
					i = preferentialMerchantBean.cityList.size();
				}

			}
			else if (dialogState == POP_WINDOW_REGION)
			{
				if (regionList != null && regionList.size() > 0)
				{
					i = regionList.size() + 1;
				}
			}
			else if (dialogState == POP_WINDOW_DISTRICT)
			{
				if (districtList != null && districtList.size() > 0)
				{
					i = districtList.size() + 1;
				}
			}
			else if (dialogState == POP_WINDOW_CLASS)
			{
				if (preferentialMerchantBean != null && preferentialMerchantBean.classficationList != null && preferentialMerchantBean.classficationList.size() > 0)
				{
					i = preferentialMerchantBean.classficationList.size() + 1;
				}
			}
			else if (dialogState == POP_RANGE)
			{
				if (preferentialMerchantBean != null && preferentialMerchantBean.rangeFilterList != null && preferentialMerchantBean.rangeFilterList.size() > 0)
				{
					i = preferentialMerchantBean.rangeFilterList.size() + 1;
				}
			}
			return i;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// The holder is stored as the row's tag, so a recycled row reuses its looked-up views.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.pop_listitem, parent, false);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.tv_content);
				holder.selectImg = (ImageView) convertView.findViewById(R.id.iv_selected);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// The check mark is cleared first because recycled rows may still show it from an
			// earlier binding.
			holder.selectImg.setVisibility(View.GONE);
			if (dialogState == POP_WINDOW_CITY) // city
			{
				city = preferentialMerchantBean.cityList.get(position);
				holder.name.setText(city.cityName);
				// The selected row is the one whose name equals the current label text, so two
				// entries with the same name would both be checked.
				if (cityText.getText().toString().equals(city.cityName))
				{
					holder.selectImg.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.selectImg.setVisibility(View.GONE);
				}

			}
			else if (dialogState == POP_WINDOW_REGION) // region
			{
				if (position == 0)
				{
					holder.name.setText(getString(R.string.preferentialmerchant_region));
					// An empty regionId means "all regions" is selected, so row 0 gets the check
					// mark.
					if ("".equals(regionId))
					{
						holder.selectImg.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.selectImg.setVisibility(View.GONE);
					}
				}
				else
				{
					region = regionList.get(position - 1);
					holder.name.setText(region.regionName);
					if (regionText.getText().toString().equals(region.regionName))
					{
						holder.selectImg.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.selectImg.setVisibility(View.GONE);
					}
				}
			}
			else if (dialogState == POP_WINDOW_DISTRICT) // district
			{
				if (position == 0)
				{
					holder.name.setText(getString(R.string.preferentialmerchant_district));
					if ("".equals(districtId))
					{
						holder.selectImg.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.selectImg.setVisibility(View.GONE);
					}
				}
				else
				{
					district = districtList.get(position - 1);
					holder.name.setText(district.districtName);
					if (districtText.getText().toString().equals(district.districtName))
					{
						holder.selectImg.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.selectImg.setVisibility(View.GONE);
					}
				}

			}
			else if (dialogState == POP_WINDOW_CLASS) // classification
			{
				if (position == 0)
				{
					holder.name.setText(getString(R.string.preferentialmerchant_classification));
					if ("".equals(classificationId))
					{
						holder.selectImg.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.selectImg.setVisibility(View.GONE);
					}
				}
				else
				{
					classification = preferentialMerchantBean.classficationList.get(position - 1);
					holder.name.setText(classification.className);
					if (classText.getText().toString().equals(classification.className))
					{
						holder.selectImg.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.selectImg.setVisibility(View.GONE);
					}
				}
			}
			else if (dialogState == POP_RANGE)
			{
				// Row 0 is the unrestricted choice, checked while rangeId is empty; other rows
				// compare the label text with the raw distance string.
				if (position == 0)
				{
					holder.name.setText(R.string.preferentialmerchant_distance);
					if (TextUtils.isEmpty(rangeId))
					{
						holder.selectImg.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.selectImg.setVisibility(View.GONE);
					}
				}
				else
				{
					String rangeId = preferentialMerchantBean.rangeFilterList.get(position - 1).rangeId;
					holder.name.setText(rangeId);
					if (distanceText.getText().toString().equals(rangeId))
					{
						holder.selectImg.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.selectImg.setVisibility(View.GONE);
					}
				}
			}

			return convertView;
		}

		public class ViewHolder
		{
			TextView name = null;
			ImageView selectImg = null;
		}
	}

	// 弹出窗口初始化
	private void initPopupWindow()
	{
		// Called once the dictionary has loaded. It binds the shared adapter, and its click
		// listener applies a pick according to dialogState.
		ListView popList = (ListView) findViewById(R.id.listView2);
		popListAdapter = new PopListAdapter();
		popList.setAdapter(popListAdapter);
		popList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				switch (dialogState)
				{
				case POP_WINDOW_CITY:
					String city_Name = preferentialMerchantBean.cityList.get(position).cityName;// 城市名称
					String city_Id = preferentialMerchantBean.cityList.get(position).cityId; // 城市ID

					// The region and district lists switch to the picked city; each is null if the
					// city has no map entry.
					regionList = preferentialMerchantBean.regionMap.get(city_Id);
					districtList = preferentialMerchantBean.districtMap.get(city_Id);

					cityText.setText(city_Name);
					regionText.setText(getString(R.string.preferentialmerchant_region));
					districtText.setText(getString(R.string.preferentialmerchant_district));
					distanceText.setText(R.string.preferentialmerchant_distance);

					// Picking a city resets every other filter, including the searched name and
					// the distance, so no stale id from another city is sent.
					merchantName = "";
					cityId = city_Id;
					regionId = "";
					districtId = "";
					rangeId = "";
					requestPage = 1;
					requestListTag = REQUEST_FIRST_PAGE_LIST;

					TCAgent.onEvent(PreferentialMerchantActivity.this, "10801", "特惠商户_市选择");
					// The distance filter works only in the located city. Picking any other city
					// greys out the distance button and makes it unclickable; picking the located
					// city enables it again.
					if (!cityId.equals(currentCityId))
					{
						distanceText.setText("全城");
						distanceText.setTextColor(Color.GRAY);
						findViewById(R.id.btn_distance).setClickable(false);
					}
					else
					{
						distanceText.setText("全城");
						distanceText.setTextColor(getResources().getColor(R.color.textBlack));
						findViewById(R.id.btn_distance).setClickable(true);
					}

					break;
				case POP_WINDOW_REGION:

					if (position == 0)
					{
						regionText.setText(getString(R.string.preferentialmerchant_region));
						regionId = "";
					}
					else
					{
						regionText.setText(regionList.get(position - 1).regionName);
						regionId = regionList.get(position - 1).regionId;
					}

					requestPage = 1;
					requestListTag = REQUEST_FIRST_PAGE_LIST;

					TCAgent.onEvent(PreferentialMerchantActivity.this, "10802", "特惠商户_区选择");
					break;
				case POP_WINDOW_DISTRICT:
					if (position == 0)
					{
						districtText.setText(getString(R.string.preferentialmerchant_district));
						districtId = "";
					}
					else
					{
						districtText.setText(districtList.get(position - 1).districtName);
						districtId = districtList.get(position - 1).districtId;
					}

					requestPage = 1;
					requestListTag = REQUEST_FIRST_PAGE_LIST;

					TCAgent.onEvent(PreferentialMerchantActivity.this, "10803", "特惠商户_商圈选择");
					break;
				case POP_WINDOW_CLASS:
					if (position == 0)
					{
						classText.setText(getString(R.string.preferentialmerchant_classification));
						classificationId = "";
					}
					else
					{
						classText.setText(preferentialMerchantBean.classficationList.get(position - 1).className);
						classificationId = preferentialMerchantBean.classficationList.get(position - 1).classId;
					}

					requestPage = 1;
					requestListTag = REQUEST_FIRST_PAGE_LIST;
					TCAgent.onEvent(PreferentialMerchantActivity.this, "10804", "特惠商户_类型选择");
					break;

				case POP_RANGE:
					if (position == 0)
					{
						rangeId = "";
						distanceText.setText(R.string.preferentialmerchant_distance);
					}
					else
					{
						rangeId = preferentialMerchantBean.rangeFilterList.get(position - 1).rangeId;
						distanceText.setText(rangeId);
					}

					requestPage = 1;
					requestListTag = REQUEST_FIRST_PAGE_LIST;

					TCAgent.onEvent(PreferentialMerchantActivity.this, "10804", "特惠商户_距离选择");
					break;
				}

				// Each pick closes the pop and reloads from page 1 with the updated filters.
				dismissPop();
				requestMerchantList();
			}
		});
	}

	/**
	 * Returns the city of the first result parsed after a fix, or null before one has been set.
	 */
	public String getCurrentCityId()
	{
		return currentCityId;
	}
}
