/*
 * Shows a paged list of group-buying businesses that the user narrows by category, sort order and
 * district through a full-screen popup of filter lists. onActivityCreated reads the starting
 * filters from the arguments, builds the list view and the popup, and asks BaiduLocationManager
 * for a location. requestBusinessList turns the shared filter fields (category, subCategory,
 * sortType, district, circle) and the selected city into signed parameters, adds coordinates when
 * the host activity reports a city match, and sends them through RequestManager to the single
 * responseCallback. The districts and categories lists are appended from results, and the popup
 * rebuilds its circle and sub-category lists from them each time it opens.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.common.DialogTools;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.dazhongdianping.adapter.FilterAdapter;
import com.pingan.wanlitong.business.dazhongdianping.adapter.TuanListAdapter;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingSearchActivity;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianpingTuanListActivity;
import com.pingan.wanlitong.business.dazhongdianping.activity.GrouponCouponsActivity;
import com.pingan.wanlitong.business.dazhongdianping.bean.TuanBusinessListBean;
import com.pingan.wanlitong.business.dazhongdianping.bean.TuanBusinessListBean.Category;
import com.pingan.wanlitong.business.dazhongdianping.bean.TuanBusinessListBean.Circle;
import com.pingan.wanlitong.business.dazhongdianping.bean.TuanBusinessListBean.District;
import com.pingan.wanlitong.business.dazhongdianping.bean.TuanBusinessListBean.SubCategory;
import com.pingan.wanlitong.business.dazhongdianping.request.DianPingHelper;
import com.pingan.wanlitong.business.search.activity.DianPinSearchResultActivity;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.view.xlistview.XListView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tuan fragment
 */
public class DianPingTuanFragment extends Fragment {

	/**
	 * Inflated in onCreateView; initPopupWindow dereferences it without a null check, so the view
	 * must exist before onActivityCreated runs.
	 */
	View rootView;
	XListView listView;
	/**
	 * One popup holds all three filter panels; updateTabState decides which panel inside it is
	 * visible.
	 */
	private PopupWindow popupWindow;
	TuanListAdapter businessAdapter;
	/**
	 * Bounds are set once in initResources; the up arrow marks a closed tab and the down arrow
	 * marks the open one.
	 */
	private Drawable arrowUpDrawable;
	private Drawable arrowDownDrawable;

	private ListView sortListView;
	private FilterAdapter sortAdapter;

	FilterAdapter districtAdapter;
	FilterAdapter circleAdapter;
	FilterAdapter categoryAdapter;
	FilterAdapter subCategoryAdapter;

	/**
	 * Compared against district and category values to recognise the synthetic entries the
	 * fragment inserts into the filter lists.
	 */
	final String nearbyText = "附近";
	final String allText = "全部";
	final String allDistrictText = "全部商区";
	final String allCategoryText = "全部分类";

	private ListView districtListView = null;

	ListView circleListView = null;
	private ListView categoryListView = null;
	ListView subCategoryListView = null;

	/**
	 * 0 is category, 1 is sort, 2 is district and -1 means the popup is closed; it selects the
	 * panel in updateTabState, onTabClicked and the slide animation in showPopup.
	 */
	int selectedTab = 0;

	/**
	 * 请求数量
	 */
	int requestCount = 0;
	/**
	 * 手机定位所获得的纬度
	 */
	double latitude = 0;
	/**
	 * 手机定位所获得的经度
	 */
	double longitude = 0;

	/**
	 * 当前城市
	 */
	String city = "上海";

	// pagination
	/**
	 * 当前页
	 */
	int page = 1;
	/**
	 * 列表偏移量
	 */
	int listOffset = 0;

	// category params
	/**
	 * 一级分类
	 */
	String category = "";
	/**
	 * 选择的一级分类
	 */
	String selectedCategory = "";
	/**
	 * 二级分类
	 */
	String subCategory = "";

	// district params
	/**
	 * 区，商区
	 */
	String district = "";
	/**
	 * 选择的商区
	 */
	String selectedDistrict = "";
	/**
	 * 商圈
	 */
	String circle = "";

	// orderby params
	/**
	 * 排序类型
	 */
	String sortType = "";
	/**
	 * 排序
	 */
	String orderByParam = "";

