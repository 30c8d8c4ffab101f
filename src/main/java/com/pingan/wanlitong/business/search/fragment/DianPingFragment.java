/*
 * Runs the Dianping search panel: a search box, a saved keyword history, a list of matches fetched
 * from the server, and a city label. When a search runs, the keyboard is hidden, the keyword is
 * pushed into a Stack that is saved as JSON through PlatformSearchHistory, and the result activity
 * opens with the location and city as extras. Typing and clicks are handled by listener classes in
 * the same package, which call back through the static access helpers. Match requests go out
 * through a RequestManager built with this fragment's ResponseCallback. The history panel and the
 * match panel are toggled so that only one of them shows at a time.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.common.DialogTools;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.Stack;
import com.pingan.wanlitong.business.search.activity.DianPinSearchResultActivity;
import com.pingan.wanlitong.business.search.adapter.MatchResultAdapter;
import com.pingan.wanlitong.business.search.adapter.SearchHistoryAdapter;
import com.pingan.wanlitong.business.search.bean.MatchQueryResultResponse;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.prefs.PlatformSearchHistory;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.EditTextWithDelAndVoice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 搜索界面的大众点评搜索
 */
public class DianPingFragment extends Fragment {

    EditTextWithDelAndVoice searchEdit;
    
	private ListView queryListView;
	private ListView historyListView;
	/** 没有匹配项的提示 */
	private TextView noMatchText;
	/** 清空历史记录的操作视图 */
	private View historyHeaderView;

	/** 搜索历史项 */
	Stack<String> searchHistory = new Stack<String>();
	/** 查询匹配项 */
	List<MatchQueryResultResponse.DealBean> dealList = new ArrayList<MatchQueryResultResponse.DealBean>();

	/** 历史记录列表的适配器和匹配项列表的适配器 */
	private SearchHistoryAdapter historyAdapter;
	private MatchResultAdapter resultAdapter;

	/** 当前关键词 */
	public String currentKeyword = "";
	/**
	 * queryText fills the placeholder of the no-match message in showQueryResults.
	 */
	String queryText = "", lastInput = "";

	/** 输入法管理 */
	private InputMethodManager inputMethodManager;

	DialogTools dialogHelper;
	private RequestManager httpRequest;

	/**
	 * Passed as the limit argument to Stack.push in addSearchHistory.
	 */
	private final int historyLimit = 2;

	/**
	 * Sent as extras when the result screen opens. They stay 0 and "" until assigned, and while
	 * city is empty isCurrentCity returns false.
	 */
	public double longitude = 0, latitude = 0;
	public String city = "";

	private TextView cityText;

	/**
	 * Round-trips through the instance state under SAVE_CONTENT, written in onSaveInstanceState
	 * and read back in onCreate.
	 */
	private String savedContent = "???";

	/** 供同包的监听器类调用 */
	static void accessShowToast(DianPingFragment fragment, int msgId) {
		fragment.showToast(msgId);
	}

	static void accessShowQueryResults(DianPingFragment fragment, List list) {
		fragment.showQueryResults(list);
	}

	static void accessPerformSearch(DianPingFragment fragment, boolean notCache) {
		fragment.performSearch(notCache);
	}

