/*
 * Drives a search entry screen: onCreate sends a signed hot-keyword request, and onActivityCreated
 * wires the search box, the history list and the suggestion list to listener objects that call
 * back into this fragment's package-visible methods. Search history is a Stack read from
 * PlatformSearchHistory as JSON and shown through SearchHistoryAdapter. The stack is written back
 * to the same store after each submitted search and after each context-menu delete. One
 * RequestManager carries both requests, and the request codes hotKeyRequestCode and
 * matchRequestCode tell them apart. onActivityCreated must run before refreshHistoryView,
 * submitSearch or showMatchResults, since those use the views and adapter it sets up.
 */
package com.pingan.wanlitong.business.buyah.fragment;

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
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.common.common.DialogTools;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.StringUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.Stack;
import com.pingan.wanlitong.business.buyah.activity.BuyAhSearchResultActivity;
import com.pingan.wanlitong.business.buyah.bean.BuyahSearchMatchResponse;
import com.pingan.wanlitong.business.search.adapter.SearchHistoryAdapter;
import com.pingan.wanlitong.business.search.bean.HotKeywordsResultResponse;
import com.pingan.wanlitong.business.search.bean.ScoreGiftSearchBean;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.prefs.PlatformSearchHistory;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.EditTextWithDel;
import com.pingan.wanlitong.view.InviteFrientView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BuyahSearchFragment extends Fragment {

    /**
     * Shared by the hot-keyword and match requests, with responseCallback as its callback.
     */
    private RequestManager httpRequester;

    private TextView noHistoryView;
    private TextView noMatchView;
    private View clearHeadView;
    private InviteFrientView hotKeyView;
    private ListView historyListView;
    private ListView queryListView;
    private BaseAdapter matchAdapter;
    TextView hotKeyWordView;

    private InputMethodManager inputMethodManager;
    EditTextWithDel searchEdit;

    DialogTools progressHelper;

    /**
     * Passed to sendRequest so the response callback can tell a hot-keyword reply from a match
     * reply.
     */
    private final int hotKeyRequestCode = 3;
    private final int matchRequestCode = 4;

    /**
     * Sent as the "section" parameter of the hot-keyword request.
     */
    private final int hotKeywordSection = 87;

    /**
     * Replaced in onActivityCreated when a non-empty list is stored; historyAdapter is built
     * afterwards so it wraps whichever instance is kept.
     */
    Stack<String> searchHistory = new Stack<String>();
    /**
     * Backing list of the match ArrayAdapter; the adapter holds this same list, so it is final and
     * changed in place.
     */
    final List<String> matchTitles = new ArrayList<String>();
    private SearchHistoryAdapter historyAdapter;

    public String query = "";
    /**
     * Formatted into the no-match message by showMatchResults.
     */
    String lastMatchQuery = "";
    /**
     * Passed as the second argument of Stack.push in saveSearchHistory.
     */
    private final int historyLimit = 2;
    /**
     * Overwritten in onCreate only when the saved state holds the "TaoBaoSearchFragment:Content"
     * key.
     */
    private String savedQuery = "???";
    /**
     * Item id for the delete entry; contextMenuGroupId marks the items this fragment adds, so
     * onContextItemSelected can ignore items from other menus.
     */
    private final int deleteItemId = 18;
    private final int contextMenuGroupId = 275;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("TaoBaoSearchFragment:Content")) {
                savedQuery = savedInstanceState.getString("TaoBaoSearchFragment:Content");
            }
        }

        progressHelper = new DialogTools(getActivity());
        // responseCallback is a field initializer, so it is already built when onCreate runs, even
        // though it is declared further down.
        httpRequester = new RequestManager(responseCallback);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Sent before any view exists; only the progress dialog is shown at this point.
        loadHotKeywords();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(contextMenuGroupId, deleteItemId, 0, "删除");
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getGroupId() == contextMenuGroupId) {
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            // The menu position counts the clear-history header added in onActivityCreated, so the
            // header count is subtracted to get the adapter index. For example, a long-press on
            // the first history row gives position 1, minus 1 header, which is index 0. A
            // long-press on the header gives -1 and is handed to super.
            int pos = menuInfo.position - historyListView.getHeaderViewsCount();
            if (pos < 0) {
                return super.onContextItemSelected(item);
            }
            String savedHistory = historyAdapter.getHistory(pos);
            switch (item.getItemId()) {
                case deleteItemId:
                    // Removal is by value. The views are then refreshed and the whole stack is
                    // saved as JSON, so the stored copy matches memory.
                    searchHistory.remove(savedHistory);
                    refreshHistoryView();
                    
                    HotKeywordsResultResponse.SearchHistoryResultBean result = new HotKeywordsResultResponse.SearchHistoryResultBean();
                    result.setSearchHistoryList(searchHistory);
                    PlatformSearchHistory.getInstance().saveBuyahHot(this.getActivity(), JsonParser.toJson(result));
                    break;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.buyah_search_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up here rather than in onCreateView, once getView() returns the
        // inflated layout.
        hotKeyWordView = ((TextView) getView().findViewById(R.id.hot_key_word));

        searchEdit = ((EditTextWithDel) getView().findViewById(R.id.view_search_taobao_edt));
        // Each listener receives this fragment and calls back into its package-visible methods.
        searchEdit.setOnClickListener(new SearchEditClickListener(this));
        searchEdit.setTextColor(Color.parseColor("#333333"));
        searchEdit.setEditTextBackgroundResource(R.drawable.common_btn_search_bg);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        historyListView = ((ListView) getView().findViewById(R.id.lv_history));
        noHistoryView = ((TextView) getView().findViewById(R.id.tv_no_history));
        queryListView = ((ListView) getView().findViewById(R.id.lv_query));
        noMatchView = ((TextView) getView().findViewById(R.id.tv_no_match));

        noMatchView.setOnClickListener(new SearchClickListener(this));

        queryListView.setOnItemClickListener(new SearchSuggestItemClickListener(this));

        hotKeyView = ((InviteFrientView) getView().findViewById(R.id.view_hotkey));

        clearHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.search_clean_head, null);
        // The header is added before setAdapter; older ListView versions reject addHeaderView once
        // an adapter is set.
        historyListView.addHeaderView(clearHeadView);
        // Makes a long-press on history rows, or on the header, open onCreateContextMenu.
        registerForContextMenu(historyListView);

        clearHeadView.setOnClickListener(new SearchClearHistoryListener(this));

        // A null bean or an empty stored list leaves the default empty Stack in place.
        String jsonContent = PlatformSearchHistory.getInstance().getBuyahHot(getActivity());
        if (!TextUtils.isEmpty(jsonContent)) {
            HotKeywordsResultResponse.SearchHistoryResultBean resultBean = JsonParser.fromJson(jsonContent, HotKeywordsResultResponse.SearchHistoryResultBean.class);
            if (resultBean != null) {
                Stack<String> historyList = resultBean.getSearchHistoryList();
                if (historyList != null && !historyList.empty()) {
                    searchHistory = historyList;
                }
            }
        }

        // The adapter is created after the possible replacement above, so it shows the stack that
        // later edits change.
        historyAdapter = new SearchHistoryAdapter(getActivity(), searchHistory);
        historyListView.setAdapter(historyAdapter);
        // Called only once historyAdapter is set, because refreshHistoryView notifies it.
        refreshHistoryView();
        historyListView.setOnItemClickListener(new SearchHistoryItemClickListener(this));
    }

    /**
     * Titles are appended without clearing matchTitles first. The adapter is created on the first
     * non-empty result and reused afterwards, with notifyDataSetChanged, because it wraps the same
     * list. When no titles exist, the list is hidden and no_match_txt is shown, formatted with
     * lastMatchQuery.
     */
    void showMatchResults(List<BuyahSearchMatchResponse.BuyAhSearchItem> items) {
        for (BuyahSearchMatchResponse.BuyAhSearchItem item : items) {
            matchTitles.add(item.getTitle());
        }

        // matchTitles is a final initialized field, so the size test is what decides.
        if (matchTitles == null || matchTitles.size() == 0) {
            queryListView.setVisibility(View.GONE);
            noMatchView.setVisibility(View.VISIBLE);
            noMatchView.setText(String.format(getString(R.string.no_match_txt), lastMatchQuery));
            return;
        }

        if (matchAdapter == null) {
            matchAdapter = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_1, android.R.id.text1, matchTitles);
            queryListView.setAdapter(matchAdapter);
        } else {
            matchAdapter.notifyDataSetChanged();
        }
        queryListView.setVisibility(View.VISIBLE);
        noMatchView.setVisibility(View.GONE);
    }

    private ResponseCallback responseCallback = new SearchResponseListener(this);

    /**
     * The keyboard is hidden before the blank check, so it closes even when the input is blank.
     * Blank input stops here. Otherwise the query is saved into history, the views are refreshed,
     * the history is persisted, and the result activity is opened.
     */
    final void submitSearch() {
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        String input = searchEdit.getText().toString().trim();
        if (input == null || input.trim().length() <= 0) {
            return;
        }
        query = input;
        // The stack must be updated before refreshHistoryView notifies the adapter and before it
        // is serialized below.
        saveSearchHistory(query);
        
        refreshHistoryView();
        
        HotKeywordsResultResponse.SearchHistoryResultBean result = new HotKeywordsResultResponse.SearchHistoryResultBean();
        result.setSearchHistoryList(searchHistory);
        PlatformSearchHistory.getInstance().saveBuyahHot(this.getActivity(), JsonParser.toJson(result));
        
        BuyAhSearchResultActivity.start(getActivity(), query);
    }

    /**
     * Signing is the last step after every entry is put, so any new parameter belongs before it.
     */
    private void loadHotKeywords() {
        progressHelper.showLoading();
        Map<String, String> kv = RequestParamsBuilder.buildBaseParams();
        kv.put("section", hotKeywordSection + "");
        kv.put("platform", "android");
        SignUtil.signWithCmsKey(kv);
        httpRequester.sendRequest(kv, CmsUrl.HOT_KEYWORDS.getUrl(), hotKeyRequestCode, getActivity());
    }

    /**
     * When offline, a confirm dialog is shown and no request is sent. Otherwise the loading dialog
     * is shown and the request goes out with matchRequestCode.
     */
    void requestMatchKeywords(String keyword) {
        if (!StringUtils.isNetworkConnected(getActivity())) {
            progressHelper.showConfirmDialog(getString(R.string.network_error_connect_failed), getActivity(), false);
        } else {
            progressHelper.showLoading();

            Map<String, String> kv = RequestParamsBuilder.buildBaseParams();
            kv.put("query_string", keyword);
            kv.put("platform", "android");
            SignUtil.signWithCmsKey(kv);
            httpRequester.sendRequest(kv, CmsUrl.BUYAH_SEARCH_MATCH_KEYWORDS.getUrl(),
                    matchRequestCode, getActivity());
        }
    }

    /**
     * Shows the history layout and hides the match panel. A null or empty history hides the list
     * and the clear header and shows noHistoryView. The adapter is notified in every case.
     */
    final void refreshHistoryView() {
        getView().findViewById(R.id.lyt_search_list).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.rlyt_query_match).setVisibility(View.GONE);
        if (searchHistory == null || searchHistory.size() == 0) {
            historyListView.setVisibility(View.GONE);
            clearHeadView.setVisibility(View.GONE);
            noHistoryView.setVisibility(View.VISIBLE);
        } else {
            historyListView.setVisibility(View.VISIBLE);
            clearHeadView.setVisibility(View.VISIBLE);
            noHistoryView.setVisibility(View.GONE);
        }

        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Every entry equal to keyword under TextUtils.equals is removed before the push, so the
     * keyword is held once, from the new push. For example, with history [a, b], searching "a"
     * collects [a], removes it, then calls push("a", 2).
     */
    synchronized void saveSearchHistory(String keyword) {
        if (searchHistory == null)
            searchHistory = new Stack<String>();
        if (searchHistory.size() < -1) {
            saveSearchHistory(keyword);
            return;
        } else {
            // Matches are collected first and removed afterwards with removeAll, instead of being
            // removed while iterating.
            Iterator<String> histories = searchHistory.getIterator();
            List<String> duplicates = new ArrayList<String>();
            while (histories.hasNext()) {
                String savedHistory = histories.next();
                if (savedHistory != null && TextUtils.equals(keyword, savedHistory)) {
                    duplicates.add(savedHistory);
                }
            }

            searchHistory.removeAll(duplicates);// avoid duplicated records

            searchHistory.push(keyword, historyLimit);
        }
    }


    /**
     * Adds one styled TextView per keyword to hotKeyView. Then every child of hotKeyView gets a
     * KeywordTag and the shared click listener. Child i is paired with keywords.get(i), so
     * children and keywords are matched by position.
     */
    void showHotKeywords(List<ScoreGiftSearchBean.HotKeywordsBean> keywords) {

        if (keywords != null && keywords.size() != 0) {
            for (int i = 0; i < keywords.size(); i++) {
                TextView tv = new TextView(getActivity());
                tv.setTextColor(Color.parseColor("#BA4955"));
                tv.setTextSize(16f);
                tv.setGravity(Gravity.CENTER);
                // Padding values are in pixels.
                tv.setPadding(40, 0, 40, 0);

                tv.setText(keywords.get(i).getDisplay());
                hotKeyView.addView(tv);
            }
        }

        for (int i = 0; i < hotKeyView.getChildCount(); i++) {
            KeywordTag tag = new KeywordTag();
            tag.setKeyword(keywords.get(i));
            tag.setIndex(i);
            View v = hotKeyView.getChildAt(i);
            v.setTag(tag);
            // One listener serves all tags; it finds which keyword was clicked through the view's
            // tag.
            v.setOnClickListener(tagClickListener);
        }
    }

    /**
     * 热门搜索关键字被点击时触发该监听器
     */
    View.OnClickListener tagClickListener = new HotKeywordClickListener(this);

    /**
     * 热门搜索的关键字标签类
     */
    class KeywordTag implements Serializable {
        /**
         * The clicked keyword bean and its position among hotKeyView's children.
         */
        private ScoreGiftSearchBean.HotKeywordsBean keyword;
        private int index;

        public ScoreGiftSearchBean.HotKeywordsBean getKeyword() {
            return keyword;
        }

        public void setKeyword(ScoreGiftSearchBean.HotKeywordsBean keyword) {
            this.keyword = keyword;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