	/**
	 * 商户列表
	 */
	List<TuanBusinessListBean.Business> businesses = new ArrayList<TuanBusinessListBean.Business>();

	/**
	 * Appended to by addCategoriesFromResult, with its synthetic "全部分类" entry placed ahead of the
	 * server categories.
	 */
	List<TuanBusinessListBean.Category> categories = new ArrayList<TuanBusinessListBean.Category>();

	/**
	 * Rebuilt from the matching category each time the category popup opens.
	 */
	List<TuanBusinessListBean.SubCategory> subCategories = new ArrayList<TuanBusinessListBean.SubCategory>();

	/**
	 * Appended to by addDistrictsFromResult; the order is the optional nearby entry, then the
	 * all-districts entry, then the server districts.
	 */
	List<TuanBusinessListBean.District> districts = new ArrayList<TuanBusinessListBean.District>();

	/**
	 * Rebuilt from the matching district each time the district popup opens.
	 */
	List<TuanBusinessListBean.Circle> circles = new ArrayList<TuanBusinessListBean.Circle>();

	List<TuanBusinessListBean.Deals> deals = new ArrayList<TuanBusinessListBean.Deals>();

	/**
	 * Created in onActivityCreated; requestBusinessList uses it without a null check, so requests
	 * must not start before then.
	 */
	DialogTools loadingHelper = null;

	int listType = 1;
	/**
	 * define whether to enable "附近"
	 */
	private boolean nearbyEnabled = false;
	
	/**
	 * The loading dialog appears only for the first request after a refresh or reset, not for
	 * later page loads.
	 */
	protected boolean firstLoad = true;

	/**
	 * Maps orderby values to their display labels.
	 */
	HashMap<String, String> sortOptions;
	private Bundle arguments;
	/**
	 * The same callback instance receives every request this fragment sends.
	 */
	private ResponseCallback responseCallback = new TuanIndexResponseCallback(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_dianping_tuan, container, false);
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// initListView runs before initPopupWindow because showPopup anchors the popup to
		// listView, and the labels are updated after the arguments are read so they show those
		// values. A missing argument key yields null, which the TextUtils.isEmpty checks treat as
		// empty.
		super.onActivityCreated(savedInstanceState);
		arguments = this.getArguments();
		if (arguments != null) {
			category = arguments.getString("category");
			sortType = arguments.getString("orderby");
			subCategory = arguments.getString("subCategory");
		} else {
			category = "";
			sortType = "";
			subCategory = "";
		}

		initResources();
		initListView();
		initPopupWindow();
		updateFilterLabels(rootView);

