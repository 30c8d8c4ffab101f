/*
 * Runs a search screen with two tabs, search history and hot keywords, plus a suggestion list that
 * replaces them while typing. process asks the CMS for hot keywords and loads saved history from
 * JSON; deliver routes each answer by request code, 3 to showHotKeywords and 4 to the suggestion
 * list. onQueryChanged switches to the suggestion area and fetches suggestions for the query.
 * performSearch trims the input, re-adds it to the history, saves the history as JSON and calls
 * openSearchResult, which starts the result page, records an analytics event and closes this
 * screen.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.bean.Stack;
import com.pingan.wanlitong.business.search.bean.HotKeywordsResultResponse;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 淘宝搜索页面<br/>
 */
public class TaoBaoSearchNewActivity extends BaseTitleBarActivity implements
        ResponseCallback {

    /**
     * Input box placed in the action bar's custom view; its text drives both suggestions and
     * searches.
     */
    EditTextWithDel searchEdit;
    private ListView historyList;
    private ListView queryList;
    private InviteFrientView hotKeywordsLayout;
    private TextView noMatchText;
    private View historyFooter;
    /**
     * Built in process over the Stack then held in searchHistory, so pushes through addToHistory
     * show after notifyDataSetChanged.
     */
    private HistoryAdapter historyAdapter;
    private InputMethodManager inputMethodManager;
    private RequestManager requester;
    private TextView noHistoryText;
    TextView historyTitleText;
    TextView hotKeywordText;
    View allShowLayout;
    /**
     * Created on the first non-empty suggestion answer and reused afterwards.
     */
    private BaseAdapter suggestAdapter;

    // 热词标签
    View hotKeywordsAllLayout;
    /**
     * Request codes that deliver switches on; 3 is hot keywords and 4, below, is suggestions.
     */
    private final int hotKeywordsRequestCode = 3;

    // 联想词标签
    private final int suggestRequestCode = 4;

    /**
     * Area holding the history list; hidden when the hot-keyword tab or suggestions are shown.
     */
    View historyLayout = null;
    /**
     * Area holding the suggestion list and the no-match text; made visible by onQueryChanged.
     */
    View queryLayout = null;

    // 联想词列表
    final List<String> suggestions = new ArrayList<String>();
    // 记录搜索历史
    Stack<String> searchHistory = new Stack<String>();

    // 输入框输入的字符
    String keyword = "";
    // 最后一次搜索关键字
    public String lastKeyword = "";

    /**
     * Passed as the second argument to every push into searchHistory.
     */
    private final int historyMaxSize = 2;

    /**
     * 初始化数据
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        // Kept for performSearch, which hides the soft keyboard before searching.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hot-keyword tab starts selected; the history tab is shown through
        // refreshHistoryView.
        hotKeywordText.setSelected(true);
        // Opens a progress dialog that deliver closes when the answer arrives.
        requestHotKeywords();

        String searchHistoryJsonData = PlatformSearchHistory.getInstance().getTaobaoHot(this);
        if (!TextUtils.isEmpty(searchHistoryJsonData)) {
            HotKeywordsResultResponse.SearchHistoryResultBean searchHistoryRsponse = JsonParser.parse(searchHistoryJsonData, HotKeywordsResultResponse.SearchHistoryResultBean.class);
            if (searchHistoryRsponse != null) {
                Stack<String> history = searchHistoryRsponse.getSearchHistoryList();
                // Saved history replaces the empty default stack only when it parses and holds at
                // least one entry.
                if (history != null && !history.empty()) {
                    searchHistory = history;
                }
            }
        }

        // The adapter is built after loading so it wraps the stack actually in use.
        historyAdapter = new HistoryAdapter(searchHistory);
        historyList.setAdapter(historyAdapter);
    }

    /**
     * 布局适配器初始化
     */
    @Override
    protected void initPageView() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.menu_search_view, null);
        // Fills the action bar with the search view, stretched to full size and centred
        // vertically.
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams
                .addRule(android.widget.RelativeLayout.CENTER_VERTICAL);
        getSupportActionBar().setCustomView(view, layoutParams);

        // Footer under the history list; ClearHistoryClickListener handles its click.
        historyFooter = LayoutInflater.from(this).inflate(R.layout.search_clean_foot, null);
        historyFooter.setOnClickListener(new ClearHistoryClickListener(this));

        searchEdit = (EditTextWithDel) view.findViewById(R.id.search_key_edt);
        searchEdit.setTextColor(Color.parseColor("#969696"));
        searchEdit.setHintTextColor(0xFFFFFFFF);

        historyLayout = findViewById(R.id.history_lyt);
        queryLayout = findViewById(R.id.query_match_lyt);

        historyList = (ListView) findViewById(R.id.history_listview);
        // The footer is added here, before process sets the adapter.
        historyList.addFooterView(historyFooter);
        queryList = (ListView) findViewById(R.id.query_listview);
        noMatchText = (TextView) findViewById(R.id.no_match_txt);

        hotKeywordsAllLayout = findViewById(R.id.hotkey_all_lyt);
        hotKeywordsLayout = (InviteFrientView) findViewById(R.id.hotkey_lyt);
        allShowLayout = findViewById(R.id.all_show_lyt);
        noHistoryText = (TextView) findViewById(R.id.no_history_txt);

        historyTitleText = (TextView) findViewById(R.id.history_txt);
        historyTitleText.setOnClickListener(new SelectFirstTabClickListener(this));
        hotKeywordText = (TextView) findViewById(R.id.hotkeyword_txt);
        hotKeywordText.setOnClickListener(new SelectSecondTabClickListener(this));

        // process sends its first request through this requester, so this method must run before
        // process.
        requester = new RequestManager(this);
    }

    /**
     * 注册控件的监听
     */
    @Override
    protected void initPageViewListener() {
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        historyList.setOnItemClickListener(new SearchHistoryItemClickListener(this));
        queryList.setOnItemClickListener(new HotKeywordItemClickListener(this));
        noMatchText.setOnClickListener(new SearchButtonClickListener(this));
    }

    /**
     * 设置布局
     */
    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_taobao_search_new;
    }

    public void onQueryChanged(String query) {
        // An empty query leaves layout visibility unchanged but is still sent as a suggestion
        // request.
        if (!TextUtils.isEmpty(query)) {
            allShowLayout.setVisibility(View.GONE);
            queryLayout.setVisibility(View.VISIBLE);
        }

        requestSuggestions(query);
    }

    final void refreshHistoryView() {

        // Switches to the history tab by hiding the hot-keyword area.
        hotKeywordsAllLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.VISIBLE);

        // With no entries the list and its clear footer are hidden and the no-history text is
        // shown.
        if (searchHistory == null || searchHistory.size() == 0) {
            historyList.setVisibility(View.GONE);
            historyFooter.setVisibility(View.GONE);
            noHistoryText.setVisibility(View.VISIBLE);
        } else {
            historyList.setVisibility(View.VISIBLE);
            historyFooter.setVisibility(View.VISIBLE);
        }

        historyAdapter.notifyDataSetChanged();
    }

    final void performSearch() {
        // The keyboard is hidden even when the input turns out blank.
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),
                0);

        // Input is trimmed, so "  shoes " is searched and stored as "shoes"; blank input stops
        // here.
        String text = searchEdit.getText().toString().trim();
        if (text != null && text.trim().length() > 0) {
            lastKeyword = text;
            addToHistory(lastKeyword);

            // The whole stack is wrapped and saved as JSON, the same form process reads back
            // through getTaobaoHot.
            HotKeywordsResultResponse.SearchHistoryResultBean searchHisoryRsponse = new HotKeywordsResultResponse.SearchHistoryResultBean();
            searchHisoryRsponse.setSearchHistoryList(searchHistory);
            PlatformSearchHistory.getInstance().saveTaobaoHot(this, JsonParser.toJson(searchHisoryRsponse));

            // false marks this as a typed search, so openSearchResult logs the history-word event.
            openSearchResult(lastKeyword, false);
        }
    }

    // 更新联想词视图
    private void updateSuggestions() {
        // No suggestions shows the no-match text, filled with the current keyword through the
        // no_match_txt format string.
        if (suggestions == null || suggestions.size() == 0) {
            queryList.setVisibility(View.GONE);
            noMatchText.setVisibility(View.VISIBLE);
            noMatchText.setText(String.format(
                    getString(R.string.no_match_txt), keyword));
        } else {
            // The ArrayAdapter wraps the suggestions list itself, so after the first answer a
            // notify is enough.
            if (suggestAdapter == null) {
                suggestAdapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_list_item_1, android.R.id.text1,
                        suggestions);
                queryList.setAdapter(suggestAdapter);
            } else {
                suggestAdapter.notifyDataSetChanged();
            }

            queryList.setVisibility(View.VISIBLE);
            noMatchText.setVisibility(View.GONE);
        }
    }

    // 根据搜索关键字添加到搜索历史
    final synchronized void addToHistory(String query) {
        if (searchHistory == null) {
            searchHistory = new Stack<String>();
        }

        if (searchHistory.size() < -1) {
            addToHistory(query);
        } else {
            // 先删除，再添加
            Iterator<String> it = searchHistory.getIterator();
            List<String> deleteList = new ArrayList<String>();
            while (it.hasNext()) {
                String item = it.next();
                if (item != null && TextUtils.equals(query, item)) {
                    deleteList.add(item);
                }
            }
            searchHistory.removeAll(deleteList);
            searchHistory.push(query, historyMaxSize);
        }
    }

    // 联想词接口
    private void requestSuggestions(String key) {
        // When offline, a message is shown and no request or progress dialog starts.
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed),
                    this, false);
        } else {
            dialogTools.showProgressDialog();

            String url = "";
            try {
                // The query is URL-encoded as UTF-8; if that encoding is refused it is appended
                // raw.
                url = "http://suggest.taobao.com/sug?code=utf-8&q="
                        + URLEncoder.encode(key, "utf-8");
            } catch (UnsupportedEncodingException e) {
                url = "http://suggest.taobao.com/sug?code=utf-8&q=" + key;
                e.printStackTrace();
            }

            // No parameters are sent; the answer comes back to deliver under code 4.
            requester.sendRequest(null, url, suggestRequestCode, this, true);
        }
    }

    // 热词接口
    private void requestHotKeywords() {
        dialogTools.showProgressDialog();
        // Base parameters plus platform, signed with the CMS key like the home-page request.
        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        params.put("platform", "android");
        SignUtil.signWithCmsKey(params);
        requester.sendRequest(params,
                CmsUrl.TAOBAO_HOT_KEYWORDS.getUrl(), hotKeywordsRequestCode, this);
    }

    // 跳转到搜索详情页
    void openSearchResult(String keyword, boolean isHot) {
        String url = "";
        try {
            // The keyword is encoded the same way as for suggestions, with a raw fallback.
            url = "http://ai.m.taobao.com/search.html?pid=YOUR_TAOBAO_PID&q="
                    + URLEncoder.encode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            url = "http://ai.m.taobao.com/search.html?pid=YOUR_TAOBAO_PID&q="
                    + keyword;
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(url)) {
            // The intent is built for channel "Xb"; when it is null nothing starts and the screen
            // stays open.
            Intent intent = RequestParamsBuilder.buildKeywordIntent(this, url, "Xb");

            if (intent != null) {
                startActivity(intent);
                if (isHot) {
                    // isHot picks the event name; the label is 淘宝搜索页_ followed by the keyword,
                    // e.g. 淘宝搜索页_shoes.
                    TCAgent.onEvent(
                            getApplicationContext(),
                            "淘宝搜索页_热词点击", "" + "淘宝搜索页_" + keyword);
                } else {
                    TCAgent.onEvent(
                            getApplicationContext(),
                            "淘宝搜索页_历史词点击", "" + "淘宝搜索页_" + keyword);
                }
                // The search screen closes once the result page has been started.
                finish();
            }
        }
    }

    // 展示热词
    private void showHotKeywords(List<HotKeywordsResultResponse.HotKeyword> hotKeywords) {
        // Showing hot keywords hides the history area and shows the keyword layout.
        historyLayout.setVisibility(View.GONE);

        hotKeywordsLayout.setVisibility(View.VISIBLE);
        // 设置热词
        if (hotKeywords != null && hotKeywords.size() != 0) {
            for (int i = 0; i < hotKeywords.size(); i++) {
                // One rounded, centred label per keyword, with 40-pixel padding on left and right.
                TextView tv = new TextView(this);
                tv.setBackgroundResource(R.drawable.bg_yuan);
                tv.setTextColor(Color.parseColor("#808080"));
                tv.setTextSize(16);
                tv.setGravity(Gravity.CENTER);

                tv.setPadding(40, 0, 40, 0);
                tv.setText(hotKeywords.get(i).name);

                hotKeywordsLayout.addView(tv);
            }
        }

        // 设置点击事件
        for (int i = 0; i < hotKeywordsLayout.getChildCount(); i++) {
            View child = hotKeywordsLayout.getChildAt(i);
            child.setTag(hotKeywords.get(i));
            child.setOnClickListener(hotKeywordClickListener);
        }
    }

    // 热词点击监听
    View.OnClickListener hotKeywordClickListener = new HotKeywordClickListener(this);

    /**
     * Shows history entries by index in the order the Stack returns them, reusing row views
     * through ViewHolder.
     */
    class HistoryAdapter extends BaseAdapter {

        private Stack<String> history = null;

        public HistoryAdapter(Stack<String> entities) {
            history = entities;
        }

        @Override
        public int getCount() {
            return history.size();
        }

        @Override
        public Object getItem(int position) {
            return getHistoryItem(position);
        }

        public String getHistoryItem(int position) {
            return history.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            String entity = history.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(TaoBaoSearchNewActivity.this)
                        .inflate(R.layout.item_search_history, null);

                holder = new ViewHolder();
                holder.historyText = (TextView) convertView
                        .findViewById(R.id.history_key);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.historyText.setText(entity);

            return convertView;
        }

        class ViewHolder {
            TextView historyText = null;
        }
    }

    @Override
    public void deliver(Object response, int requestCode) {
        // The progress dialog is closed for every answer, including a null one.
        dialogTools.dismissProgressDialog();
        if (response != null) {
            byte[] responseBody = (byte[]) response;
            // new String(byte[]) decodes with the platform default charset.
            String jsonData = new String(responseBody);
            Logger2.infoWithTag("TAOBAOSearch", "jsonData :" + jsonData);

            switch (requestCode) {
                case hotKeywordsRequestCode:
                    try {
                        HotKeywordsResultResponse objectResponse = JsonParser
                                .parse(jsonData,
                                        HotKeywordsResultResponse.class);
                        if (objectResponse.isResultSuccess()) {
                            // The keywords are copied into a new ArrayList before being drawn.
                            showHotKeywords(new ArrayList<HotKeywordsResultResponse.HotKeyword>(objectResponse
                                    .getHotKeywords()));
                        } else {
                            dialogTools.showMessageDialog(objectResponse.getMessage(), this,
                                    true);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case suggestRequestCode:
                    // Old suggestions are cleared before parsing. On a JSONException, the list
                    // stays empty and updateSuggestions is not called; only the adapter is
                    // notified of the change.
                    suggestions.clear();
                    try {
                        // Expected form is an object whose "result" array holds arrays with the
                        // text first: {"result":[["a","1"],["b","2"]]} yields suggestions a and b.
                        JSONObject obj = new JSONObject(jsonData);
                        if (obj != null) {
                            JSONArray array = obj.getJSONArray("result");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONArray item = array.getJSONArray(i);
                                    suggestions.add(item.getString(0));
                                }
                            }
                        }

                        // Runs only after the whole array is read and chooses between the
                        // suggestion list and the no-match text.
                        updateSuggestions();
                    } catch (JSONException e) {
                        if (suggestAdapter != null) {
                            suggestAdapter.notifyDataSetChanged();
                        }
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }
}
