/*
 * Taobao product search screen that requests hot keywords from the CMS when it is created, shows
 * saved search history, fetches suggestions from Taobao's suggest service, and opens Taobao's
 * search page for a chosen keyword. onCreate sets up the dialog helper, the request manager and
 * the keyboard manager, then sends the hot-keyword request. onActivityCreated wires the search
 * box, the lists and the header to listener classes and loads the stored history. Both network
 * requests go through one RequestManager and searchCallback, each sent with its own type value.
 * submitSearch removes any duplicate from historyStack, saves it as JSON through
 * PlatformSearchHistory, and calls openSearchPage, which starts the page and logs a TCAgent event.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.common.DialogTools;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.Stack;
import com.pingan.wanlitong.business.search.adapter.SearchHistoryAdapter;
import com.pingan.wanlitong.business.search.bean.HotKeywordsResultResponse.HotKeyword;
import com.pingan.wanlitong.business.search.bean.HotKeywordsResultResponse.SearchHistoryResultBean;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.prefs.PlatformSearchHistory;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.EditTextWithDel;
import com.pingan.wanlitong.view.InviteFrientView;
import com.tendcloud.tenddata.TCAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TaoBaoSearchFragment extends Fragment {
    DialogTools messageHelper;
    private RequestManager requester;
    
    //hot key
    private final int hotKeywordRequestType = 3;
    /**
     * Type values passed to sendRequest: 3 for hot keywords and 4 for suggestions, since both
     * requests share requester and searchCallback.
     */
    private final int suggestRequestType = 4;
    private InviteFrientView hotKeywordView;
    
    //search & history area
    private ListView historyListView;
    private TextView noHistoryView;
    private View cleanHeadView;
    private SearchHistoryAdapter historyAdapter;
    TextView hotKeyWordView;
    EditTextWithDel searchEdit;
    /**
     * Replaced by the stored stack in onActivityCreated only when that stack is non-empty;
     * SearchHistoryAdapter reads it through the reference it is given.
     */
    Stack<String> historyStack = new Stack<String>();
    
    /**
     * The ArrayAdapter in showSuggestions wraps this list directly, so the list has to be updated
     * in place; notifyDataSetChanged then redraws it.
     */
    final List<String> suggestions = new ArrayList<String>();
    private BaseAdapter queryAdapter;
    private ListView queryListView;
    private TextView noMatchView;
	private InputMethodManager inputMethodManager;
    
	//hot key & suggestion
    String queryText = "";
    public String searchKeyword = "";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null && savedInstanceState.containsKey(TaoBaoSearchFragment.class.getSimpleName() + ":Content"))
            content = savedInstanceState.getString(TaoBaoSearchFragment.class.getSimpleName() + ":Content");
		messageHelper = new DialogTools(getActivity());
		requester = new RequestManager(searchCallback);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The response is displayed through showHotKeywords, which uses hotKeywordView, and that
        // view is assigned in onActivityCreated.
        requestHotKeywords();
    }
    
    /**
     * long press menu for deleting a history item
     */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		// The item goes into this fragment's own group id, which differs from
		// StoreFrontSearchFragment's, so selections can be told apart.
		menu.add(menuGroupId, deleteMenuId, 0, "删除");
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getGroupId() == menuGroupId) {
			AdapterContextMenuInfo info = (AdapterContextMenuInfo)item.getMenuInfo();
			// Subtracts the clean-history header, which sits at position 0; for example, the first
			// history row gives 1 - 1 = 0.
			int position = info.position - historyListView.getHeaderViewsCount();
			String selectKey = historyAdapter.getHistory(position);
			switch(item.getItemId()) {
			case deleteMenuId:
				// Removes the entry, redraws, and saves the remaining history JSON through
				// saveTaobaoHot, the same entry getTaobaoHot reads at startup.
				historyStack.remove(selectKey);
				refreshHistoryView();
				SearchHistoryResultBean historysave = new SearchHistoryResultBean();
				historysave.setSearchHistoryList(historyStack);
				PlatformSearchHistory.getInstance().saveTaobaoHot(getActivity(), JsonParser.toJson(historysave));
				break;
			}
		}
		return super.onContextItemSelected(item);
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.fragment_taobao_search, container, false);
    }
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//search area
		hotKeyWordView = (TextView) getView().findViewById(R.id.hot_key_word);
		searchEdit = (EditTextWithDel) getView().findViewById(R.id.view_search_taobao_edt);
		searchEdit.setTextColor(Color.parseColor("#333333"));
		searchEdit.setEditTextBackgroundResource(R.drawable.common_btn_search_bg);
		searchEdit.addTextChangedListener(new TaoBaoTextWatcher(this));
		searchEdit.setOnEditorActionListener(new TaoBaoEditorActionListener(this));
		//history area
		historyListView = (ListView) getView().findViewById(R.id.lv_history);
		noHistoryView = (TextView) getView().findViewById(R.id.tv_no_history);
		//query area
		queryListView = (ListView) getView().findViewById(R.id.lv_query);
		noMatchView = (TextView) getView().findViewById(R.id.tv_no_match);
		noMatchView.setOnClickListener(new TaoBaoSearchClickListener(this));
		queryListView.setOnItemClickListener(new TaoBaoSearchItemClickListener(this));
		// hot key word
		hotKeywordView = (InviteFrientView) getView().findViewById(R.id.view_hotkey);
		//history search area
		//add clean history
		cleanHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.search_clean_head, null);
		// The header is added before setAdapter, which older Android versions require for header
		// views.
		historyListView.addHeaderView(cleanHeadView);
		registerForContextMenu(historyListView);
		cleanHeadView.setOnClickListener(new TaoBaoClearHistoryClickListener(this));
		//show history first
		String historyString = PlatformSearchHistory.getInstance().getTaobaoHot(getActivity());
		if(!TextUtils.isEmpty(historyString)){
			SearchHistoryResultBean historyBean = JsonParser.fromJson(historyString, SearchHistoryResultBean.class);
			if(historyBean != null){
				Stack<String> historyList = historyBean.getSearchHistoryList();
				if(historyList != null && !historyList.empty()){
					historyStack = historyList;
				}
			}
		}
		// Must come after historyStack gets its final value, because the adapter keeps that
		// reference.
		historyAdapter = new SearchHistoryAdapter(getActivity(), historyStack);
		historyListView.setAdapter(historyAdapter);
		refreshHistoryView();
		historyListView.setOnItemClickListener(new TaoBaoSearchSuggestionClickListener(this));
	}
	
	/**
	 * With no suggestions, it hides the list and fills the no-match text by formatting
	 * R.string.no_match_txt with queryText, then returns early.
	 */
	final void showSuggestions(){
		if (suggestions == null || suggestions.size() == 0) {
			queryListView.setVisibility(View.GONE);
			noMatchView.setVisibility(View.VISIBLE);
			noMatchView.setText(String.format(getString(R.string.no_match_txt), queryText));
			return;
		}
        // The adapter is created once and wraps suggestions; later calls only notify it.
        if (queryAdapter == null) {
            queryAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, suggestions);
            queryListView.setAdapter(queryAdapter);
        } else {
            queryAdapter.notifyDataSetChanged();
        }
		queryListView.setVisibility(View.VISIBLE);
		noMatchView.setVisibility(View.GONE);
	}
	
	final void submitSearch(){
		// Hides the keyboard before checking the text, so blank input still closes it.
		inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		String keyword = searchEdit.getText().toString().trim();
		if (keyword == null || keyword.trim().length() <= 0)
			return;
		searchKeyword = keyword;
		// Updates, redraws and saves history before leaving the screen, then opens with hotkey
		// false, which logs the history-word event.
		addHistory(searchKeyword);
		refreshHistoryView();
		SearchHistoryResultBean historysave = new SearchHistoryResultBean();
		historysave.setSearchHistoryList(historyStack);
		PlatformSearchHistory.getInstance().saveTaobaoHot(getActivity(), JsonParser.toJson(historysave));
		openSearchPage(searchKeyword, false);
	}
	
	private void requestHotKeywords(){
		// Shows loading and signs the parameters with the CMS key after the platform value is
		// added.
		messageHelper.showLoading();
		Map<String, String> paramsMap = RequestParamsBuilder.buildBaseParams();
		paramsMap.put("platform", "android");
		SignUtil.signWithCmsKey(paramsMap);
		requester.sendRequest(paramsMap, CmsUrl.TAOBAO_HOT_KEYWORDS.getUrl(), hotKeywordRequestType, getActivity());
	}
	
	void requestSuggestions(String keyword) {
		// When offline, shows a confirm dialog and sends nothing.
		if (!StringUtils.isNetworkConnected(getActivity())) {
			messageHelper.showConfirmDialog(getString(R.string.network_error_connect_failed), getActivity(), false);
			return;
		}
		messageHelper.showLoading();
		String url = null;
		try {
			// The keyword is URL-encoded as UTF-8, so "red shoes" becomes "red+shoes". Every Java
			// platform must support UTF-8, so the raw-keyword fallback is not expected to run.
			url = "http://suggest.taobao.com/sug?code=utf-8&q=" + URLEncoder.encode(keyword, "utf-8");
		} catch (UnsupportedEncodingException e) {
			url = "http://suggest.taobao.com/sug?code=utf-8&q=" + keyword;
			e.printStackTrace();
		}
		// No parameter map is passed; the query is carried entirely in the URL.
		requester.sendRequest(null, url, suggestRequestType, getActivity(), true);
	}
	
	/**
	 * Restored from saved state in onCreate; otherwise it keeps "???".
	 */
	private String content = "???";
	
	/**
	 * Shows the history area and hides the query-match area, choosing the list with its header or
	 * the no-history text by whether historyStack has entries. It needs getView(), so it can only
	 * run after onActivityCreated.
	 */
	final void refreshHistoryView() {
		getView().findViewById(R.id.lyt_search_list).setVisibility(View.VISIBLE);
		getView().findViewById(R.id.rlyt_query_match).setVisibility(View.GONE);
		if (historyStack != null && historyStack.size() != 0) {
			historyListView.setVisibility(View.VISIBLE);
			cleanHeadView.setVisibility(View.VISIBLE);
			noHistoryView.setVisibility(View.GONE);
		} else {
			historyListView.setVisibility(View.GONE);
		    cleanHeadView.setVisibility(View.GONE);
			noHistoryView.setVisibility(View.VISIBLE);
		}
		historyAdapter.notifyDataSetChanged();
	}

	/**
	 * Adds one TextView per keyword showing its name field, then tags each child with the
	 * HotKeyword at the same index so the shared listener can read it back.
	 */
	void showHotKeywords(List<HotKeyword> hotKeywordsBean) {
		if (hotKeywordsBean != null && hotKeywordsBean.size() != 0) {
			TextView tv;
			for (int i = 0; i < hotKeywordsBean.size(); i++) {
				tv = new TextView(getActivity());
				tv.setTextColor(Color.parseColor("#BA4955"));
				tv.setTextSize(18f);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(40, 0, 40, 0);
				tv.setText(hotKeywordsBean.get(i).name);
				hotKeywordView.addView(tv);
			}
		}
		for (int i = 0; i < hotKeywordView.getChildCount(); i++) {
			View view = hotKeywordView.getChildAt(i);
			view.setTag(hotKeywordsBean.get(i));
			view.setOnClickListener(hotKeywordClickListener);
		}
	}
	/**
	 * A single instance created at field initialization serves every hot-keyword view.
	 */
	OnClickListener hotKeywordClickListener = new TaoBaoHotKeywordClickListener(this);
	/**
	 * Builds the search URL with the UTF-8-encoded keyword and turns it into an intent through
	 * buildKeywordIntent. Only when that intent is non-null does it start the page and log a
	 * TCAgent event: the hot-word event if hotkey is true, otherwise the history-word event, with
	 * the keyword appended to the label.
	 */
	final void openSearchPage(final String keyword, boolean hotkey) {
		String url = null;
		try {
			url = "http://ai.m.taobao.com/search.html?pid=YOUR_TAOBAO_PID&q=" + URLEncoder.encode(keyword, "utf-8");
		} catch (UnsupportedEncodingException e) {
			url = "http://ai.m.taobao.com/search.html?pid=YOUR_TAOBAO_PID&q=" + keyword;
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(url)) {
			Intent intent = RequestParamsBuilder.buildKeywordIntent(getActivity(), url, "Xb");
			if (intent != null) {
				startActivity(intent);
				if (hotkey) {
					TCAgent.onEvent(getActivity(), "淘宝搜索页_热词点击", "淘宝搜索页_" + keyword);
				} else {
					TCAgent.onEvent(getActivity(), "淘宝搜索页_历史词点击", "淘宝搜索页_" + keyword);
				}
			}
		}
	}
	
	/**
	 * Passed to Stack.push together with each new entry.
	 */
	private final int historyLimit = 2;
	/**
	 * Synchronized on the fragment. Entries equal to key are collected into temp and removed after
	 * iteration, so the stack is not changed while it is being iterated, and then key is pushed.
	 */
	synchronized final void addHistory(String key) {
		if (historyStack == null) {
			historyStack = new Stack<String>();
		}
		if (historyStack.size() < (0-1)) {
			addHistory(key);
		} else {
			Iterator<String> iterator = historyStack.getIterator();
			List<String> temp = new ArrayList<String>();
			while (iterator.hasNext()) {
				String equal = iterator.next();
				if (equal != null && TextUtils.equals(key, equal)) {
					temp.add(equal);
				}
			}
			historyStack.removeAll(temp);
			historyStack.push(key, historyLimit);
		}
	}
	/**
	 * Used as a switch label, so it must stay a compile-time constant.
	 */
	private final int deleteMenuId = 0x12;
	private final int menuGroupId = 0x113;
	/**
	 * Receives both the hot-keyword and the suggestion responses sent through requester.
	 */
	private ResponseCallback searchCallback = new TaoBaoSearchResponseCallback(this);

}