		loadingHelper = new DialogTools(getActivity());
		BaiduLocationManager.INSTANCE.getLocation(new DianPingLocationListener(this));
	}


	/**
	 * Pull-to-refresh starts enabled and load-more disabled; paging goes through
	 * DianPingPagingListener, which receives this fragment.
	 */
	private void initListView() {
		listView = (XListView) rootView.findViewById(R.id.listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setCallback(new DianPingPagingListener(this));
		businessAdapter = new TuanListAdapter(listType, getActivity());
		listView.setAdapter(businessAdapter);
		listView.setOnItemClickListener(new ResultItemClickListener(this));
	}

	/**
	 * With null params the current filters are kept and only null is normalised to "". District
	 * and circle are always cleared and the first page is requested again with the loading dialog.
	 */
	public void refresh(Bundle params) {
		if (params != null) {
			category = params.getString("category");
			sortType = params.getString("orderby");
			subCategory = params.getString("subCategory");
		} else {
			category = TextUtils.isEmpty(category) ? "" : category;
			sortType = TextUtils.isEmpty(sortType) ? "" : sortType;
			subCategory = TextUtils.isEmpty(subCategory) ? "" : subCategory;
		}
		district = "";
		circle = "";
		page = 1;
		firstLoad = true;
		updateFilterLabels(rootView);
		requestBusinessList();

	}

	/**
	 * Takes the view as a parameter because updateTabState also calls it with the popup's content
	 * view, which uses the same text ids. A subcategory wins over its category, and a circle wins
	 * over its district. Category "美食" with no subcategory shows "全部美食", while "全部分类" stays
	 * unchanged.
	 */
	private void updateFilterLabels(View rootView) {
		// 显示的文本
		String cateText = null;
		String sortText = null;
		String districtText = null;

		// 类型
		if (!TextUtils.isEmpty(subCategory)) {
			cateText = subCategory;
		} else if (!TextUtils.isEmpty(category)) {
			if (!category.startsWith("全部") && !category.equals(allCategoryText)) {
				cateText = "全部" + category;
			} else {
				cateText = category;
			}
		} else {
			cateText = allCategoryText;// "全部分类";
		}

		// 排序
		if (!TextUtils.isEmpty(sortType)) {
			sortText = sortType;
		} else {
			sortText = "智能排序";
		}

		// 地区
		if (!TextUtils.isEmpty(circle)) {
			districtText = circle;
		} else if (!TextUtils.isEmpty(district)) {
			if (!district.startsWith("全部") && !district.equals(allDistrictText)) {
				districtText = "全部" + district;
			} else {
				districtText = district;
			}
		} else {
			districtText = allDistrictText;// "全部商区";
		}

		if (rootView != null) {
			TextView catText = (TextView) rootView.findViewById(R.id.type_text);
			catText.setText(cateText);
			TextView sText =(TextView) rootView.findViewById(R.id.sort_text);
			sText.setText(sortText);
			TextView dText = (TextView) rootView.findViewById(R.id.district_text);
			dText.setText(districtText);
		}
	}

	/**
	 * With no selected city, any loading dialog is dismissed and nothing is sent.
	 */
	public void requestBusinessList() {
		String selectedCity = AppPrefs.getInstance().getSelectCity();
		if(TextUtils.isEmpty(selectedCity)){
			loadingHelper.dismissLoading();
			return;
		}
		if(!TextUtils.equals(selectedCity, city)){
			city = selectedCity;
		}
		if (firstLoad) {
			loadingHelper.showLoading();
			firstLoad = false;
		}
		if (rootView != null) {
			rootView.findViewById(R.id.emptyView).setVisibility(View.GONE);
			rootView.findViewById(R.id.no_search_result_lyt).setVisibility(View.GONE);
		}
		RequestManager requestManager = new RequestManager(responseCallback);
		Map<String, String> params = RequestParamsBuilder.buildBaseParams();
		orderByParam = DianPingHelper.getSortValue(sortType);
		boolean match = false;
		// Only host activities that report a city match get lat/lng and the "附近" district entry.
		// GrouponCouponsActivity sets no default sort, and any other host gets neither coordinates
		// nor a change to nearbyEnabled.
		if(getActivity() instanceof DianpingTuanListActivity){
			match = DianPingHelper.isLocatedCityMatched();
			// When the located city does not match and the user has no chosen city, the last known
			// location is compared with the selected city instead.
			if(!match && TextUtils.isEmpty(AppPrefs.getInstance().getMyCity())){
				// 未匹配且无主动选择的城市时，用最近一次定位的城市比较
				BDLocation location = BaiduLocationManager.INSTANCE.getLastKnownLocation();
				if(location != null){
					match = DianPingHelper.isSameCity(selectedCity, location.getCity());
				}
			}
			if (match) {
				nearbyEnabled = true;
				params.put("lat", String.valueOf(latitude));
				params.put("lng", String.valueOf(longitude));
				if (TextUtils.isEmpty(orderByParam)) {
					orderByParam = "distance_asc";
				}
			} else {
				nearbyEnabled = false;
				if (TextUtils.isEmpty(orderByParam)) {
					orderByParam = "rating_desc";
				}
			}
		}else if(getActivity() instanceof GrouponCouponsActivity){
			GrouponCouponsActivity actvity = (GrouponCouponsActivity)getActivity();
			city = actvity.cityName;
			if (actvity.isCurrentCity) {
				nearbyEnabled = true;
				params.put("lat", String.valueOf(latitude));
				params.put("lng", String.valueOf(longitude));
			} else {
				nearbyEnabled = false;
			}
		}else if(getActivity() instanceof DianPingSearchActivity){
			DianPingSearchActivity ac = (DianPingSearchActivity)getActivity();
			
			match = ac.matchesCity();
			if (match) {
				nearbyEnabled = true;
				params.put("lat", String.valueOf(latitude));
				params.put("lng", String.valueOf(longitude));
				if (TextUtils.isEmpty(orderByParam)) {
					orderByParam = "distance_asc";
				}
			} else {
				nearbyEnabled = false;
				if (TextUtils.isEmpty(orderByParam)) {
					orderByParam = "rating_desc";
				}
			}
			params.put("query_string", ac.lastQuery);
		}else if(getActivity() instanceof DianPinSearchResultActivity){
			DianPinSearchResultActivity ac = (DianPinSearchResultActivity)getActivity();
			match = ac.currentCity;
			if (match) {
				nearbyEnabled = true;
				params.put("lat", String.valueOf(latitude));
				params.put("lng", String.valueOf(longitude));
				if (TextUtils.isEmpty(orderByParam)) {
					orderByParam = "distance_asc";
				}
			} else {
				nearbyEnabled = false;
				if (TextUtils.isEmpty(orderByParam)) {
					orderByParam = "rating_desc";
				}
			}
			params.put("query_string", ac.searchTip);
		}
		params.put("city", city);
		params.put("page", String.valueOf(page));
		params.put("platform", "android");
		// Synthetic "all" entries are not real filters. Category "美食" with subCategory "全部美食"
		// sends category only, with no sub_category.
		if (!TextUtils.isEmpty(category) && !TextUtils.equals("全部分类", category))
			params.put("category", category);
		if (!TextUtils.isEmpty(subCategory) && !TextUtils.equals(subCategory, "全部" + category))
			params.put("sub_category", subCategory);
		// "全部商区" and nearbyText are not sent as a district; nearbyText changes how circle is sent
		// below.
		if (!TextUtils.isEmpty(district) && !TextUtils.equals("全部商区", district) && !TextUtils.equals(nearbyText, district)){
			params.put("district", district);
		}
		// Under the nearby district the circle is a distance label, so "1000米" becomes distance
		// "1000" and "不限距离" sends no distance. Otherwise the circle is sent unless it is the
		// synthetic "全部"+district entry.
		if(TextUtils.equals(nearbyText, district) ){
			if(!TextUtils.isEmpty(circle) && !TextUtils.equals(circle, "不限距离")){
				params.put("distance", circle.replace("米", ""));
			}
		}else if(!TextUtils.isEmpty(circle) && !TextUtils.equals(circle, "全部" + district) ){
			params.put("circle", circle);
		}
		params.put("orderby", orderByParam);
		// Signing is the last step before sending, after every parameter is in the map.
		SignUtil.signWithCmsKey(params);
		requestManager.sendRequest(params, CmsUrl.TUAN_INDEX_BUSINESS_LIST.getUrl(), ++requestCount, getActivity());
	}


	/**
	 * Five fixed options for the nearby district; each distance name ends in "米" so
	 * requestBusinessList can strip it, and "不限距离" matches the skip check there.
	 */
	private final List<Circle> buildCircleList(){
		List<TuanBusinessListBean.Circle> aroundCircles = new ArrayList<TuanBusinessListBean.Circle>();
		Circle fiveHundred = new TuanBusinessListBean.Circle();
		fiveHundred.setName("500米");
		aroundCircles.add(fiveHundred);

		Circle oneThousand = new TuanBusinessListBean.Circle();
		oneThousand.setName("1000米");
		aroundCircles.add(oneThousand);

		Circle twoThousand = new TuanBusinessListBean.Circle();
		twoThousand.setName("2000米");
		aroundCircles.add(twoThousand);

		Circle fiveThousand = new TuanBusinessListBean.Circle();
		fiveThousand.setName("5000米");
		aroundCircles.add(fiveThousand);

		Circle unlimited = new TuanBusinessListBean.Circle();
		unlimited.setName("不限距离");
		aroundCircles.add(unlimited);
		return aroundCircles;
	}

	/**
	 * Appends without clearing, so calling it twice duplicates entries. The nearby entry is added
	 * only if nearbyEnabled was set by the request that produced this result.
	 */
	void addDistrictsFromResult(TuanBusinessListBean.TuanBusinessResult result){
		District nearFrom = new TuanBusinessListBean.District();
		nearFrom.setName(nearbyText);
		List<TuanBusinessListBean.Circle> aroundCircles = buildCircleList();
		nearFrom.setCircle(aroundCircles);
		
		District allDistricts = new TuanBusinessListBean.District();
		allDistricts.setName(allDistrictText);
		
		if (nearbyEnabled)
			districts.add(nearFrom);
		districts.add(allDistricts);
		districts.addAll(result.getDistrict());
	}

	/**
	 * Finds the district whose name equals the current district and, if it has circles, rebuilds
	 * circles with a leading "全部"+name entry carrying that district's deal count. The nearby
	 * district gets no such entry, so its list is the five distances. When nothing matches, or the
	 * match has no circles, circles keeps its previous contents.
	 */
	private void updateCircleForDistrict() {
		int size = districts.size();
		for (int index = 0; index < size; index++) {
			District district = districts.get(index);
			if (district != null && TextUtils.equals(this.district, district.getName())) {
				if (district.getCircle() != null && district.getCircle().size() > 0) {
					Circle allCircle = new TuanBusinessListBean.Circle();
					allCircle.setDeal_count(districts.get(index).getDeal_count());
					allCircle.setName("全部" + this.district);
					if (this.circles == null)
						this.circles = new ArrayList<Circle>();
					this.circles.clear();
					
					if (!TextUtils.equals(nearbyText, this.district))
						this.circles.add(allCircle);
					this.circles.addAll(district.getCircle());
				}
				break;
			}
		}
	}

	/**
	 * Appends without clearing, with the synthetic "全部分类" entry first.
	 */
	void addCategoriesFromResult(TuanBusinessListBean.TuanBusinessResult result){
		TuanBusinessListBean.Category allCategory = new TuanBusinessListBean.Category();
		allCategory.setName("全部分类");
		categories.add(allCategory);
		categories.addAll(result.getCategory());
	}

	/**
	 * Works like updateCircleForDistrict: for category "美食" the list becomes "全部美食" followed by
	 * its subcategories, and an unmatched or empty category leaves the previous list in place.
	 */
	private void updateSubCategoriesForCategory() {
		int size = categories.size();
		for (int index = 0; index < size; index++) {
			Category category = categories.get(index);
			if (category != null && TextUtils.equals(this.category, category.getName())) {
				if (category.getSub_category() != null && category.getSub_category().size() > 0) {
					SubCategory allSubCategory = new TuanBusinessListBean.SubCategory();
					allSubCategory.setName("全部" + this.category);
					if (this.subCategories == null)
						this.subCategories = new ArrayList<SubCategory>();
					this.subCategories.clear();
					this.subCategories.add(allSubCategory);
					this.subCategories.addAll(category.getSub_category());

				}
				break;
			}
		}

	}

	/**
	 * Only the first page jumps to the top, so loading later pages keeps the scroll position.
	 */
	final void scrollListToTop(){
		if(page <= 1){
			listView.setSelection(0);
		}
	}

	/**
	 * A background drawable, even one built from a null bitmap, is what lets a focusable,
	 * outside-touchable PopupWindow dismiss on outside touches on older Android versions. The
	 * three filter buttons start disabled.
	 */
	private void initPopupWindow() {
		LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
		View contentView = mLayoutInflater.inflate(R.layout.layout_tuan_simple, null);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		

		initSortList(contentView);
		initCategoryLists(contentView);
		initDistrictAndCircleLists(contentView);
		bindFilterButtonClicks(contentView);
		bindPopupTouchAndClicks(contentView);
		rootView.findViewById(R.id.type).setEnabled(false);
		rootView.findViewById(R.id.sort).setEnabled(false);
		rootView.findViewById(R.id.district).setEnabled(false);

	}

	private void initDistrictAndCircleLists(View contentView) {
		districtListView = (ListView) contentView.findViewById(R.id.districtListView);
		districtAdapter = new FilterAdapter(getActivity());
		districtListView.setAdapter(districtAdapter);
		circleListView = (ListView) contentView.findViewById(R.id.circleListView);
		circleAdapter = new FilterAdapter(getActivity());
		circleListView.setAdapter(circleAdapter);
		districtListView.setOnItemClickListener(new DistrictItemClickListener(this,contentView));
		circleListView.setOnItemClickListener(new CircleItemClickListener(this,contentView));
	}

	private void initCategoryLists(View contentView) {
		categoryListView = (ListView) contentView.findViewById(R.id.categoryPopupListView);
		categoryAdapter = new FilterAdapter(getActivity());
		categoryListView.setAdapter(categoryAdapter);

		subCategoryListView = (ListView) contentView.findViewById(R.id.subCategoryListView);
		subCategoryAdapter = new FilterAdapter(getActivity());
		subCategoryListView.setAdapter(subCategoryAdapter);
		
		categoryListView.setOnItemClickListener(new CategoryItemClickListener(this,contentView));
		subCategoryListView.setOnItemClickListener(new SubCategoryItemClickListener(this,contentView));
	}

	private void initSortList(View contentView) {
		sortListView = (ListView) contentView.findViewById(R.id.sortlistView);

		sortAdapter = new FilterAdapter(getActivity());
		sortListView.setAdapter(sortAdapter);
		sortListView.setOnItemClickListener(new SortItemClickListener(this,contentView));
	}

	/**
	 * The popup repeats the filter bar, and these listeners handle taps on that copy while it is
	 * showing.
	 */
	private void bindPopupTouchAndClicks(View contentView) {
		contentView.setOnTouchListener(new FilterBarTouchListener(this,contentView));
		contentView.findViewById(R.id.type).setOnClickListener(new FirstTabClickListener(this,contentView));
		contentView.findViewById(R.id.sort).setOnClickListener(new SecondTabClickListener(this,contentView));
		contentView.findViewById(R.id.district).setOnClickListener(new ThirdTabClickListener(this, contentView));
	}

	/**
	 * These listeners handle the fragment's own filter bar; each receives the popup content view
	 * so it can open the matching panel.
	 */
	private void bindFilterButtonClicks(View contentView) {
		rootView.findViewById(R.id.type).setOnClickListener(new SelectFirstTabListener(this,contentView));
		rootView.findViewById(R.id.sort).setOnClickListener(new SelectSecondTabListener(this,contentView));
		rootView.findViewById(R.id.district).setOnClickListener(new SelectThirdTabListener(this,contentView));
	}

	/**
	 * Also clears listOffset, which refresh leaves alone.
	 */
	private void resetAndReload(){
		page = 1;
		listOffset = 0;
		firstLoad = true;
		requestBusinessList();
	}
	
	/**
	 * sortOptions is built here, so it is null until onActivityCreated has run.
	 */
	private void initResources() {
		Resources resource = getResources();
		arrowUpDrawable = resource.getDrawable(R.drawable.dianping_tuan_arrow_up);
		arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());

		arrowDownDrawable = resource.getDrawable(R.drawable.dianping_tuan_arrow_down);
		arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());
		

		sortOptions = new HashMap<String, String>();
		sortOptions.put("pub_desc", "新品上架");
		sortOptions.put("discount_asc", "折扣最大");
		sortOptions.put("price_asc", "价格最低");
		sortOptions.put("rate_count_desc", "每周好评");
		sortOptions.put("purchase_count_desc", "人气最高");
	}

	/**
	 * Unlike the sort and district versions, this does not set selectedTab itself; it relies on
	 * its caller, onTabClicked, invoking it only when the value is already 0.
	 */
	private void showCategoryPopup(View contentView) {
		updateTabState(contentView);

		categoryAdapter.setSelectedCategory(category);
		categoryAdapter.setCategories(categories);
		categoryAdapter.setMode(0);
		categoryAdapter.notifyDataSetChanged();
		categoryListView.setVisibility(View.VISIBLE);

		updateSubCategoriesForCategory();

		// An empty subcategory highlights the synthetic "全部"+category entry.
		String selectedSubCategory = subCategory;
		if (TextUtils.isEmpty(subCategory)) {
			selectedSubCategory = "全部" + category;
		}
		subCategoryAdapter.setSelectedSubCategory(selectedSubCategory);
		subCategoryAdapter.setSubCategories(subCategories);
		subCategoryAdapter.setMode(4);
		subCategoryAdapter.notifyDataSetChanged();
		subCategoryListView.setVisibility(View.VISIBLE);

		// Remembers which category the popup opened with.
		selectedCategory = category;

		showPopup(contentView);
	}

	private void showSortPopup(View contentView) {
		selectedTab = 1;
		updateTabState(contentView);

		sortListView.setVisibility(View.VISIBLE);
		sortAdapter.setMode(selectedTab);
		// Highlights by the orderby value, not the sortType display text.
		sortAdapter.setSelectedSimple(orderByParam);
		sortAdapter.notifyDataSetChanged();
		showPopup(contentView);
	}

	private void showDistrictPopup(View contentView) {
		selectedTab = 2;
		updateTabState(contentView);
		// This writes allDistrictText into the field itself, so the district label shows it
		// afterwards; requestBusinessList still skips it as a filter.
		if (TextUtils.isEmpty(district)) {
			district = allDistrictText;
		}
		districtAdapter.setSelectedDistrict(district);
		districtAdapter.setDistricts(districts);
		districtAdapter.setMode(2);
		districtAdapter.notifyDataSetChanged();
		districtListView.setVisibility(View.VISIBLE);
		// 加入商圈
		updateCircleForDistrict();
		String selectedCircle = circle;
		if (TextUtils.isEmpty(selectedCircle)) {
			selectedCircle = "全部" + district;
		}
		circleAdapter.setSelectedCircle(selectedCircle);
		circleAdapter.setCircles(circles);
		circleAdapter.setMode(3);
		circleAdapter.notifyDataSetChanged();
		circleListView.setVisibility(View.VISIBLE);

		// Remembers which district the popup opened with.
		this.selectedDistrict = district;

		showPopup(contentView);
	}

	/**
	 * Resets every tab to the up arrow, refreshes the labels, then gives the open tab the down
	 * arrow, red text and the white pointer, and shows only its panel. With selectedTab -1 no
	 * panel is changed.
	 */
	private void updateTabState(View contentView) {
		resetTabArrowIcons(contentView);
		updateFilterLabels(contentView);
		if (selectedTab == 0) {
			contentView.findViewById(R.id.llyt_category).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.llyt_distric).setVisibility(View.GONE);
			contentView.findViewById(R.id.rlyt_sort).setVisibility(View.GONE);

			Drawable typeDrawable = getResources().getDrawable(R.drawable.dianping_tuan_type);
			typeDrawable.setBounds(0, 0, typeDrawable.getIntrinsicWidth(), typeDrawable.getIntrinsicHeight());
			((TextView) contentView.findViewById(R.id.type_text)).setCompoundDrawables(typeDrawable, null,
					arrowDownDrawable, null);
			((TextView) contentView.findViewById(R.id.type_text)).setTextColor(getResources().getColor(
					R.color.textRed));
			contentView.findViewById(R.id.arrow_white_type).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.arrow_white_sort).setVisibility(View.INVISIBLE);
			contentView.findViewById(R.id.arrow_white_district).setVisibility(View.INVISIBLE);
		} else if (selectedTab == 1) {
			contentView.findViewById(R.id.rlyt_sort).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.llyt_distric).setVisibility(View.GONE);
			contentView.findViewById(R.id.llyt_category).setVisibility(View.GONE);

			Drawable sortDrawable = getResources().getDrawable(R.drawable.dianping_tuan_sort);
			sortDrawable.setBounds(0, 0, sortDrawable.getIntrinsicWidth(), sortDrawable.getIntrinsicHeight());
			((TextView) contentView.findViewById(R.id.sort_text)).setCompoundDrawables(sortDrawable, null,
					arrowDownDrawable, null);
			((TextView) contentView.findViewById(R.id.sort_text)).setTextColor(getResources().getColor(
					R.color.textRed));
			contentView.findViewById(R.id.arrow_white_type).setVisibility(View.INVISIBLE);
			contentView.findViewById(R.id.arrow_white_sort).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.arrow_white_district).setVisibility(View.INVISIBLE);
		} else if (selectedTab == 2) {
			contentView.findViewById(R.id.llyt_distric).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.rlyt_sort).setVisibility(View.GONE);
			contentView.findViewById(R.id.llyt_category).setVisibility(View.GONE);

			Drawable districtDrawable = getResources().getDrawable(R.drawable.dianping_tuan_distrcit);
			districtDrawable.setBounds(0, 0, districtDrawable.getIntrinsicWidth(), districtDrawable
					.getIntrinsicHeight());
			((TextView) contentView.findViewById(R.id.district_text)).setCompoundDrawables(districtDrawable, null,
					arrowDownDrawable, null);
			((TextView) contentView.findViewById(R.id.district_text)).setTextColor(getResources().getColor(
					R.color.textRed));
			contentView.findViewById(R.id.arrow_white_district).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.arrow_white_sort).setVisibility(View.INVISIBLE);
			contentView.findViewById(R.id.arrow_white_type).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Logs an analytics event through TCAgent before opening the panel for the current tab.
	 */
	final void onTabClicked(View contentView) {
		if (selectedTab == 0) {
			TCAgent.onEvent(getActivity(), "点评团购商品列表_点击分类", "点评团购商品列表_点击分类");
			showCategoryPopup(contentView);
		} else if (selectedTab == 1) {
			TCAgent.onEvent(getActivity(), "点评团购商品列表_点击排序", "点评团购商品列表_点击排序");
			showSortPopup(contentView);
		} else if (selectedTab == 2) {
			TCAgent.onEvent(getActivity(), "点评团购商品列表_点击区域", "点评团购商品列表_点击区域");
			showDistrictPopup(contentView);
		}
	}

	/**
	 * Setting selectedTab to -1 means a later updateTabState leaves the panels alone. The popup
	 * labels are set to the raw district and category values rather than the composed text from
	 * updateFilterLabels.
	 */
	final void dismissPopup(View contentView) {
		if (popupWindow != null && popupWindow.isShowing()) {
			selectedTab = -1;
			popupWindow.dismiss();
			contentView.findViewById(R.id.view_parent).setBackgroundColor(getResources().getColor(R.color.white));
			((TextView) contentView.findViewById(R.id.district_text)).setText(district);
			((TextView) contentView.findViewById(R.id.type_text)).setText(category);
			resetTabArrowIcons(contentView);
		}
	}

	/**
	 * Closing by selection always reloads from page 1 with the current filters.
	 */
	final void onPopupClosed(View contentView){
		dismissPopup(contentView);
		resetAndReload();
	}
	/**
	 * Does nothing if the popup is already up. It covers the screen anchored to listView, fades in
	 * the tinted background and slides in only the panel for selectedTab.
	 */
	private void showPopup(View contentView) {
		if (!popupWindow.isShowing()) {
			int[] location = new int[2];
			rootView.findViewById(R.id.listView).getLocationOnScreen(location);
			popupWindow.showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.tuan_popup_in);
			contentView.findViewById(R.id.view_parent).setBackgroundColor(
					getResources().getColor(R.color.tuan_popup_bg));
			contentView.findViewById(R.id.view_parent).startAnimation(animation);
			Animation animationRight = AnimationUtils.loadAnimation(getActivity(), R.anim.tuan_popup_out);
			if(selectedTab == 2)
				contentView.findViewById(R.id.llyt_distric_parent).startAnimation(animationRight);
			else if (selectedTab == 1)
				sortListView.startAnimation(animationRight);
			else if (selectedTab == 0)
				contentView.findViewById(R.id.llyt_category_parent).startAnimation(animationRight);
		}
	}

	/**
	 * Loads fresh type, sort and district icons on each call and puts the up arrow on all three
	 * tabs.
	 */
	private void resetTabArrowIcons(View contentView) {
		Resources resource = getResources();
		Drawable typeDrawable = resource.getDrawable(R.drawable.dianping_tuan_type);
		typeDrawable.setBounds(0, 0, typeDrawable.getIntrinsicWidth(), typeDrawable.getIntrinsicHeight());
		((TextView) contentView.findViewById(R.id.type_text)).setCompoundDrawables(typeDrawable, null,
				arrowUpDrawable, null);
		Drawable sortDrawable = resource.getDrawable(R.drawable.dianping_tuan_sort);
		sortDrawable.setBounds(0, 0, sortDrawable.getIntrinsicWidth(), sortDrawable.getIntrinsicHeight());
		((TextView) contentView.findViewById(R.id.sort_text)).setCompoundDrawables(sortDrawable, null,
				arrowUpDrawable, null);
		Drawable districtDrawable = resource.getDrawable(R.drawable.dianping_tuan_distrcit);
		districtDrawable.setBounds(0, 0, districtDrawable.getIntrinsicWidth(), districtDrawable.getIntrinsicHeight());
		((TextView) contentView.findViewById(R.id.district_text)).setCompoundDrawables(districtDrawable, null,
				arrowUpDrawable, null);
	}
}
