/*
 * Shows gift categories as tabs in a ViewPager, with one GiftListFragment per category and a
 * keyword search that runs in the selected tab. initViews creates the HttpRequest sender. initData
 * reads an optional categoryId and calls requestData, which sends one signed request. response
 * turns the reply into giftCategories, sets up the adapter and tab strip, and may jump to the tab
 * for the given category. The fragments cache and currentPosition tie the pager, the adapter and
 * the search clicks together: onPageSelected keeps currentPosition current, and the search
 * handlers look up fragments by that position.
 */
package com.pingan.wanlitong;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.common.crypto.SignUtil;
import com.pingan.common.net.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.framework.http.callback.ResponseCallback;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.GiftCategory;
import com.pingan.wanlitong.bean.GiftListResponse;
import com.pingan.wanlitong.parser.GiftListParser;
import com.pingan.wanlitong.view.PagerSlidingTabStrip;
import com.tendcloud.tenddata.TCAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 礼品列表
 * 
 */
public class StoreGiftActivity extends BaseActivity implements
		OnPageChangeListener, View.OnClickListener, ResponseCallback {
	private GiftListResponse giftResponse;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private MyPagerAdapter pagerAdapter;
	RelativeLayout searchLayout;
	/**
	 * Fragments keyed by tab position. MyPagerAdapter.getItem fills this cache, and onClick reads
	 * it. A position whose fragment was never created reads as null, so the search code skips that
	 * tab.
	 */
	final SparseArray<Fragment> fragments = new SparseArray<>();
	final SparseArray<View> views = new SparseArray<>();
	private HttpRequest requestSender;
	/**
	 * Search bar state: 0 means hidden and 1 means shown. Each tap on header_search flips it.
	 */
	int searchMode = 0;
	String errorMessage;
	private int pageNo = 1;
	private final int firstPage = 1;
	private String categoryId = "";
	/**
	 * Raised before each request and passed along as the request's seq. response drops any reply
	 * whose seq is not the latest one.
	 */
	private int requestSeq = 0;
	final ArrayList<GiftCategory> giftCategories = new ArrayList<>();
	private boolean dataChanged = false;
	private boolean hasKeyword = false;
	private boolean hasCategoryFilter = false;
	int currentPosition = 0;
	/**
	 * Tab positions that ran a keyword search while the bar was open. Closing the bar resets each
	 * of these tabs to an unfiltered list. The set is cleared when the bar opens again.
	 */
	private final HashSet<Integer> pendingPositions = new HashSet<>();

	/**
	 * Cuts the time part off a "date time" value; any other value is
	 * returned unchanged.
	 */
	static String toDateOnly(String s) {
		// A value made of a date, a space and an h:m:s time gives back only the part before the
		// space. A bare date, or any other text, comes back unchanged. A null argument throws
		// NullPointerException.
		return !s.matches("\\d{4}-\\d{1,2}-\\d{1,2}")
				&& s.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}") ? s
				.split(" ")[0] : s;
	}

	@Override
	protected final void initData() {
		Bundle bundle = getIntent().getExtras();
		// Only a non-empty categoryId extra turns on the filter. response later uses the filter to
		// pick the starting tab.
		if (bundle != null && !TextUtils.isEmpty(bundle.getString(
				"categoryId"))) {
			categoryId = bundle.getString("categoryId");
			hasCategoryFilter = true;
			pageNo = firstPage;
		}
		requestData();
	}
	
	@Override
	public final void requestData() {
		// With no network, no request is sent and requestSeq is left as it is.
		if (!CommonUtils.isNetworkAvailable(this)) {
			LoadingDialog.showMessage(getString(R.string.no_network), this, false);
		} else {
			LoadingDialog.show();
			// Bumping the counter before sending makes earlier, still pending replies stale.
			requestSeq++;
			new HashMap<String, String>();
			HashMap<String, String> params = new HashMap<>();
			params.put("pageNo", pageNo + "");
			params.put("pageSize", "1");
			params.put("prodName", "");
			params.put("categoryId", categoryId);
			params.put("pointsRangeId", "");
			params.put("brand", "");
			params.put("userSort", "");
			params.put("sortby", "");
			params.put("prodKeyword", "");
			params.put("authType", "md5");
			new SignUtil();
			// The signature is an MD5 of the joined parameters plus a fixed suffix. It is computed
			// before "sign" is put, so the sign field is not covered by itself.
			String sign = CommonUtils.joinParams(params);
			params.put("sign", SignUtil
					.md5(sign + "YOUR_SIGN_KEY"));
			// requestSender is only assigned in initViews, so initViews must run before this call.
			requestSender.request(params, UrlBuilder.getUrl(
					getApplicationContext(), "scoregift"), requestSeq,
					"storegift.txt", this);
		}
	}
	
	@Override
	protected final void initViews() {
		currentPosition = 0;
		searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
		findViewById(R.id.header_back).setVisibility(View.VISIBLE);
		findViewById(R.id.header_search).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.header_title)).setText("每周好礼");
		findViewById(R.id.header_search).setBackgroundResource(
				R.drawable.icon_search);
		requestSender = new HttpRequest(this);
	}
	
	@Override
	protected final void initListeners() {
		findViewById(R.id.header_back).setOnClickListener(this);
		findViewById(R.id.header_search).setOnClickListener(this);
		findViewById(R.id.search_button).setOnClickListener(this);
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_index_list;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.header_back) {
			finish();
		} else if (v.getId() == R.id.header_search) {
			// The first tap opens the bar and starts a fresh search session. The second tap closes
			// it and hides the soft keyboard.
			if (searchMode == 0) {
				searchLayout.setVisibility(View.VISIBLE);
				searchMode = 1;
				hasKeyword = false;
				pendingPositions.clear();
			} else if (searchMode == 1) {
				searchLayout.setVisibility(View.GONE);
				searchMode = 0;
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						findViewById(R.id.search_string)
								.getApplicationWindowToken(), 0);
				// Only after a search in this session: each searched tab gets its keyword blanked,
				// goes back to the first page and re-requests. Its old items are cleared and its
				// empty and hint views are hidden.
				if (hasKeyword) {
					for (int position : pendingPositions) {
						GiftListFragment fragment = (GiftListFragment) fragments
								.get(position);
						if (fragment != null) {
							((TextView) findViewById(R.id.search_string))
									.setText("");
							fragment.keyword = "";
							fragment.pageNo = firstPage;
							fragment.sendRequest();
							fragment.items.clear();
							if (fragment.adapter != null) {
								fragment.adapter.notifyDataSetChanged();
							}
							fragment.emptyView.setVisibility(View.GONE);
							fragment.hintView.setVisibility(View.GONE);
							dataChanged = true;
							fragment.loadPage(2);
						}
					}
				}
			}
		} else if (v.getId() == R.id.search_button) {
			// A search applies to the selected tab only, and only if that tab's fragment has
			// already been created.
			if (-1 != currentPosition) {
				GiftListFragment fragment = (GiftListFragment) fragments
						.get(currentPosition);
				if (fragment != null) {
					fragment.keyword = ((TextView) findViewById(
							R.id.search_string)).getText().toString();
					// An empty keyword sends nothing and shows a message instead. A non-empty one
					// records an analytics event, restarts paging and refreshes the list.
					if (!TextUtils.isEmpty(fragment.keyword)) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("关键字", fragment.keyword);
						TCAgent.onEvent(this, "10103",
								"积分换礼_搜索", params);
						fragment.pageNo = firstPage;
						fragment.sendRequest();
						dataChanged = true;
						fragment.items.clear();
						if (fragment.adapter != null) {
							fragment.adapter.notifyDataSetChanged();
						}
						fragment.emptyView.setVisibility(View.GONE);
						fragment.hintView.setVisibility(View.GONE);
						fragment.loadPage(2);
						hasKeyword = true;
						// Remembers the tab so that closing the search bar can undo its filter.
						pendingPositions.add(currentPosition);
						InputMethodManager imm = (InputMethodManager) getSystemService(
								Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								findViewById(R.id.search_string)
										.getApplicationWindowToken(), 0);
					} else {
						LoadingDialog.showMessage("关键字不能为空", this, false);
					}
				}
			}
		}
	}
	
	/**
	 * Backs the ViewPager with the activity's category list. The tab count and titles come from
	 * giftCategories, and fragments are reused through the activity's cache.
	 */
	public static class MyPagerAdapter extends FragmentPagerAdapter {
		final StoreGiftActivity activity;
		
		public MyPagerAdapter(StoreGiftActivity activity,
				FragmentManager versionScreenshotPagerView) {
			super(versionScreenshotPagerView);
			this.activity = activity;
		}
		
		@Override
		public int getCount() {
			return activity.giftCategories.size();
		}
		
		@Override
		public Fragment getItem(int i) {
			GiftListFragment fragment = (GiftListFragment) activity.fragments
					.get(i);
			// On first request for a position, a fragment is created with that position and its
			// GiftCategory as arguments and is cached. Later calls return the same instance.
			if (fragment == null) {
				fragment = new GiftListFragment(activity);
				Bundle bundle = new Bundle();
				bundle.putInt("position", i);
				bundle.putSerializable("pclist",
						(Serializable) activity.giftCategories.get(i));
				fragment.setArguments(bundle);
				activity.fragments.put(i, fragment);
			}
			return fragment;
		}
		
		@Override
		public CharSequence getPageTitle(int i) {
			return activity.giftCategories.get(i).name;
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int position) {
		// Kept in step with the pager so that the search button knows which fragment to act on.
		currentPosition = position;
	}
	
	@Override
	public void response(int what, Object obj, int arg1, int seq) {
		LoadingDialog.dismiss();
		// Only the reply to the latest requestData call is used. A null body is ignored.
		if (requestSeq == seq) {
			if (obj != null) {
				byte[] bytes = (byte[]) obj;
				String xml = new String(bytes);
				giftResponse = (GiftListResponse) new GiftListParser().parse(xml);
				if (giftResponse != null) {
					// When the code matches, the category list is used. Otherwise the server
					// message is stored in errorMessage and nothing is shown.
					if ("0000".equals(giftResponse.code)) {
						if (giftResponse.categories != null
								&& giftResponse.categories.size() > 0) {
							// Categories are appended, not replaced. The pager and tab strip are
							// then built from the full list.
							giftCategories.addAll(giftResponse.categories);
							tabStrip = (PagerSlidingTabStrip) findViewById(
									R.id.tabs);
							tabStrip.prepareTabs();
							tabStrip.setTextSize(getResources()
									.getDimensionPixelSize(
											R.dimen.em_activity_horizontal_margin));
							tabStrip.refreshTabs();
							viewPager = (ViewPager) findViewById(R.id.pager);
							pagerAdapter = new MyPagerAdapter(this,
									getSupportFragmentManager());
							viewPager.setAdapter(pagerAdapter);
							int pageMargin = (int) TypedValue.applyDimension(
									TypedValue.COMPLEX_UNIT_DIP, 4,
									getResources().getDisplayMetrics());
							tabStrip.setViewPager(viewPager);
							tabStrip.setOnPageChangeListener(this);
							// Finds the first category whose id equals the requested categoryId.
							// If none matches, position stays 0, so the first tab is selected.
							if (hasCategoryFilter) {
								int position = 0;
								for (int i = 0; i < giftResponse.categories.size(); i++) {
									if (giftResponse.categories.get(i).id
											.equals(categoryId)) {
										position = i;
										break;
									}
								}
								if (position >= giftResponse.categories.size()) {
									viewPager.setCurrentItem(currentPosition = 0);
								} else {
									viewPager.setCurrentItem(
											currentPosition = position);
								}
							}
						}
					} else {
						errorMessage = giftResponse.message;
					}
				} else {
					// A reply the parser cannot turn into a response shows the no-network message.
					LoadingDialog.showMessage(getString(R.string.no_network), this,
							false);
				}
			}
		}
	}
}
