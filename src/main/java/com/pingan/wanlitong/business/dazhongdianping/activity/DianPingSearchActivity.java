/*
 * Runs the deal search screen for the selected city. It restores a saved query history into a
 * list, sends typed text as a signed match request, and shows either the history, the server's
 * matches or a DianPingTuanFragment with results. Voice results and taps on the no-match text go
 * through performSearch, which hides the keyboard, records the query and then opens the fragment.
 * lastQuery and requestFailed are shared between the request callbacks and saveAndShowSearch, so
 * repeating a query is skipped unless the last request for it failed.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.bean.Stack;
import com.pingan.wanlitong.business.dazhongdianping.fragment.DianPingTuanFragment;
import com.pingan.wanlitong.business.search.adapter.MatchResultAdapter;
import com.pingan.wanlitong.business.search.adapter.SearchHistoryAdapter;
import com.pingan.wanlitong.business.search.bean.MatchQueryResultResponse;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.prefs.PlatformSearchHistory;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.EditTextWithDelAndVoice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 大众团购搜索页面
 */
public class DianPingSearchActivity extends BaseTitleBarActivity implements
		View.OnClickListener, ResponseCallback {
	EditTextWithDelAndVoice searchEdit;


	private TextView noMatchText;
	private ListView queryListView;
	private ListView historyListView;
	
	private TextView noHistoryText;

	View historyLayout = null;
	View queryMatchLayout = null;

	/**
	 * Location values. Of these, only city is read in this class, by matchesCity, which treats an
	 * empty value as no match.
	 */
	public double latitude = 0;
	public double longitude = 0;
	public String city = "";
	
	/**
	 * Backs the history adapter directly, so saveHistory edits appear after notifyDataSetChanged
	 * without rebuilding the adapter.
	 */
	Stack<String> searchHistory = new Stack<String>();
	private SearchHistoryAdapter historyAdapter;
	private MatchResultAdapter matchAdapter;
	private View cleanFooter;
	/**
	 * Passed along with every push into searchHistory in saveHistory.
	 */
	private final int historyLimit = 2;
	private InputMethodManager inputMethodManager;
	private final int searchRequestCode = 3;
	private DianPingTuanFragment tuanFragment;

	/**
	 * Set on every failure path of the match request and cleared by saveAndShowSearch. While true,
	 * sending the same text as lastQuery again counts as a new search instead of being skipped.
	 */
	public boolean requestFailed = false;

	private RequestManager requestManager;

	/**
	 * Backing list of matchAdapter. showMatchResults refills it in place so the adapter keeps the
	 * same reference.
	 */
	List<MatchQueryResultResponse.DealBean> matchedDeals = new ArrayList<MatchQueryResultResponse.DealBean>();

	/**
	 * Last query that passed through saveAndShowSearch. New input is compared against it to skip
	 * repeated saves.
	 */
	public String lastQuery = "";
	String queryText = "";

	/**
	 * A single Toast reused by showToast, so repeated messages replace each other instead of
	 * queuing.
	 */
	private Toast toast = null;

	@Override
	protected void process(Bundle savedInstanceState) {
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		//搜索历史
		String historyText = PlatformSearchHistory.getInstance().getDianpingHot(this);
		if (!TextUtils.isEmpty(historyText)) {
			MatchQueryResultResponse.SearchHistoryResultBean historyResult = JsonParser.fromJson(historyText, MatchQueryResultResponse.SearchHistoryResultBean.class);
			if(historyResult != null){
				Stack<String> historyList = historyResult.getSearchHistoryList();
				if(historyList != null && !historyList.empty()){
					searchHistory = historyList;
				}
			}
		}
		historyAdapter = new SearchHistoryAdapter(DianPingSearchActivity.this, searchHistory);
		historyListView.setAdapter(historyAdapter);
		refreshHistoryView();
		
		//百度定位
		BaiduLocationManager.INSTANCE.getLocation(new SearchLocationListener(this));
	}
	
	/**
	 * True only when a located city is known and isMatch finds it matches the city saved in
	 * AppPrefs. An empty located city gives false without calling isMatch.
	 */
	public boolean matchesCity(){
		boolean result = false;
		String selectedCity = AppPrefs.getInstance().getSelectCity();
		if(!TextUtils.isEmpty(city)){
			result = isMatch(selectedCity, city);
		}
		return result;
	}
	
	public boolean isMatch(String selectCity, String city){
		boolean isMatchCity = false;
		if(!TextUtils.isEmpty(selectCity) && TextUtils.isEmpty(city)){
		}
		
		// A name containing the other also counts as a match, so names that differ only by a
		// suffix still match. For example, selectCity "上海" and city "上海市" give true through
		// city.contains(selectCity).
		if(selectCity.equals(city) || selectCity.contains(city) || city.contains(selectCity)){
			isMatchCity = true;
		}
		
		return isMatchCity;
	}

	@Override
	protected void initPageView() {
		// The custom title bar holds the search box with voice input.
		View customView = LayoutInflater.from(this).inflate(
				R.layout.menu_search_with_voice_view, null);// 加载自定义标题栏
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		getSupportActionBar().setCustomView(customView, layoutParams);

		cleanFooter = LayoutInflater.from(this).inflate(R.layout.search_clean_foot, null);
		cleanFooter.setOnClickListener(new SearchClearClickListener(this));
		historyListView = (ListView)findViewById(R.id.history_listview);
		// The clear footer is added here, before process sets the adapter, because older ListView
		// versions require footers to be added before setAdapter.
		historyListView.addFooterView(cleanFooter);
		queryListView = (ListView)findViewById(R.id.query_listview);
		noHistoryText = (TextView)findViewById(R.id.no_history_txt);
		noMatchText = (TextView)findViewById(R.id.no_match_txt);
		// The search box lives in the action bar view, so it is looked up in customView and not in
		// the activity layout.
		searchEdit = (EditTextWithDelAndVoice) customView.findViewById(R.id.search_key_edt);
		// Limits typed input to 30 characters, the same limit onActivityResult applies to voice
		// text.
		setInputFilter(searchEdit, 30, R.string.max_input_count);
		historyLayout = findViewById(R.id.history_lyt);
		queryMatchLayout = findViewById(R.id.query_match_lyt);
		requestManager = new RequestManager(this);
	}
	
	/**
	 * Does nothing for blank input. A missing or hidden fragment is replaced by a new
	 * DianPingTuanFragment, and a hidden one is removed first so only one sits in the container. A
	 * visible fragment is asked to refresh instead. commitAllowingStateLoss lets this run even
	 * after the activity state has been saved.
	 */
	private void openSearchFragment(){
		String queryText = searchEdit.getText().toString().trim();
		if (queryText == null || queryText.trim().length() <= 0) {
			return;
		}
		findViewById(R.id.search_fragment_container).setVisibility(View.VISIBLE);
		if(tuanFragment == null || tuanFragment.isHidden()){
			if(tuanFragment != null){
				getSupportFragmentManager().beginTransaction().remove(tuanFragment).commitAllowingStateLoss();
			}
			tuanFragment = new DianPingTuanFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.search_fragment_container, tuanFragment).commitAllowingStateLoss();
		}else{
			tuanFragment.refresh(null);
		}
	}
	
	/**
	 * Hides the container and, if shown, the fragment. The fragment stays attached, so
	 * openSearchFragment can find it hidden and swap in a new one.
	 */
	private void hideSearchFragment(){
		findViewById(R.id.search_fragment_container).setVisibility(View.GONE);
		if(tuanFragment != null && !tuanFragment.isHidden()){
			getSupportFragmentManager().beginTransaction().hide(tuanFragment).commitAllowingStateLoss();
		}
	}
	
	@Override
	protected void initPageViewListener() {
		// Tapping the root area only dismisses the keyboard. Tapping the no-match text reruns the
		// current text as a typed search, so it is saved to history.
		findViewById(R.id.search_root_lyt).setOnClickListener(this);
		noMatchText.setOnClickListener(this);
		queryListView.setOnItemClickListener(new SearchResultClickListener(this));
		historyListView.setOnItemClickListener(new SearchHistoryClickListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
	}
	
	/**
	 * Switches to the history view. It closes the result fragment, hides the match list, and shows
	 * either the history list with its clear footer or the empty-history text.
	 */
	final void refreshHistoryView(){
		hideSearchFragment();
		historyLayout.setVisibility(View.VISIBLE);
		queryMatchLayout.setVisibility(View.GONE);
		if (searchHistory == null || searchHistory.size() == 0) {
			historyListView.setVisibility(View.GONE);
			cleanFooter.setVisibility(View.GONE);
			noHistoryText.setVisibility(View.VISIBLE);
		} else {
			historyListView.setVisibility(View.VISIBLE);
			cleanFooter.setVisibility(View.VISIBLE);
			noHistoryText.setVisibility(View.GONE);
		}
		historyAdapter.notifyDataSetChanged();
	}

	/**
	 * Removes every entry equal to queryString before pushing it, so the query is stored only
	 * once; null entries are skipped. For example, history holding a and b with query a leaves
	 * only b before a is pushed with historyLimit. Matches are gathered in a separate list first,
	 * so the stack is not changed while it is being iterated.
	 */
	private synchronized void saveHistory(String queryString) {
		if (searchHistory == null) {
			searchHistory = new Stack<String>();
		}

		if (searchHistory.size() < -1) {
			saveHistory(queryString);
		} else {
			Iterator<String> itor = searchHistory.getIterator();
			List<String> duplicateRemovals = new ArrayList<String>();
			while (itor.hasNext()) {
				String history = itor.next();
				if (history == null) {
					continue;
				}
				if (TextUtils.equals(queryString, history)) {
					duplicateRemovals.add(history);
				}
			}

			searchHistory.removeAll(duplicateRemovals);
			searchHistory.push(queryString, historyLimit);
		}
	}

	/**
	 * Replaces any existing filters on the field with one MaxLengthInputFilter, which receives
	 * titleResId as its message id.
	 */
	private void setInputFilter(EditText editText, int maxLength,
			int titleResId) {
		InputFilter[] inputFilter = { new MaxLengthInputFilter(this, maxLength,
				maxLength, titleResId) };
		editText.setFilters(inputFilter);
	}

	void showToast(int textResId) {
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), textResId,
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(textResId);
		}
		toast.show();
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_dianping_search;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1000 is the request code checked for voice input, whose text arrives in the "voice"
		// extra.
		if (Activity.RESULT_OK == resultCode && 1000 == requestCode
				&& data != null) {
			String result = data.getStringExtra("voice");
			if (TextUtils.isEmpty(result)) {
				return;
			}
			// Voice text over 30 characters is cut to the first 30 to match the typed-input limit,
			// with the same notice toast. For example, 35 characters keep characters 0 to 29.
			if (result.length() > 30) {
				showToast(R.string.max_input_count);
				result = result.substring(0, 30);
			}
			searchEdit.setText(result);
			searchEdit.setSelection(searchEdit.length());
			// true marks a voice search, so the query is searched but not added to history.
			performSearch(true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_root_lyt:
			inputMethodManager.hideSoftInputFromWindow(
					searchEdit.getWindowToken(), 0);
			break;
		case R.id.no_match_txt:
			performSearch(false);
			break;
		}
	}

	/**
	 * Order matters. saveAndShowSearch records the text and hides the history and match lists
	 * before openSearchFragment shows results for the same text. Both steps return early on blank
	 * input.
	 */
	void performSearch(boolean voiceSearch) {
		inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),
				0);
		saveAndShowSearch(voiceSearch);
		openSearchFragment();
	}

	void saveAndShowSearch(boolean voiceSearch) {
		String queryText = searchEdit.getText().toString().trim();
		if (queryText == null || queryText.trim().length() <= 0) {
			return;
		}
		// Same text as the last search with no failure since then: only hide the lists and skip
		// saving. openSearchFragment still refreshes or reopens the results afterwards.
		if (queryText.equals(lastQuery) && !requestFailed) {
			requestFailed = false;
			historyLayout.setVisibility(View.GONE);
			queryMatchLayout.setVisibility(View.GONE);
			return;
		}

		// Once cleared here, only a later failure callback can set the flag again for this query.
		requestFailed = false;
		lastQuery = queryText;
		// Voice searches are not added to history, but the history is still written back below.
		if (!voiceSearch) {
			saveHistory(lastQuery);
		}
		historyAdapter.notifyDataSetChanged();

		MatchQueryResultResponse.SearchHistoryResultBean history = new MatchQueryResultResponse.SearchHistoryResultBean();
		history.setSearchHistoryList(searchHistory);
		// Saves the whole stack as JSON, which process reads back on the next start.
		PlatformSearchHistory.getInstance().saveDianpingHot(this, JsonParser.toJson(history));
		historyLayout.setVisibility(View.GONE);
		queryMatchLayout.setVisibility(View.GONE);
	}

	/**
	 * Non-empty input switches to the match list. The request is sent even for empty input, in
	 * which case the current views stay as they are.
	 */
	public void queryDeals(String query){
		if(!TextUtils.isEmpty(query)){
			hideSearchFragment();
			historyLayout.setVisibility(View.GONE);
			queryMatchLayout.setVisibility(View.VISIBLE);
		}
		requestDeals(query);
    }

	private void requestDeals(String query) {
		// The loading dialog is dismissed in deliver.
		dialogTools.showLoadingDialog();
		Map<String,String> params = RequestParamsBuilder.buildBaseParams();
		params.put("platform", "android");
        params.put("query_string",query);
        params.put("city", AppPrefs.getInstance().getSelectCity());
		// Signing comes after every parameter is put, so the signed map already holds the
		// platform, query and city.
		SignUtil.signWithCmsKey(params);
        // Request type 3 is the value deliver switches on to parse match results.
        requestManager.sendRequest(params, CmsUrl.DIANPING_SEARCH_MATCH.getUrl(), 3, this);
	}

	/**
	 * Refills matchedDeals in place. An empty list shows the no-match text formatted with
	 * queryText. Otherwise the adapter is created on the first non-empty result and only notified
	 * after that.
	 */
	private void showMatchResults(List<MatchQueryResultResponse.DealBean> deals) {
		matchedDeals.clear();
		matchedDeals.addAll(deals);
		if (deals == null || deals.size() == 0) {
			queryListView.setVisibility(View.GONE);
			noMatchText.setVisibility(View.VISIBLE);
			noMatchText.setText(String.format(getString(R.string.no_match_txt), queryText));
		} else {
			queryListView.setVisibility(View.VISIBLE);
			noMatchText.setVisibility(View.GONE);
			if (matchAdapter == null) {
				matchAdapter = new MatchResultAdapter(DianPingSearchActivity.this, matchedDeals);
				queryListView.setAdapter(matchAdapter);
			} else {
				matchAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void handleResponseFail(int requestType) {
		// Marks the failure so the same query can be sent again. The error dialog appears only
		// when isShowDialog is set.
		requestFailed = true;
		if (isShowDialog) {
			dialogTools.showErrorDialog(getString(R.string.network_error_connect_failed),
					DianPingSearchActivity.this, true);
		}
	}

	@Override
	public void handleResponseTimeout(int requestType) {
		// Timeouts are handled like failures, with a timeout message instead.
		requestFailed = true;
		if (isShowDialog) {
			dialogTools.showErrorDialog(getString(R.string.network_error_timeout),
					DianPingSearchActivity.this, true);
		}
	}

	@Override
	public void deliver(Object result, int requestType) {
		// Dismissed before the null check so the loading dialog closes even when no result
		// arrives.
		dialogTools.dismissLoadingDialog();
		if (result == null) {
			return;
		}
		byte[] data = (byte[]) result;
		// Decodes the bytes with the platform default charset.
		String jsonString = new String(data);
		Logger2.infoWithTag("DianPingSearch","jsonData :" + jsonString);
		MatchQueryResultResponse response = null;
		switch (requestType) {
		case 3:
			try {
                response = JsonParser.fromJson(jsonString,MatchQueryResultResponse.class);
				if (response.isResultSuccess()) {
					// Copies the deal list so the summary row below is not inserted into the
					// response object.
					List<MatchQueryResultResponse.DealBean> deals = new ArrayList<MatchQueryResultResponse.DealBean>(response.getDealList());
					int businessCount = response.getBusinessCount();
					if (businessCount > 0) {
						// When the server reports businesses, a synthetic row is put first, built
						// from null, the current queryText and that count. For example, 3 deals
						// and a count of 5 give 4 rows with the count row on top.
						deals.add(0, new MatchQueryResultResponse.DealBean(null, queryText, businessCount));
					}
					showMatchResults(deals);
				} else {
					dialogTools.showErrorDialog(response.getMessage(), this,true);
				}
			} catch (Exception e) {
				requestFailed = true;
				dialogTools.showErrorDialog(getString(R.string.network_error_connect_failed), this, true);
			}
			break;
		}
	}

}
