/*
 * Runs the points-mall gift search panel: a search box, a saved history of keyword beans, and a
 * row of hot keywords loaded from the server. On startup it reads the saved history JSON from
 * StoreSearchHistory, shows it through the inner HistoryAdapter, and requests hot keywords with
 * request code 101. The response reaches the ResponseCallback given to RequestManager, which calls
 * back through the static access helpers. A search builds a bean whose display and search fields
 * are both the typed text, replaces any history entry with the same display, saves the stack, and
 * opens ScoreMallSearchResultActivity.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.common.DialogTools;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.Stack;
import com.pingan.wanlitong.business.scoremall.activity.ScoreMallSearchResultActivity;
import com.pingan.wanlitong.business.search.bean.ScoreGiftSearchBean;
import com.pingan.wanlitong.prefs.StoreSearchHistory;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.EditTextWithDel;
import com.pingan.wanlitong.view.InviteFrientView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 搜索界面的商城搜索
 */
public class ExchangeFragment extends Fragment {

	EditTextWithDel searchEdit;
	/** 查询匹配项 */
	ListView queryListView;
	/** 没有匹配项的提示 */
	TextView noMatchText;
	/** 没有搜索历史的提示 */
	private TextView noHistoryText;
	
	/** 清空历史记录的操作视图 */
	private View historyHeaderView;
	
	private InviteFrientView hotKeywordsView;
	private ListView historyListView;
	

	DialogTools dialogHelper;
	private RequestManager httpRequest;
	/** 输入法管理 */
	private InputMethodManager inputMethodManager;
	
	private HistoryAdapter historyAdapter;
	
	TextView hotKeywordText;
	
	private final int cacheExpireSeconds = 8 * 60 * 60;

	public String currentKeyword = "";
	/**
	 * searchSource is passed unchanged as the last argument of
	 * ScoreMallSearchResultActivity.start.
	 */
	String hintText = "", searchSource;

	/**
	 * Passed as the limit argument to Stack.push in addSearchHistory.
	 */
	final int historyLimit = 2;
	Stack<ScoreGiftSearchBean.HotKeywordsBean> historyList = new Stack<ScoreGiftSearchBean.HotKeywordsBean>();
	
	/**
	 * Read by updateHintText. While it is null, the hint is left alone.
	 */
	ScoreGiftSearchBean.HotKeywordsBean hotKeyword = null;

	private String savedContent = "???";

	/** 供同包的监听器类调用 */
	static void accessShowHotKeywords(ExchangeFragment fragment, List list) {
		fragment.showHotKeywords(list);
	}