	static void accessSaveSearchHistory(DianPingFragment fragment, boolean notCache) {
		fragment.saveSearchHistory(notCache);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A bundle is only present when the fragment is being recreated, so the default value
		// stays on first creation.
		if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_CONTENT))
			savedContent = savedInstanceState.getString(SAVE_CONTENT);

		dialogHelper = new DialogTools(getActivity());
		// The locationListener field is set by its initializer when the object is constructed, so
		// it is already non-null here even though it is declared further down. It receives the
		// response to requestMatch.
		httpRequest = new RequestManager(locationListener);

		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_dianping_search, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		searchEdit = (EditTextWithDelAndVoice) this.getView().findViewById(R.id.view_search_dianping_edt);
		searchEdit.setTextColor(Color.parseColor("#333333"));
		searchEdit.setHintTextColor(Color.parseColor("#999999"));
		searchEdit.setEditTextBackgroundResource(R.drawable.common_btn_search_bg);
		// Caps typed input at 30 characters with the max_input_count message. setKeyword applies
		// the same 30 limit to text set from code.
		setMaxInputLength(searchEdit, 30, R.string.max_input_count);

		searchEdit.addTextChangedListener(new DianPingSearchTextWatcher(this));

		searchEdit.setOnEditorActionListener(new DianPingEditorActionListener(this));

		// 清空搜索历史项的事件响应
		historyHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.search_clean_head, null);
		historyHeaderView.setOnClickListener(new DianPingClearHistoryClickListener(this));

		// 搜索历史列表
		historyListView = (ListView) this.getView().findViewById(R.id.history_listview);
		// The header is added before setAdapter because older ListView versions reject
		// addHeaderView once an adapter is set.
		historyListView.addHeaderView(historyHeaderView);
		// Long-pressing a history row opens the delete menu built in onCreateContextMenu.
		registerForContextMenu(historyListView);

		// 读取搜索历史项
		String hostotCache = PlatformSearchHistory.getInstance().getDianpingHot(getActivity());
		// Saved history replaces the default empty stack only when the JSON parses and the stack
		// has entries. Otherwise the field keeps its initial empty Stack.
		if (!TextUtils.isEmpty(hostotCache)) {
			MatchQueryResultResponse.SearchHistoryResultBean cache = JsonParser.fromJson(hostotCache, MatchQueryResultResponse.SearchHistoryResultBean.class);
			if(cache != null){
				Stack<String> list = cache.getSearchHistoryList();
				if(list != null && !list.empty()){
					searchHistory = list;
				}
			}
		}

		// The adapter is built after loading, so it wraps the same Stack instance that
		// addSearchHistory and the delete handler change. Calling notifyDataSetChanged is enough
		// to show their edits.
		historyAdapter = new SearchHistoryAdapter(getActivity(), searchHistory);
		historyListView.setAdapter(historyAdapter);
		refreshHistoryView();

		historyListView.setOnItemClickListener(new DianPingSuggestionItemClickListener(this));
		queryListView = (ListView) this.getView().findViewById(R.id.query_listview);
		queryListView.setOnItemClickListener(new DianPingMatchItemClickListener(this));

		noMatchText = (TextView) this.getView().findViewById(R.id.no_match_txt);
		noMatchText.setOnClickListener(new DianPingCancelClickListener(this));

		cityText = (TextView) this.getView().findViewById(R.id.tv_city);

		this.getView().findViewById(R.id.flyt_city).setOnClickListener(new DianPingSelectCityClickListener(this));

		BaiduLocationManager.INSTANCE.getLocation(new DianPingLocationChangedListener(this));
		String selectCity = AppPrefs.getInstance().getSelectCity();
		// With no city saved yet, "上海" is both shown and stored, so later reads of the selected
		// city never see an empty value.
		if(TextUtils.isEmpty(selectCity)){
			cityText.setText("上海");
			AppPrefs.getInstance().setSelectCity("上海");
		}else{
			cityText.setText(selectCity);
		}
	}

	/** 执行搜索 */
	void performSearch(boolean notCache) {
		// 隐藏软件盘
		inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

		// 缓存点评搜索关键字
		saveSearchHistory(notCache);

		// 打开搜索结果界面
		openSearchResult();
	}

	/**
	 * Reads the trimmed box text and returns without side effects when it is blank. Otherwise it
	 * records the keyword as currentKeyword, pushes it into history unless notCache is true, and
	 * writes the whole stack to preferences. With notCache true the stack is still saved, just
	 * unchanged.
	 */
	void saveSearchHistory(boolean notCache) {
		String keyword = searchEdit.getText().toString().trim();

		if (keyword == null || keyword.trim().length() <= 0) {
			return;
		}

		currentKeyword = keyword;

		if (!notCache) {
			addSearchHistory(currentKeyword);
		}
		historyAdapter.notifyDataSetChanged();
		
		// The full stack is wrapped in a bean and stored as one JSON string. onActivityCreated
		// parses the same format on the next launch.
		MatchQueryResultResponse.SearchHistoryResultBean resultBean = new  MatchQueryResultResponse.SearchHistoryResultBean();
        resultBean.setSearchHistoryList(searchHistory);
        PlatformSearchHistory.getInstance().saveDianpingHot(getActivity(), JsonParser.toJson(resultBean));
	}

	/** 跳出 搜索结果 */
	private void openSearchResult() {
		// The blank check is repeated here so that no result screen opens for empty input.
		String keyword = searchEdit.getText().toString().trim();
		if (keyword == null || keyword.trim().length() <= 0) {
			return;
		}
		Intent intent = new Intent(getActivity(), DianPinSearchResultActivity.class);
		intent.putExtra("lng", longitude);
		intent.putExtra("lat", latitude);
		intent.putExtra("mCity", city);
		// currentKeyword was just set by saveSearchHistory, which performSearch runs before this
		// method. Reversing that order would send the previous keyword.
		intent.putExtra("currentSearchTip", currentKeyword);
		intent.putExtra("isCurrentCity", isCurrentCity());
		startActivity(intent);
	}
	
	/**
	 * Returns true when a located city exists and loosely matches the city selected in AppPrefs.
	 * For example, a selected "上海" and a located "上海市" return true through the contains check.
	 */
	public boolean isCurrentCity(){
		String selectCity = AppPrefs.getInstance().getSelectCity();
		if(TextUtils.isEmpty(city))
			return false;
		return isSameCity(selectCity, city);
	}

	/** 缓存搜索关键字 */
	private synchronized void addSearchHistory(String newKeyword) {
		if (searchHistory == null) {
			searchHistory = new Stack<String>();
		}

		if(searchHistory.size() < -1){
			addSearchHistory(newKeyword);
		}else{
			// Matching entries are first collected into deleteList and removed afterwards, so the
			// stack is not changed while it is being iterated. With history {a, b}, searching "a"
			// removes the old "a" and pushes it again, so the history never holds a keyword twice.
			Iterator<String> iterator = searchHistory.getIterator();
			List<String> deleteList = new ArrayList<String>();
			while (iterator.hasNext()) {
			    String v = iterator.next();
			    if (v != null && TextUtils.equals(newKeyword, v)) {
			        deleteList.add(v);
			    }
			}
			searchHistory.removeAll(deleteList);
			searchHistory.push(newKeyword, historyLimit);
		}
	}

	/** 刷新历史搜索记录面板 */
	final void refreshHistoryView() {
		// Switches back to the history panel and hides the match panel. With no history, the list
		// and its clear header are hidden and the no-history text is shown.
		this.getView().findViewById(R.id.history_lyt).setVisibility(View.VISIBLE);
		this.getView().findViewById(R.id.query_match_lyt).setVisibility(View.GONE);

		if (searchHistory == null || searchHistory.size() == 0) {
			historyListView.setVisibility(View.GONE);
			historyHeaderView.setVisibility(View.GONE);
			this.getView().findViewById(R.id.no_history_txt).setVisibility(View.VISIBLE);
		} else {
			historyListView.setVisibility(View.VISIBLE);
			historyHeaderView.setVisibility(View.VISIBLE);
			this.getView().findViewById(R.id.no_history_txt).setVisibility(View.GONE);
		}
		historyAdapter.notifyDataSetChanged();
	}

	private void setMaxInputLength(EditText target, int maxAlphanumericLen, int msgIdOfMaxAlphanumericLen) {
		InputFilter[] filters = new InputFilter[1];
		// setFilters replaces any filters the view already had with this single length filter. The
		// same maximum is passed for both length arguments.
		filters[0] = new DianPingLengthFilter(this, maxAlphanumericLen, maxAlphanumericLen, msgIdOfMaxAlphanumericLen);
		target.setFilters(filters);
	}

	private Toast toast = null;
	
	/**
	 * One Toast is reused, so repeated calls change its text instead of queueing separate toasts.
	 * The application context keeps it from holding the activity.
	 */
	void showToast(int msgId) {
		if (toast == null)
			toast = Toast.makeText(getActivity()
					.getApplicationContext(), msgId, Toast.LENGTH_SHORT);
		else
			toast.setText(msgId);
		toast.show();
	}

	@Override
	public void onResume() {
		// The city label is re-read on every resume, so it follows any city saved to AppPrefs
		// while this fragment was not visible.
		String selectCity = AppPrefs.getInstance().getSelectCity();
		if(!TextUtils.isEmpty(selectCity)){
			cityText.setText(selectCity);
		}
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(SAVE_CONTENT, savedContent);
	}

	private static final String SAVE_CONTENT = "DianPingFragment:Content";

	/**
	 * The group id marks this fragment's menu item, so onContextItemSelected acts only on its own
	 * delete entry and not on entries from other fragments.
	 */
	private final int deleteItemId = 17, deleteGroupId = 256;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(deleteGroupId, deleteItemId, 0, "删除");
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getGroupId() == deleteGroupId) {
			AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			// Menu positions count the header row. With one header, a long press on position 1
			// maps to history index 0, and a press on the header itself (position 0) is passed
			// through untouched.
			int headerViewCount = historyListView.getHeaderViewsCount();
			if (adapterContextMenuInfo.position < headerViewCount) {
				return super.onContextItemSelected(item);
			}
			String keyword = historyAdapter.getHistory(adapterContextMenuInfo.position - headerViewCount);
			switch (item.getItemId()) {
				case deleteItemId:
					// After the keyword is removed, the panel is refreshed and the reduced stack
					// is saved, so the deletion survives a restart.
					searchHistory.remove(keyword);
					refreshHistoryView();
					//缓存
					MatchQueryResultResponse.SearchHistoryResultBean resultBean = new  MatchQueryResultResponse.SearchHistoryResultBean();
					resultBean.setSearchHistoryList(searchHistory);
					PlatformSearchHistory.getInstance().saveDianpingHot(getActivity(), JsonParser.toJson(resultBean));
					break;
			}
		}
		return super.onContextItemSelected(item);
	}

	/** 搜索查询 */
	public void startQuery(String keyword) {
		// A non-empty keyword switches to the match panel. The request is sent even for an empty
		// keyword.
		if (!TextUtils.isEmpty(keyword)) {
			this.getView().findViewById(R.id.history_lyt).setVisibility(View.GONE);
			this.getView().findViewById(R.id.query_match_lyt).setVisibility(View.VISIBLE);
		}

		requestMatch(keyword);
	}

	/** 显示匹配项 */
	void showQueryResults(List<MatchQueryResultResponse.DealBean> result) {
		// dealList is the list the adapter was built with, so it is refilled in place and not
		// replaced. The adapter is created only on the first non-empty result and is notified on
		// later ones.
		dealList.clear();
		dealList.addAll(result);

		if (result == null || result.size() == 0) {
			queryListView.setVisibility(View.GONE);
			noMatchText.setVisibility(View.VISIBLE);
			// The no-match message is formatted with queryText, not with the result list.
			noMatchText.setText(String.format(getString(R.string.no_match_txt), queryText));
		} else {
			queryListView.setVisibility(View.VISIBLE);
			noMatchText.setVisibility(View.GONE);

			if (resultAdapter == null) {
				resultAdapter = new MatchResultAdapter(getActivity(), dealList);
				queryListView.setAdapter(resultAdapter);
			} else {
				resultAdapter.notifyDataSetChanged();
			}
		}
	}

	/** 发送搜索请求 */
	private void requestMatch(String queryStr) {
		dialogHelper.showLoading();

		// Adds the platform, the query and the selected city to the base parameters, and signs
		// with the CMS key only after every field is in the map.
		Map<String, String> params = RequestParamsBuilder.buildBaseParams();
		params.put("platform", "android");
		params.put("query_string", queryStr);
		params.put("city", AppPrefs.getInstance().getSelectCity());
		SignUtil.signWithCmsKey(params);

		// Request code 1 tags this call. The response goes to the callback that was given to
		// RequestManager in onCreate.
		httpRequest.sendRequest(params, CmsUrl.DIANPING_SEARCH_MATCH.getUrl(), 1, getActivity());
	}

	private ResponseCallback locationListener = new DianPingSearchResponseCallback(this);
	
	/**
	 * Returns false if either name is empty; otherwise it returns true on equality or when either
	 * name contains the other.
	 */
	public static boolean isSameCity(String mainCity, String subCity){
		if( TextUtils.isEmpty(mainCity) || TextUtils.isEmpty(subCity)){
			return false;
		}
		if(mainCity.equals(subCity) || mainCity.contains(subCity) || subCity.contains(mainCity)){
			return true;
		}
		return false;
	}

	public void setKeyword(String keyword) {
		if(!TextUtils.isEmpty(keyword)){
			// Text set from code is held to the same 30-character limit as typed input. A
			// 35-character keyword shows the toast and keeps its first 30 characters.
			if(keyword.length() > 30){
				showToast(R.string.max_input_count);
				keyword = keyword.substring(0, 30);
			}
			searchEdit.setText(keyword);
			searchEdit.setSelection(searchEdit.length());
			// Passing false means a keyword set this way is also added to history.
			performSearch(false);
		}
	}
}
