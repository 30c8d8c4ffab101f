/*
 * Store search screen that shows saved search history, hot keywords and a search box, and launches
 * StoreFrontResultAcitivity for a keyword along with the host activity's city ids. onCreate builds
 * the dialog helper, the request manager and the keyboard manager. onActivityCreated wires the
 * views to listener classes, loads history JSON from StoreSearchHistory into historyStack, and
 * then either shows cached hot keywords or requests them. performSearch handles a submitted
 * search: addHistory removes any duplicate from historyStack, the whole stack is saved as JSON,
 * and the result activity starts. Deletes from the context menu are saved the same way, and
 * HistoryAdapter keeps the same stack object, so changes only need notifyDataSetChanged.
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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.common.DialogTools;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.Stack;
import com.pingan.wanlitong.business.search.bean.ScoreGiftSearchBean;
import com.pingan.wanlitong.business.search.bean.ScoreGiftSearchBean.HotKeywordsBean;
import com.pingan.wanlitong.business.search.bean.ScoreGiftSearchBean.HotKeywordsStoreBean;
import com.pingan.wanlitong.business.storefront.activity.StoreFrontResultAcitivity;
import com.pingan.wanlitong.business.storefront.activity.StoreFrontSearchActivity;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.prefs.StoreSearchHistory;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.EditTextWithDel;
import com.pingan.wanlitong.view.InviteFrientView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StoreFrontSearchFragment extends Fragment{
	DialogTools messageHelper;
	private RequestManager requester;
	//hot key
	private final int cacheExpireSeconds = 8 * 60 * 60;
	private InviteFrientView hotKeywordView;
	//list view
	private View cleanHeadView;
	private HistoryAdapter historyAdapter;
	
	EditTextWithDel searchEdit;
	TextView hotKeyWordView;
	private ListView historyListView;
	private TextView noHistoryView;
	ListView queryListView;
	TextView noMatchView;
	String emptyText = "";
	/**
	 * Holds the last trimmed, non-blank keyword that performSearch accepted.
	 */
	public String searchKeyword = "";
	/**
	 * Replaced by the stored stack in onActivityCreated only when that stack is non-empty;
	 * otherwise this empty stack stays and is handed to HistoryAdapter.
	 */
	Stack<HotKeywordsBean> historyStack = new Stack<HotKeywordsBean>();
	/**
	 * Set only from the cached hot-keyword bean in onActivityCreated; updateHint shows its display
	 * text as the search box hint.
	 */
	HotKeywordsBean defaultKeyword = null;
	private InputMethodManager inputMethodManager;
	/**
	 * cityId and currentId are copied from StoreFrontSearchActivity in onActivityCreated and
	 * forwarded as result-activity extras; under any other host activity they stay empty strings.
	 */
	private String cityId = "";
	private String currentId = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved-state key is the class simple name plus ":Content", for example
		// "StoreFrontSearchFragment:Content".
		if(savedInstanceState != null && savedInstanceState.containsKey(StoreFrontSearchFragment.class.getSimpleName() + ":Content"))
			content = savedInstanceState.getString(StoreFrontSearchFragment.class.getSimpleName() + ":Content");
		messageHelper = new DialogTools(getActivity());
		// searchCallback is set by a field initializer, and those run before onCreate, so it is
		// already non-null here even though it is declared at the end of the class.
		requester = new RequestManager(searchCallback);
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
    /**
     * long press menu for deleting a history item
     */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		// The item goes into this fragment's own group so that onContextItemSelected can recognise
		// it, because a context item selection can also be offered to other fragments in the same
		// activity.
		menu.add(menuGroupId, deleteMenuId, 0, "删除");
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if(item.getGroupId() == menuGroupId){
			AdapterContextMenuInfo info = (AdapterContextMenuInfo)item.getMenuInfo();
			// The clean-history header takes list position 0, so the header count is subtracted;
			// for example, long-pressing the first history row gives position 1 - 1 = 0.
			int position = info.position - historyListView.getHeaderViewsCount();
			HotKeywordsBean selectKey = historyAdapter.getHistoryItem(position);
			switch(item.getItemId()){
			case deleteMenuId:
			{
				// Removes the entry, redraws the history area, and then saves the remaining stack
				// so the deletion persists.
				historyStack.remove(selectKey);
				refreshHistoryView();
				ScoreGiftSearchBean.UserSearchStoreBean userSearch = new ScoreGiftSearchBean.UserSearchStoreBean();
				userSearch.setUserSearchList(historyStack);
				StoreSearchHistory.getInstance().saveStoreUser(getActivity(), JsonParser.toJson(userSearch));
				break;
			}
			
			}
		}
		return super.onContextItemSelected(item);
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.fragment_storefront_search, container, false);
    }
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When the host is some other activity, the city ids keep their empty defaults.
		if(getActivity() instanceof StoreFrontSearchActivity){
			cityId = ((StoreFrontSearchActivity)getActivity()).cityId;
			currentId = ((StoreFrontSearchActivity)getActivity()).currentId;
		}
		hotKeyWordView = (TextView) getView().findViewById(R.id.hot_key_word);
		//search area
		searchEdit = (EditTextWithDel) getView().findViewById(R.id.view_search_store_edt);
		searchEdit.setTextColor(Color.parseColor("#333333"));
		searchEdit.setEditTextBackgroundResource(R.drawable.common_btn_search_bg);
		searchEdit.addTextChangedListener(new StoreFrontSearchTextWatcher(this));
		searchEdit.setOnEditorActionListener(new StoreFrontEditorActionListener(this));
		//query area
		noMatchView = (TextView) getView().findViewById(R.id.tv_no_match);
		noMatchView.setOnClickListener(new StoreFrontSearchClickListener(this));
		queryListView = (ListView) getView().findViewById(R.id.lv_query);
		//history area
		historyListView = (ListView) getView().findViewById(R.id.lv_history);
		noHistoryView = (TextView) getView().findViewById(R.id.tv_no_history);
		//add clean history
		cleanHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.search_clean_head, null);
		historyListView.addHeaderView(cleanHeadView);
		// Long-pressing a history row opens the single delete item that onCreateContextMenu adds.
		registerForContextMenu(historyListView);
		cleanHeadView.setOnClickListener(new StoreFrontClearHistoryClickListener(this));
		//show history first
		String historyString = StoreSearchHistory.getInstance().getStoreUser(getActivity());
		if(!TextUtils.isEmpty(historyString)){
			ScoreGiftSearchBean.UserSearchStoreBean historyBean = JsonParser.fromJson(historyString, ScoreGiftSearchBean.UserSearchStoreBean.class);
			if(historyBean != null){
				Stack<HotKeywordsBean> historyList = historyBean.getUserSearchList();
				if(historyList != null && !historyList.empty()){
					historyStack = historyList;
				}
			}
		}
		// The adapter must be created after historyStack gets its final value here, because it
		// keeps the stack reference it is given.
		historyAdapter = new HistoryAdapter(historyStack);
		historyListView.setAdapter(historyAdapter);
		refreshHistoryView();
		historyListView.setOnItemClickListener(new StoreFrontSuggestionItemClickListener(this));
		//hot key word
		hotKeywordView = (InviteFrientView) getView().findViewById(R.id.view_hotkey);
		String hotKeyStr = StoreSearchHistory.getInstance().getStoreHot(getActivity());
		if(TextUtils.isEmpty(hotKeyStr)){
			requestHotKeywords();
		}else{
			HotKeywordsStoreBean hotKeywordsStoreBean = JsonParser.fromJson(hotKeyStr, HotKeywordsStoreBean.class);
			long saveTime = hotKeywordsStoreBean.getSaveTime();
			// Cached hot keywords are used only if they were saved less than 8 * 60 * 60 = 28800 s
			// ago, which is 28,800,000 ms after multiplying by 1000L. For example, a save 3 hours
			// earlier (10,800,000 ms) shows the cache, while a save 9 hours earlier sends a new
			// request.
			if(((System.currentTimeMillis() - saveTime) < cacheExpireSeconds * 1000L)){
				defaultKeyword = hotKeywordsStoreBean.getDefaultKeyWords();
				updateHint();
				showHotKeywords(hotKeywordsStoreBean.getHotKeywordsBeans());
			}else{
				requestHotKeywords();
			}
		}
	}
	
	/**
	 * Keeps the layout's own hint unless defaultKeyword has non-empty display text.
	 */
	final void updateHint(){
		//update hint
		if(defaultKeyword != null && !TextUtils.isEmpty(defaultKeyword.getDisplay())){
			searchEdit.setHint(defaultKeyword.getDisplay());
		}
	}
	
	/**
	 * Adds one styled TextView per keyword, then tags each child with the bean at the same index
	 * and attaches the shared click listener, so the listener can read the keyword from the
	 * clicked view's tag.
	 */
	void showHotKeywords(List<HotKeywordsBean> hotKeywordsBean){
		if (hotKeywordsBean != null && hotKeywordsBean.size() != 0) {
			TextView tv;
			for (int i = 0; i < hotKeywordsBean.size(); i++){
				tv = new TextView(getActivity());
				tv.setTextColor(Color.parseColor("#BA4955"));
				tv.setTextSize(16f);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(40, 0, 40, 0);
				tv.setText(hotKeywordsBean.get(i).getDisplay());
				hotKeywordView.addView(tv);
			}
		}
		for (int i = 0; i < hotKeywordView.getChildCount(); i++) {
			View view = hotKeywordView.getChildAt(i);
			view.setTag(hotKeywordsBean.get(i));
			view.setOnClickListener(hotKeywordClickListener);
		}
	}
	
	private void requestHotKeywords(){
		// When offline, shows a confirm dialog and sends nothing; otherwise it shows loading and
		// the response goes to searchCallback.
		if (!StringUtils.isNetworkConnected(getActivity())) {
			messageHelper.showConfirmDialog(getString(R.string.network_error_connect_failed), getActivity(), false);
			return;
		}
		messageHelper.showLoading();
		Map<String, String> paramsMap = RequestParamsBuilder.buildBaseParams();
		paramsMap.put("section", "83");
		paramsMap.put("platform", "android");
		paramsMap.put("authType", "SHA1");
		// Signing runs after every parameter is in the map.
		SignUtil.signWithCmsKey(paramsMap);
		requester.sendRequest(paramsMap, CmsUrl.HOT_KEYWORDS.getUrl(), 2, getActivity());
	}
	
	/**
	 * Created during field initialization with this fragment; one instance serves every
	 * hot-keyword view.
	 */
	OnClickListener hotKeywordClickListener = new StoreFrontHotKeywordClickListener(this);
	
	/**
	 * Shows the search-list area and hides the query-match area. It then shows either the list
	 * with its clear header or the no-history text, depending on whether historyStack has entries.
	 * Because it uses getView(), it can only run after the view exists.
	 */
	final void refreshHistoryView(){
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
	
	final void performSearch(){
		// The keyboard is hidden first, even when blank text abandons the search.
		inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		String keyword = searchEdit.getText().toString().trim();
		if (keyword == null || keyword.trim().length() <= 0)
			return;
		this.searchKeyword = keyword;
		// The same keyword fills both the display and search fields of the history bean.
		HotKeywordsBean his = new HotKeywordsBean();
		his.setDisplay(searchKeyword);
		his.setSearch(searchKeyword);
		addHistory(his);
		// Only notifies the adapter, without the visibility switching that refreshHistoryView
		// does.
		historyAdapter.notifyDataSetChanged();
		//save search history
		ScoreGiftSearchBean.UserSearchStoreBean userSearch = new ScoreGiftSearchBean.UserSearchStoreBean();
		userSearch.setUserSearchList(historyStack);
		// Saves the whole stack as JSON in the same StoreSearchHistory entry that
		// onActivityCreated reads.
		StoreSearchHistory.getInstance().saveStoreUser(getActivity(), JsonParser.toJson(userSearch));
		startResultActivity(this.searchKeyword);
	}
	/**
	 * The result activity receives the keyword as "data" plus the "cityId" and "currentId" extras.
	 */
	void startResultActivity(String keyword){
		Intent intent = new Intent(getActivity(), StoreFrontResultAcitivity.class);
		intent.putExtra("data", keyword);
		intent.putExtra("cityId", cityId);
		intent.putExtra("currentId", currentId);
		getActivity().startActivity(intent);
	}
	/**
	 * Passed to Stack.push together with each new history entry.
	 */
	final int historyLimit = 2;
	/**
	 * Synchronized on the fragment. Entries whose display text equals the new key's, compared
	 * null-safely by TextUtils.equals, are collected into temp and removed after iteration, so the
	 * stack is not changed while it is being iterated. For example, with history "coffee" and
	 * "tea", a new "tea" drops the old one before it is pushed.
	 */
	synchronized void addHistory(HotKeywordsBean key) {
		if (historyStack == null) {
			historyStack = new Stack<HotKeywordsBean>();
		}
		if (historyStack.size() < (0-1)) {
			addHistory(key);
		} else {
			Iterator<HotKeywordsBean> iterator = historyStack.getIterator();
			List<HotKeywordsBean> temp = new ArrayList<HotKeywordsBean>();
			while (iterator.hasNext()) {
				HotKeywordsBean equal = iterator.next();
				if (equal != null && TextUtils.equals(key.getDisplay(), equal.getDisplay())) {
					temp.add(equal);
				}
			}
			historyStack.removeAll(temp);
			historyStack.push(key, historyLimit);
		}
	}
	
	/**
	 * Restored from saved state in onCreate; otherwise it keeps "???".
	 */
	private String content = "???";
	/**
	 * Positions map straight to items.get without a header offset, because ListView wraps the
	 * adapter and handles the header row itself.
	 */
	class HistoryAdapter extends BaseAdapter {
		private Stack<HotKeywordsBean> items = null;

		public HistoryAdapter(Stack<HotKeywordsBean> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getHistoryItem(position);
		}
		
		public HotKeywordsBean getHistoryItem(int position){
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HotKeywordsBean item = items.get(position);
			ViewHolder holder = null;
			// A ViewHolder stored as the row's tag means findViewById runs only when a row is
			// first inflated; recycled rows reuse it.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_search_history, null);

				holder = new ViewHolder();
				holder.keywordView = (TextView) convertView.findViewById(R.id.history_key);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.keywordView.setText(item.getDisplay());
			return convertView;
		}
		class ViewHolder {
			TextView keywordView = null;
		}
	}
	/**
	 * Both ids are switch labels, so they must stay compile-time constants. Their values differ
	 * from TaoBaoSearchFragment's ids.
	 */
	private final int deleteMenuId = 0x13;
	private final int menuGroupId = 0x112;
	/**
	 * Receives the responses for requests sent through requester.
	 */
	private ResponseCallback searchCallback = new StoreFrontRequestCallback(this);
	
}