	static void accessOpenResultPage(ExchangeFragment fragment, ScoreGiftSearchBean.HotKeywordsBean bean) {
		fragment.openResultPage(bean);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The value is restored only when the fragment is recreated with a saved bundle.
		if(savedInstanceState != null && savedInstanceState.containsKey(SAVE_CONTENT))
			savedContent = savedInstanceState.getString(SAVE_CONTENT);

		dialogHelper = new DialogTools(getActivity());
		// The callback field was set when the object was constructed, so it is non-null here and
		// receives the hot-keyword response.
		httpRequest = new RequestManager(locationListener);
		
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_exchange_search, container, false);
	}
	
	/**
	 * The group id 273 differs from the group id used in DianPingFragment, so each fragment
	 * handles only its own delete item.
	 */
	private final int deleteItemId = 9, deleteGroupId = 273;
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(deleteGroupId, deleteItemId, 0, "删除");
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if(item.getGroupId() == deleteGroupId) {
			AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			// The header row is subtracted from the menu position. With one header, position 1
			// maps to history index 0, and a press on the header is ignored.
			int headerViewCount = historyListView.getHeaderViewsCount();
			if(adapterContextMenuInfo.position < headerViewCount) {
				return super.onContextItemSelected(item);
			}
			ScoreGiftSearchBean.HotKeywordsBean history = historyAdapter.getHistoryItem(adapterContextMenuInfo.position - headerViewCount);
			switch(item.getItemId()) {
				case deleteItemId:
					// The bean object is removed from the stack, the panel is refreshed, and the
					// rest is saved as JSON so the deletion persists.
					historyList.remove(history);
					refreshHistoryView();
					
					ScoreGiftSearchBean.UserSearchStoreBean userSearchStoreBean = new ScoreGiftSearchBean.UserSearchStoreBean();
					userSearchStoreBean.setUserSearchList(historyList);
					StoreSearchHistory.getInstance().saveGiftUser(getActivity(), JsonParser.toJson(userSearchStoreBean));
					break;
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		hotKeywordText = (TextView) this.getView().findViewById(R.id.hot_key_word);
		
		searchEdit = (EditTextWithDel) this.getView().findViewById(R.id.view_search_exchange_edt);
		searchEdit.setEditTextBackgroundResource(R.drawable.common_btn_search_bg);
		searchEdit.addTextChangedListener(new ExchangeSearchTextWatcher(this));

		searchEdit.setOnEditorActionListener(new ExchangeEditorActionListener(this));
		
		noMatchText = (TextView)this.getView().findViewById(R.id.tv_no_match);
		noMatchText.setOnClickListener(new ExchangeSearchClickListener(this));
		
		queryListView = (ListView)this.getView().findViewById(R.id.lv_query);

		historyListView = (ListView)this.getView().findViewById(R.id.lv_history);
		
		noHistoryText = (TextView)this.getView().findViewById(R.id.tv_no_history);
		
		// 清空搜索历史项的事件响应
		historyHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.search_clean_head, null);
		// The header is added before setAdapter, which older ListView versions require.
		historyListView.addHeaderView(historyHeaderView);
		registerForContextMenu(historyListView);
		historyHeaderView.setOnClickListener(new ExchangeClearHistoryClickListener(this));
		
		// 读取搜索历史项
		String hostotCache = StoreSearchHistory.getInstance().getGiftUser(getActivity());
		// Saved history replaces the default empty stack only when it parses and holds entries.
		if(!TextUtils.isEmpty(hostotCache)){
			ScoreGiftSearchBean.UserSearchStoreBean giftUser = JsonParser.fromJson(hostotCache,ScoreGiftSearchBean.UserSearchStoreBean.class);
			if(giftUser != null){
				Stack<ScoreGiftSearchBean.HotKeywordsBean> gift = giftUser.getUserSearchList();
				if(gift != null && !gift.empty()){
					historyList = gift;
				}
			}
		}

		// The adapter wraps the same Stack instance that addSearchHistory and the delete handler
		// change, so notifyDataSetChanged shows their edits.
		historyAdapter = new HistoryAdapter(historyList);
		historyListView.setAdapter(historyAdapter);
		refreshHistoryView();

		historyListView.setOnItemClickListener(new ExchangeSuggestionItemClickListener(this));
		
		hotKeywordsView = (InviteFrientView)this.getView().findViewById(R.id.view_hotkey);
		
		loadHotKeywords();
	}

	/** 刷新历史搜索记录面板 */
	final void refreshHistoryView() {
		// Shows the history panel and hides the match panel. An empty history shows the no-history
		// text in place of the list and its clear header.
		this.getView().findViewById(R.id.lyt_search_list).setVisibility(View.VISIBLE);
		this.getView().findViewById(R.id.rlyt_query_match).setVisibility(View.GONE);

		if (historyList == null || historyList.size() == 0) {
			historyListView.setVisibility(View.GONE);
			historyHeaderView.setVisibility(View.GONE);
			noHistoryText.setVisibility(View.VISIBLE);
		} else {
			historyListView.setVisibility(View.VISIBLE);
			historyHeaderView.setVisibility(View.VISIBLE);
			noHistoryText.setVisibility(View.GONE);
		}
		historyAdapter.notifyDataSetChanged();
	}

	final void performSearch() {
		// 隐藏软件盘
		inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

		// Blank input returns after the keyboard is hidden, without changing currentKeyword or
		// history.
		String keyword = searchEdit.getText().toString().trim();
		
		if(keyword == null || keyword.trim().length() <= 0){
			return;
		}
		
		currentKeyword = keyword;
		
		// A typed search uses the same text for display and search, so it matches the shape of
		// hot-keyword beans in history and on the result screen.
		ScoreGiftSearchBean.HotKeywordsBean bean = new ScoreGiftSearchBean.HotKeywordsBean();
		bean.setDisplay(currentKeyword);
		bean.setSearch(currentKeyword);
		
		// 缓存搜索关键字
		addSearchHistory(bean);
		historyAdapter.notifyDataSetChanged();

		// The whole stack is stored as one JSON string, the same format onActivityCreated parses.
		ScoreGiftSearchBean.UserSearchStoreBean userSearchStoreBean = new ScoreGiftSearchBean.UserSearchStoreBean();
		userSearchStoreBean.setUserSearchList(historyList);
		StoreSearchHistory.getInstance().saveGiftUser(getActivity(), JsonParser.toJson(userSearchStoreBean));

		openResultPage(bean);
	}
	
	void openResultPage(ScoreGiftSearchBean.HotKeywordsBean bean) {
		// The search term falls back to the display text when it is empty. A bean with display "X"
		// and an empty search opens the result page with "X" for both.
		ScoreMallSearchResultActivity.start(getActivity(), bean.getDisplay(), TextUtils.isEmpty(bean.getSearch()) ? bean.getDisplay() : bean.getSearch(), searchSource);
	}
	
	private void loadHotKeywords() {
		
		// When offline, a confirm dialog is shown and no request is made, so the hot-keyword row
		// stays empty.
		if (!StringUtils.isNetworkConnected(getActivity())) {
			dialogHelper.showConfirmDialog(getString(R.string.network_error_connect_failed), getActivity(), false);
			return;
		}
		
		dialogHelper.showLoading();
		// The common parameters get sourceType and are then signed with the server key once every
		// field is in the map.
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(getActivity());
		params.put("sourceType", "01");
		
		
		SignUtil.signWithServerKey(params);
		
		// Request code 101 tags this call for the response callback.
		httpRequest.sendRequest(params, ServerUrl.SCOREMALL_SEARCH_REPOSITORY.getUrl(), 101, getActivity());
	}
	
	/** 缓存搜索关键字 */
	final synchronized void addSearchHistory(ScoreGiftSearchBean.HotKeywordsBean bean) {
		if(historyList == null){
			historyList = new Stack<ScoreGiftSearchBean.HotKeywordsBean>();
		}

		if(historyList.size() < -1){
			addSearchHistory(bean);
		}else{
			// Duplicates are matched by display text, not by object, so a hot-keyword bean and a
			// typed bean with the same text collapse into one entry that is pushed again.
			Iterator<ScoreGiftSearchBean.HotKeywordsBean> iterator = historyList.getIterator();
			List<ScoreGiftSearchBean.HotKeywordsBean> deleteList = new ArrayList<ScoreGiftSearchBean.HotKeywordsBean>();
			while (iterator.hasNext()) {
			    ScoreGiftSearchBean.HotKeywordsBean v = iterator.next();
			    if (v != null && TextUtils.equals(bean.getDisplay(), v.getDisplay())) {
			        deleteList.add(v);
			    }
			}
			historyList.removeAll(deleteList);
			historyList.push(bean, historyLimit);
		}
	}
	
	/** 更新输入框提示字符串 */
	final void updateHintText() {
		// The hint changes only when a hot keyword with non-empty display text exists. Otherwise
		// the current hint stays.
		if (hotKeyword != null && !TextUtils.isEmpty(hotKeyword.getDisplay())) {
			searchEdit.setHint(hotKeyword.getDisplay());
		}
	}
	
	View.OnClickListener hotKeywordClickListener = new ExchangeHotKeywordClickListener(this); 
	void showHotKeywords(List<ScoreGiftSearchBean.HotKeywordsBean> list) {
		// One centred TextView is added per bean, showing its display text.
		if (list != null && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				TextView textView = new TextView(getActivity());
				textView.setTextColor(Color.parseColor("#BA4955"));
				textView.setTextSize(16);
				textView.setGravity(Gravity.CENTER);
				textView.setPadding(40, 0, 40, 0);
				textView.setText(list.get(i).getDisplay());
				hotKeywordsView.addView(textView);
			}
		}
		// Each child gets the bean at the same index as its tag, which assumes the container holds
		// only the views added above, in list order.
		for (int i = 0; i < hotKeywordsView.getChildCount(); i++) {
			View v = hotKeywordsView.getChildAt(i);
			v.setTag(list.get(i));
			v.setOnClickListener(hotKeywordClickListener);
		}
	}

	/**
	 * Lists the history beans by their display text. It reads the stack it was given, so changes
	 * to that stack show after notifyDataSetChanged.
	 */
	class HistoryAdapter extends BaseAdapter {
		private Stack<ScoreGiftSearchBean.HotKeywordsBean> keywords = null;

		public HistoryAdapter(Stack<ScoreGiftSearchBean.HotKeywordsBean> keywords) {
			this.keywords = keywords;
		}

		@Override
		public int getCount() {
			return keywords.size();
		}

		@Override
		public Object getItem(int position) {
			return getHistoryItem(position);
		}
		
		public ScoreGiftSearchBean.HotKeywordsBean getHistoryItem(int position) {
			return keywords.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only
			// when a row is first inflated.
			ScoreGiftSearchBean.HotKeywordsBean mHotKeywordData = keywords.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_search_history, null);
				holder = new ViewHolder();
				holder.keywordText = (TextView) convertView.findViewById(R.id.history_key);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.keywordText.setText(mHotKeywordData.getDisplay());

			return convertView;
		}

		class ViewHolder {
			TextView keywordText = null;
		}
	}

	private static final String SAVE_CONTENT = "ExchangeFragment:Content";

	private ResponseCallback locationListener = new ExchangeSearchResponseCallback(this);

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written under SAVE_CONTENT so that onCreate can restore it after recreation.
		outState.putString(SAVE_CONTENT, savedContent);
	}
}
