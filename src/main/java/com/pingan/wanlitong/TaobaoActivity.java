/*
 * Builds a shopping-rebate screen from two server feeds and a live search-suggestion lookup. All
 * three come back through the single response callback, told apart by request serial ID: 1 for
 * suggestions, 2 for index data and 3 for the ad feed. loadLocalData first replays cached copies
 * of both feeds from private files, then requests fresh ones; each successful fresh reply is
 * applied and written back over its cache file. Index data fills four quick icons, the banner
 * pager and the hotword grid, and ad data fills three bottom icons, so initViews must create those
 * views and adapters before any data is applied. A banner scroll task is posted 4000 ms after each
 * resume and removed on pause.
 */
package com.pingan.wanlitong;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.network.client.callback.ResponseCallback;
import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.security.SignUtil;
import com.pingan.common.net.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.LogUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.BannerItem;
import com.pingan.wanlitong.bean.IndexResponse;
import com.pingan.wanlitong.bean.WltItem;
import com.pingan.wanlitong.bean.WltResponse;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.view.FanliScrollView;
import com.pingan.wanlitong.viewpagerindicator.CirclePageIndicator;
import com.pingan.wanlitong.viewpagerindicator.PageIndicator;
import com.pingan.wanlitong.viewpagerindicator.TitleProvider;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaobaoActivity extends BaseActivity implements
		View.OnClickListener, ResponseCallback {

	FanliScrollView scrollView;
	ViewPager viewPager;
	private ListView gridList, suggestList;
	EditText searchEdit;

	private ImageView quickIcon1, quickIcon2, quickIcon3, quickIcon4;

	private ImageView bottomIcon1, bottomIcon2, bottomIcon3;

	private final boolean disabled = false;
	/**
	 * Holds the most recent suggestion request; searchSuggest replaces it on every call.
	 */
	private HttpRequest suggestRequest;

	private SharedPreferences prefs;

	/**
	 * Runs refreshTask on the main thread; onResume posts it with a 4000 ms delay and onPause
	 * removes it, so the timer does not run while the screen is paused.
	 */
	final Handler handler = new Handler();
	/**
	 * Backing list handed to suggestAdapter in initViews; response() refills it for serial 1 and
	 * clearSuggestions empties it, and each change is followed by notifyDataSetChanged so the list
	 * view matches it.
	 */
	private final List<String> suggestions = new ArrayList<String>();

	private BaseAdapter suggestAdapter;

	private HotwordGridAdapter gridAdapter;

	/**
	 * Feeds the banner ViewPager; it is empty until index data with at least one banner is
	 * applied.
	 */
	private MyFragmentAdapter bannerAdapter;
	private PageIndicator pageIndicator;

	/**
	 * Back is routed through onBackPressed so an open suggestion list closes before the screen
	 * does; the order button opens the order center through a keyword intent.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.my_order:
			startActivity(RequestParamsBuilder.buildKeywordIntent(this, "ordercenter_taobao"));
			break;
		}
	}

	/**
	 * True only while suggestList is shown with entries; set in response() and reset by
	 * clearSuggestions.
	 */
	private boolean suggestVisible = false;

	/**
	 * With suggestions showing, the first back press only hides them and a second press leaves the
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		if (suggestVisible) {
			clearSuggestions();
			return;
		}
		super.onBackPressed();
	}

	/**
	 * Resets the flag, empties the shared list, refreshes the adapter and hides the view;
	 * suggestAdapter must already exist, so it cannot run before initViews.
	 */
	final void clearSuggestions() {
		suggestVisible = false;
		suggestions.clear();
		suggestAdapter.notifyDataSetChanged();
		suggestList.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			handler.removeCallbacks(refreshTask);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (handler != null) {
			handler.postDelayed(refreshTask, 4000);
		}
	}

	/**
	 * Banner auto-scroll step; it stays null until bindListeners builds it.
	 */
	Runnable refreshTask;

	/**
	 * Cached data is applied first so the screen fills before the network replies arrive; the two
	 * network requests then follow.
	 */
	@Override
	protected final void loadLocalData() {

		// prefs must be set here because response() for serial 2 stores the latest index version
		// through it.
		prefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);
		FileInputStream in = null;

		try {
			in = openFileInput("taobao_cms.txt");
			// available() is taken as the whole file length; an empty cache file skips parsing and
			// leaves the views untouched.
			if (in.available() > 0) {
				byte[] buf = new byte[in.available()];
				in.read(buf);
				String resp = new String(buf);
				LogUtils.debug(TAG, resp);
				// parseIndexData can return null or a partly filled response; applyIndexData
				// checks for null and for status "0000" itself.
				IndexResponse indexResponse = parseIndexData(resp);
				applyIndexData(indexResponse);
				in.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed here on every path, including when reading throws, and in is
			// reset so the second block starts clean.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				in = null;
			}
		}

		try {
			in = openFileInput("taobao_wlt.txt");
			if (in.available() > 0) {
				byte[] buf = new byte[in.available()];
				in.read(buf);
				String resp = new String(buf);
				LogUtils.debug(TAG, resp);
				WltResponse wltResponse = parseWltData(resp);
				applyWltData(wltResponse);
				in.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("act", "taobao");
		params.put("st", "get_index_data");
		params.put("authType", "md5");
		// Stored by response() after each successful index reply; the default -1 means no version
		// is stored yet, and then the version parameter is left out.
		long ver = prefs.getLong("taobao_index_latest_version",
				-1);
		if (-1 != ver) {
			params.put("version", String.valueOf(ver));
		}
		new SignUtil();
		// The signature is built from the parameters gathered so far, so sign must be put last; a
		// parameter added after this line is not covered by it.
		params.put("sign",
				SignUtil.sign(CommonUtils.buildSignString(params) + "SIGN_SECRET_PLACEHOLDER"));
		// Serial ID 2 routes the reply to the index branch of response().
		new HttpRequest(this).request(params,
				UrlBuilder.getUrl(getApplicationContext(), "get_taobao"), 2, this);

		// Ad data
		params = new HashMap<String, String>();
		// The ad request carries only the auth type and its signature, and serial ID 3 routes its
		// reply.
		params.put("authType", "md5");
		new SignUtil();
		params.put("sign",
				SignUtil.sign(CommonUtils.buildSignString(params) + "SIGN_SECRET_PLACEHOLDER"));
		new HttpRequest(this).request(params,
				UrlBuilder.getUrl(getApplicationContext(), "getcms99ad"), 3, this);

	}

	/**
	 * Returns null on any exception, for example malformed JSON; otherwise items keep array order,
	 * and a missing field becomes an empty string through optString.
	 */
	private static WltResponse parseWltData(String resp) {
		WltResponse response = null;
		try {
			JSONObject root = new JSONObject(resp);
			response = new WltResponse();
			response.setMessage(root.optString("msg"));
			response.setStatusCode(root.optString("statusCode"));
			JSONArray result = root.optJSONArray("result");
			if (null != result && result.length() > 0) {
				WltItem item = null;
				JSONObject obj = null;
				for (int i = 0; i < result.length(); i++) {
					obj = result.getJSONObject(i);
					item = new WltItem();
					item.setClickUrl(obj.optString("clickUrl"));
					item.setPicUrl(obj.optString("picUrl"));
					item.setId(obj.optString("id"));
					response.getItems().add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

	/**
	 * Unlike parseWltData, a JSONException does not null the result: it is null only when the root
	 * fails to parse, and otherwise whatever was filled in before the failure is returned. The
	 * message is read from "message" here but from "msg" in the ad feed.
	 */
	private static IndexResponse parseIndexData(String resp) {
		IndexResponse iRep = null;
		try {
			JSONObject root = new JSONObject(resp);
			iRep = new IndexResponse();
			iRep.setStatusCode(root.optString("statusCode"));
			iRep.setMessage(root.optString("message"));

			JSONObject result = root.optJSONObject("result");
			if (null != result) {
				// Kept as text; response() turns it into a long before storing it.
				iRep.setLatestVersion(result.optString("latest_version"));
				JSONArray array = result.optJSONArray("banner");
				if (null != array && array.length() > 0) {
					JSONObject obj = null;
					BannerItem item = null;
					for (int i = 0; i < array.length(); i++) {
						obj = array.getJSONObject(i);
						item = new BannerItem();
						item.setCdnSrc(obj.optString("cdn_src"));
						item.setSrc(obj.optString("src"));
						item.setLink(obj.optString("link"));
						item.setName(obj.optString("name"));
						iRep.getBanners().add(item);
					}
				}
				// Quick entries have the same shape as banners and are parsed the same way.
				array = result.optJSONArray("quick");
				if (null != array && array.length() > 0) {
					JSONObject obj = null;
					BannerItem item = null;
					for (int i = 0; i < array.length(); i++) {
						obj = array.getJSONObject(i);
						item = new BannerItem();
						item.setCdnSrc(obj.optString("cdn_src"));
						item.setSrc(obj.optString("src"));
						item.setLink(obj.optString("link"));
						item.setName(obj.optString("name"));
						iRep.getQuickItems().add(item);
					}
				}
				// Each hotword group is stored under its name with its child entries; a group
				// without a "son" array is stored with a null list.
				array = result.optJSONArray("hotwords");
				if (null != array && array.length() > 0) {
					JSONObject obj = null;
					BannerItem item = null;
					String name;
					for (int i = 0; i < array.length(); i++) {
						obj = array.getJSONObject(i);
						name = obj.optString("name");
						JSONArray son = obj.optJSONArray("son");
						List<BannerItem> list = null;
						if (null != son && son.length() > 0) {
							list = new ArrayList<BannerItem>();
							for (int j = 0; j < son.length(); j++) {
								obj = son.getJSONObject(j);
								item = new BannerItem();
								item.setCdnSrc(obj.optString("cdn_src"));
								item.setSrc(obj.optString("src"));
								item.setLink(obj.optString("link"));
								item.setName(obj.optString("name"));
								list.add(item);
							}
						}
						iRep.getHotwords().put(name, list);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return iRep;
	}

	/**
	 * Needs at least three items, and fewer leave the bottom icons as they were. Only the first
	 * three are used: with five items, items 0 to 2 go to bottomIcon1 to bottomIcon3 in order.
	 * There is no status check here, so a cached feed is shown whenever it parses; response()
	 * checks for "200" before calling.
	 */
	private void applyWltData(WltResponse response) {
		if (null != response && response.getItems().size() >= 3) {
			int[] iconIds = new int[3];
			iconIds[0] = bottomIcon1.getId();
			iconIds[1] = bottomIcon2.getId();
			iconIds[2] = bottomIcon3.getId();

			int okId = R.drawable.ic_index_quick_ok;
			WltItem item;
			for (int i = 0; i < 3; i++) {
				item = response.getItems().get(i);
				loadImage(item.getPicUrl(), findViewById(iconIds[i]),
						okId);
			}
		}
	}

	/**
	 * Applies data only when the status is "0000". Each part updates on its own: fewer than four
	 * quick items leave the quick icons unchanged, and an empty banner or hotword list leaves its
	 * adapter alone.
	 */
	private void applyIndexData(IndexResponse indexGson) {

		if (null != indexGson
				&& TextUtils.equals("0000", indexGson.getStatusCode())) {
			if (indexGson.getQuickItems().size() >= 4) {
				int[] iconIds = new int[4];
				iconIds[0] = quickIcon1.getId();
				iconIds[1] = quickIcon2.getId();
				iconIds[2] = quickIcon3.getId();
				iconIds[3] = quickIcon4.getId();

				BannerItem item;
				for (int i = 0; i < 4; i++) {
					item = indexGson.getQuickItems().get(i);
					// The CDN address is preferred, and src is used only when it is empty.
					loadImage(
							!TextUtils.isEmpty(item.getCdnSrc()) ? item.getCdnSrc() : 
								item.getSrc(), findViewById(iconIds[i]),
								R.drawable.ic_index_quick_ok);
				}

			}
			if (indexGson.getBanners().size() > 0) {
				// setItems keeps the response's own list, not a copy.
				bannerAdapter.setItems(indexGson.getBanners());
				bannerAdapter.notifyDataSetChanged();
			}
			if (indexGson.getHotwords().size() > 0) {
				gridAdapter.setHotwords(indexGson.getHotwords());
				gridAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Shows the loading dialog, which response() dismisses; without a network connection it only
	 * shows a notice and sends nothing.
	 */
	public final void searchSuggest(String wd) {
		if (!CommonUtils.isNetworkAvailable(this)) {
			LoadingDialog.showMessage(getString(R.string.notice_no_network),
					TaobaoActivity.this, false);
			return;
		}

		LoadingDialog.show();
		String url = "http://suggest.taobao.com/sug?code=utf-8&q="
				+ URLEncoder.encode(wd);
		new HashMap<String, String>();
		HashMap<String, String> params = new HashMap<String, String>();

		// Serial ID 1 sends the reply to the suggestion branch of response().
		suggestRequest = new HttpRequest(this);
		suggestRequest.request(params, url, 1, "storegift.txt",
				this, true);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_taobao;
	}

	/**
	 * refreshTask is created here, so onResume can post it only after this has run; pageIndicator
	 * must already be set by initViews.
	 */
	@Override
	protected final void bindListeners() {
		((TextView) findViewById(R.id.back)).setOnClickListener(this);
		((TextView) findViewById(R.id.my_order)).setOnClickListener(this);
		searchEdit.setOnFocusChangeListener(new TaobaoSearchFocusListener(this));
		searchEdit.addTextChangedListener(new TaobaoSearchTextWatcher(this));
		searchEdit.setOnKeyListener(new TaobaoSearchKeyListener(this));

		refreshTask = new TaobaoBannerScrollTask(this);

		pageIndicator.setOnPageChangeListener(new TaobaoBannerPageListener(this));
	}

	@Override
	protected final void initViews() {
		((TextView) findViewById(R.id.title)).setText("淘宝返利");
		findViewById(R.id.back).setVisibility(View.VISIBLE);
		findViewById(R.id.my_order).setVisibility(View.VISIBLE);
		findViewById(R.id.my_order).setBackgroundResource(
				R.drawable.title_bar_user);
		((TextView) findViewById(R.id.my_order)).setText("我的订单");

		quickIcon1 = (ImageView) findViewById(R.id.quickIcon1);
		quickIcon2 = (ImageView) findViewById(R.id.quickIcon2);
		quickIcon3 = (ImageView) findViewById(R.id.quickIcon3);
		quickIcon4 = (ImageView) findViewById(R.id.quickIcon4);

		bottomIcon1 = (ImageView) findViewById(R.id.bottomIcon1);
		bottomIcon2 = (ImageView) findViewById(R.id.bottomIcon2);
		bottomIcon3 = (ImageView) findViewById(R.id.bottomIcon3);

		gridList = (ListView) findViewById(R.id.gridList);
		suggestList = (ListView) findViewById(R.id.suggest_list);
		suggestAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				suggestions);
		suggestList.setAdapter(suggestAdapter);

		searchEdit = (EditText) findViewById(R.id.search_edit);

		scrollView = (FanliScrollView) findViewById(R.id.scrollView);
		// Limit is a quarter of the screen height, e.g. 1920 px tall gives 480.
		scrollView.setTopLimit(displayMetrics.heightPixels / 4);

		gridAdapter = new HotwordGridAdapter(this);
		gridList.setAdapter(gridAdapter);
		bannerAdapter = new MyFragmentAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(bannerAdapter);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.pagerIndicator);
		pageIndicator.setViewPager(viewPager);
	}

	/**
	 * The dialog is dismissed for every reply, including the index and ad replies, which never
	 * showed it.
	 */
	@Override
	public void response(int requestCode, Object resp, int errorID,
			int reqSerialID) {
		LoadingDialog.dismiss();
		FileOutputStream out = null;
		if (reqSerialID == 1) {
			if (resp != null) {
				String responseStr = new String((byte[]) resp);
				// Old suggestions are dropped before parsing, so a reply that yields none ends in
				// clearSuggestions and hides the list.
				suggestions.clear();
				try {
					JSONArray arr = new JSONObject(responseStr)
							.getJSONArray("result");
					if (null != arr) {
						String sug;
						for (int i = 0; i < arr.length(); i++) {
							// Each result entry is itself an array whose first element is the
							// suggestion text; e.g. [["abc", 5]] adds "abc".
							sug = arr.getJSONArray(i).getString(0);
							suggestions.add(sug);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LogUtils.debug(TAG, "hindAdapter.size " + suggestAdapter.getCount());
				if (suggestions.size() > 0) {
					suggestVisible = true;
					suggestAdapter.notifyDataSetChanged();
					suggestList.setVisibility(View.VISIBLE);
				} else {
					clearSuggestions();
				}
				LogUtils.debug(TAG, responseStr);
			}
		} else if (reqSerialID == 2) {
			if (resp != null) {
				byte[] buf = (byte[]) resp;
				String response = new String(buf);
				LogUtils.debug(TAG, response);
				IndexResponse indexResponse = parseIndexData(response);
				// A null parse result is ignored; "0000" marks success for the index feed.
				if (null != indexResponse) {
					if (TextUtils.equals("0000",
							indexResponse.getStatusCode())) {
						try {
							// The version is saved before the data is applied; a non-numeric
							// version throws, is caught and keeps the old stored value, while the
							// data is still applied and cached.
							prefs.edit()
									.putLong(
											"taobao_index_latest_version",
											Long.parseLong(indexResponse.getLatestVersion()))
									.commit();
						} catch (Exception e) {
							e.printStackTrace();
						}
						applyIndexData(indexResponse);
						try {
							// The raw reply bytes are cached, so loadLocalData later parses
							// exactly what the server sent.
							out = openFileOutput("taobao_cms.txt", Context.MODE_PRIVATE);
							out.write(buf);
							out.flush();
							out.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							if (out != null) {
								try {
									out.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					} else {
						// On a non-success status the server's message is shown and the cache is
						// left as it was.
						LoadingDialog.showMessage(indexResponse.getMessage(),
								TaobaoActivity.this, false);
					}
				}
			}
		} else if (reqSerialID == 3) {
			if (resp != null) {
				byte[] buf = (byte[]) resp;
				String response = new String(buf);
				LogUtils.debug(TAG, response);
				WltResponse wltResponse = parseWltData(response);
				if (null != wltResponse) {
					// The ad feed marks success with "200", not the "0000" used by the index feed.
					if (TextUtils.equals("200", wltResponse.getStatusCode())) {
						applyWltData(wltResponse);
						try {
							out = openFileOutput("taobao_wlt.txt", Context.MODE_PRIVATE);
							out.write(buf);
							out.flush();
							out.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							if (out != null) {
								try {
									out.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					} else {
						LoadingDialog.showMessage(wltResponse.getMessage(), TaobaoActivity.this,
								false);
					}
				}
			}
		}
	}

	/**
	 * One banner page, a full-width image whose height is half its width, e.g. 1080 px wide gives
	 * 1080 x 540, centered in a layout that fills the page. The item comes from newInstance and is
	 * saved under "MyFragment:Item", so it is restored when the fragment is recreated;
	 * putSerializable requires BannerItem to be Serializable.
	 */
	public static final class MyFragment extends Fragment {

		private BannerItem bannerItem;

		/**
		 * The framework recreates fragments through this empty constructor, and onCreate then
		 * restores bannerItem from saved state.
		 */
		public MyFragment() {
		}

		public static MyFragment newInstance(BannerItem item) {
			MyFragment f = new MyFragment();
			f.bannerItem = item;
			return f;
		}

		@Override
		public final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (savedInstanceState != null
					&& savedInstanceState.containsKey("MyFragment:Item")) {
				bannerItem = (BannerItem) savedInstanceState
						.getSerializable("MyFragment:Item");
			}
		}

		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			ImageView view = new ImageView(getActivity());
			DisplayMetrics dm = getResources().getDisplayMetrics();
			view.setLayoutParams(new AbsListView.LayoutParams(dm.widthPixels,
					dm.widthPixels / 2));
			// The image loads only when the host is an AbsBaseActivity; otherwise the page stays
			// blank.
			if (getActivity() instanceof AbsBaseActivity) {
				String url = bannerItem.getCdnSrc();
				if (TextUtils.isEmpty(url)) {
					url = bannerItem.getSrc();
				}
				((AbsBaseActivity) getActivity()).loadImage(url,
						view,
						R.drawable.ic_index_quick_ok);
			}
			LinearLayout layout = new LinearLayout(getActivity());
			layout.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT));
			layout.setGravity(Gravity.CENTER);
			layout.addView(view);
			return layout;
		}

		@Override
		public final void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			outState.putSerializable("MyFragment:Item", bannerItem);
		}
	}

	/**
	 * getCount is 0 until setItems is called, and getItem and getPageTitle index the list
	 * directly, so positions must lie below its size.
	 */
	public static class MyFragmentAdapter extends FragmentPagerAdapter implements
			TitleProvider {

		private List<BannerItem> items = null;

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * @param items
		 *            the items to set
		 */
		public final void setItems(List<BannerItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when no fragment is already attached for the
			// position; otherwise it reuses the existing page.
			return MyFragment.newInstance(items.get(position));
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return items.get(position).getTitle();
		}
	}
}
