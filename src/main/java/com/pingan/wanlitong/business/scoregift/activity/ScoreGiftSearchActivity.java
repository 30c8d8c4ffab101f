/*
 * Runs a search screen: a text field above one list that shows the user's past searches first and
 * then up to 12 hot keywords from the server. Hot keywords and the search-box hint come from a
 * JSON snapshot in ExchangeOrStoreSearchSharedPreference when it is under eight hours old.
 * Otherwise they come from a signed network request, and handlerHotKey uses the reply to refresh
 * both the screen and the snapshot. The IME action, the search row and list taps each end in
 * removeExistsItem and saveSearchedStack, then open ScoreGiftSearchResultActivity. SearchAdapter
 * reads searchedStack and hotKeywordsBeans directly, so a change to either is shown only after
 * notifyDataSetChanged.
 */
package com.pingan.wanlitong.business.scoregift.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.common.encrypt.Sha1Encryptor;
import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.Stack;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftSearchBean.HotKeywordsBean;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftSearchBean.HotKeywordsResponse;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftSearchBean.HotKeywordsStoreBean;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftSearchBean.UserSearchStoreBean;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.sharedpreferences.ExchangeOrStoreSearchSharedPreference;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.util.JsonUtil;
import com.pingan.wanlitong.view.EditTextWithDel;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ScoreGiftSearchActivity extends BaseActivity implements HttpDataHandler {

    private CommonNetHelper netHelper;
    private EditTextWithDel searchEditText;
    private TextView searchTxt;
    private SearchAdapter searchedAdapter;
    private ListView searchedListView;
    /**
     * Search history, listed before the hot keywords; restored from preferences in process and
     * rewritten to them after each change.
     */
    private Stack<HotKeywordsBean> searchedStack = new Stack<HotKeywordsBean>();
    /**
     * Hot keywords from the server or the cache; SearchAdapter shows at most LIST_SIZE of them
     * after the history rows.
     */
    private List<HotKeywordsBean> hotKeywordsBeans = new ArrayList<HotKeywordsBean>();
    /**
     * Passed as the second argument to Stack.push in removeExistsItem.
     */
    final int COUNT = 2;
    /**
     * First searchbox entry from the last good reply or from the cache; its display text becomes
     * the field's hint.
     */
    private HotKeywordsBean defaultKeyWords = null;
    /**
     * Connection id sent with the hot keyword request and matched in response to route the reply.
     */
    final int TYPE_HOT_KEYWORDS = 0;
    final int TIME_INTERVAL = 8 * 60 * 60; // 时间相差8小时
    final int LIST_SIZE = 12; // listview 展示的消息数

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_scoregift_search;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        netHelper = new CommonNetHelper(this);
        // An empty value means nothing was cached yet, so the list must come from the network.
        String info = ExchangeOrStoreSearchSharedPreference.getInstance().getSearchHotKeywords(this);
        LogsPrinter.debugError("-->>>info:" + info);
        if (TextUtils.isEmpty(info)) {
            requestNetData();
        } else {
            HotKeywordsStoreBean hotKeywords =
                    JsonUtil.fromJson(info, HotKeywordsStoreBean.class);

            // TIME_INTERVAL 以秒为单位，保存时间以毫秒为单位
            if ((System.currentTimeMillis() - hotKeywords.getSaveTime()) >= TIME_INTERVAL * 1000L) {
                requestNetData();
            } else {
                // The cache is fresh, so it is reused. setDefaultKeywords and
                // refreshHotKewordsList touch searchEditText and searchedAdapter, so initPageView
                // and initPageViewListener must already have run when process is called.
                hotKeywordsBeans = hotKeywords.getHotKeywordsBeans();
                defaultKeyWords = hotKeywords.getDefaultKeyWords();
                setDefaultKeywords();
                refreshHotKewordsList();
            }

        }

        // History is restored only when a non-empty stack was stored; otherwise the field keeps
        // its initial empty Stack. The adapter reads the field on every call, so it sees the
        // replaced stack.
        String userSearchInfo =  ExchangeOrStoreSearchSharedPreference.getInstance().getUserSearchData(this);
        if (!TextUtils.isEmpty(userSearchInfo)) {
            UserSearchStoreBean  userSearchStoreBean = JsonUtil.fromJson(userSearchInfo, UserSearchStoreBean.class);
            if (userSearchStoreBean != null) {
                Stack<HotKeywordsBean> userSearch = userSearchStoreBean.getUserSearchList();
                if (userSearch != null && !userSearch.empty()) {
                    searchedStack = userSearch;
                }
            }
        }
    }


    @Override
    public void requestNetData() {
        super.requestNetData();
        // Without a network only a dialog is shown and no request is made, so the list keeps
        // whatever it already holds.
        if (!CommonHelper.isNetworkAvailable(this)) { // 网络连接不可用
            dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
        } else {
            dialogTools.showLoading();
            Map<String, String> maps = WLTTools.newDefaultHeaderMap();
            // Request parameters join the default header map; every one must be in the map before
            // sign is computed.
            maps.put("section", "41");
            maps.put("platform", "android");
            maps.put("authType", "SHA1");
            // sign is the SHA-1 of the sorted parameter string from CommonHelper.sortParameters
            // followed by a fixed key. It is computed while sign itself is not yet in the map, so
            // a parameter added after this line would not be covered.
            maps.put("sign", Sha1Encryptor.encrypt(
                    CommonHelper.sortParameters(this, maps)
                            + "YOUR_SIGN_KEY"));
            // The reply comes back through response with TYPE_HOT_KEYWORDS as its connection id.
            netHelper.requestNetData(maps, CmsUrl.HOT_KEYWORDS.getUrl(),
                    TYPE_HOT_KEYWORDS, this);
        }
    }

    @Override
    public void response(Object json, int connectionId) {
        // Loading is dismissed for every reply, including a null one, so the spinner from
        // requestNetData does not stay up.
        dialogTools.dismissLoading();
        if(json != null) {
            // The body arrives as bytes and is decoded with the platform default charset.
            String jsonData = new String((byte[])json);
            LogsPrinter.debugError("---->>>>" + jsonData);
            if(connectionId == TYPE_HOT_KEYWORDS) {
                handlerHotKey(jsonData);
            }
        }
    }

    private void setDefaultKeywords() {
        if (defaultKeyWords != null) {
            if(!TextUtils.isEmpty(defaultKeyWords.getDisplay())) {
                searchEditText.setHint(defaultKeyWords.getDisplay());
            }
        }
    }

    private void refreshHotKewordsList() {
        if (!GenericUtil.isEmpty(hotKeywordsBeans)) {
            searchedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A parse exception leaves response null. That, a failed status or a missing result changes
     * nothing on screen or in storage.
     */
    private void handlerHotKey(String json) {
        HotKeywordsResponse response = null;
        try {
            response = JsonUtil.fromJson(json, HotKeywordsResponse.class);
        } catch (Exception e) {
        }
        if (response != null && response.isSuccess()
                && response.isResultSuccess()) {
           if(response.getBody().getResult() != null) {
               List<HotKeywordsBean> defaults = response.getBody().getResult().getSearchbox();
               if(!GenericUtil.isEmpty(defaults)) {
                   // Only the first searchbox entry is used. If the list is empty, the previous
                   // hint keyword is kept and is still saved below.
                   defaultKeyWords = defaults.get(0);
                   setDefaultKeywords();
               }
               // The server's hot list replaces the old one wholesale.
               hotKeywordsBeans = response.getBody().getResult().getHot();
               refreshHotKewordsList();

               HotKeywordsStoreBean hotKeywordsStoreBean = new HotKeywordsStoreBean();
               hotKeywordsStoreBean.setDefaultKeyWords(defaultKeyWords);
               hotKeywordsStoreBean.setHotKeywordsBeans(hotKeywordsBeans);
               // The save time in milliseconds is what process compares against the eight-hour
               // window on the next visit.
               hotKeywordsStoreBean.setSaveTime(System.currentTimeMillis());
               ExchangeOrStoreSearchSharedPreference.getInstance().saveSearchHotKeywords(this,
                       JsonUtil.toJson(hotKeywordsStoreBean));
           }
        }
    }

    @Override
    protected void initPageView() {
        searchEditText = (EditTextWithDel) findViewById(R.id.searchEt);
        // The keyboard shows a search key, which onEditorAction turns into doSearch.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Resource hint shown until setDefaultKeywords replaces it with the server's default
        // keyword.
        searchEditText.setHint(getString(R.string.hot_keywords_hint));
        searchTxt = (TextView) findViewById(R.id.searchTxt);
        searchedListView = (ListView) findViewById(R.id.searchedListView);
        searchedListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state hides the keyboard, using searchTxt's window token,
                // which belongs to the same window as the field.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchTxt.getWindowToken(), 0);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is requested on every resume so the field is ready for typing; toggleSoftInput
        // then flips the keyboard state rather than forcing it open.
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputManager != null) {
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @Override
    protected void initPageViewListener() {
        initSearchedListView();
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text swaps the list for a single search row showing the trimmed text
                // in the hot_search_txt format; clearing the text brings the list back.
                if (searchEditText.getText().length() > 0) {
                    searchedListView.setVisibility(View.GONE);
                    searchTxt.setVisibility(View.VISIBLE);
                    findViewById(R.id.searchTxtLine).setVisibility(View.VISIBLE);
                    searchTxt.setText(String.format(getString(R.string.hot_search_txt),
                            searchEditText.getText().toString().trim()));
                    Spannable spanText = searchEditText.getText();
                    // Keeps the cursor at the end of the text, including after setText from a list
                    // tap.
                    Selection.setSelection(spanText, searchEditText.getText().length());
                } else {
                    searchedListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.searchTxtLine).setVisibility(View.GONE);
                    searchTxt.setVisibility(View.GONE);
                }
            }
        });
        searchTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, done and next all run the search. Returning false leaves the event
                // unconsumed, so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT) {
                            doSearch();
                }
                return false;
            }
        });

        findViewById(R.id.btnCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    protected void doSearch() {
        // Whitespace-only input is ignored: nothing is saved and no screen opens.
        if (!TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
            String text = searchEditText.getText().toString().trim();
            // The trimmed text serves as both the display text and the search term.
            HotKeywordsBean keywordsBean = new HotKeywordsBean();
            keywordsBean.setDisplay(text);
            keywordsBean.setSearch(text);
            // Drops any earlier entry with the same text before pushing, so the term appears once
            // in the history.
            removeExistsItem(keywordsBean);
            searchedAdapter.notifyDataSetChanged();

            // 存储搜索记录
            // The whole stack is saved on each search. process reads it back on the next visit.
            saveSearchedStack();

            searchedAdapter.notifyDataSetChanged();
            // Restores the list that afterTextChanged hid; the text stays in the field.
            showSearchList();
            // The trimmed text is both the result screen's title and its query.
            ScoreGiftSearchResultActivity.startActivityForResult(this, text, text);
        }
    }


    private void initSearchedListView() {
        searchedAdapter = new SearchAdapter();
        searchedListView.setVisibility(View.VISIBLE);
        searchedListView.setAdapter(searchedAdapter);
        searchedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String content = "";
                String searchText = "";
                // Positions below the history count are history entries; the rest map to
                // hotKeywordsBeans at position minus history size. For example, with 3 history
                // rows, position 4 is hot keyword 1.
                if(position < searchedStack.size()) {
                    if(position < searchedStack.size()) {
                        HotKeywordsBean bean = searchedStack.get(position);
                        if(bean != null) {
                            content = bean.getDisplay();
                            searchText = bean.getSearch();

                            // Logs an analytics event through TCAgent with the display text; hot
                            // rows log under a separate event name.
                            TCAgent.onEvent(ScoreGiftSearchActivity.this,
                                    "积分换礼搜索页_历史词点击",content);
                        }
                    }
                } else if(!GenericUtil.isEmpty(hotKeywordsBeans)) {
                    HotKeywordsBean bean = hotKeywordsBeans.get(position - searchedStack.size());
                    if(bean != null) {
                        content = bean.getDisplay();
                        searchText = bean.getSearch();

                        TCAgent.onEvent(ScoreGiftSearchActivity.this,
                                "积分换礼搜索页_热词点击",content);
                    }
                }

                // Rows with empty display text do nothing.
                if(!TextUtils.isEmpty(content)) {
                    String text = content;
                    HotKeywordsBean keywordsBean = new HotKeywordsBean();
                    keywordsBean.setDisplay(text);
                    keywordsBean.setSearch(text);
                    // setText triggers afterTextChanged, which hides the list, so showSearchList
                    // has to come after it to show the list again.
                    searchEditText.setText(text);
                    showSearchList();
                    // History stores the display text as both display and search term, so a hot
                    // keyword's separate search term is not kept in history.
                    removeExistsItem(keywordsBean);
                    searchedAdapter.notifyDataSetChanged();
                    saveSearchedStack();
                    // The result screen gets the display text as its title and the bean's search
                    // term as its query, falling back to the display text when the term is empty.
                    ScoreGiftSearchResultActivity.startActivityForResult(ScoreGiftSearchActivity.this, content,
                            TextUtils.isEmpty(searchText) ? content : searchText);
                }
            }
        });
    }

    /**
     * Wraps the current stack in a UserSearchStoreBean. It is called after searches, list taps and
     * single deletes, while clear-all removes the stored entry instead.
     */
    private void saveSearchedStack() {
        UserSearchStoreBean userSearchStoreBean = new UserSearchStoreBean();
        userSearchStoreBean.setUserSearchList(searchedStack);
        ExchangeOrStoreSearchSharedPreference.getInstance().saveUserSearchData(this, JsonUtil.toJson(userSearchStoreBean));
    }

    private void showSearchList() {
        searchedListView.setVisibility(View.VISIBLE);
        searchTxt.setVisibility(View.GONE);
    }

    /**
     * Removes duplicates by display text before pushing. Every matching entry is collected first
     * and removed afterwards, so the stack does not change while its iterator runs. Example: with
     * 'tea' and 'cup' in the history, searching 'tea' drops the old 'tea' and pushes the new bean
     * with COUNT. A null stack is first replaced by an empty one.
     */
    private synchronized void removeExistsItem(HotKeywordsBean bean) {
        if (searchedStack == null) {
            searchedStack = new Stack<HotKeywordsBean>();
        }
        if(searchedStack.size() < -1) {
            removeExistsItem(bean);
        } else {
            Iterator<HotKeywordsBean> iterator = searchedStack.getIterator();
            List<HotKeywordsBean> list = new ArrayList<HotKeywordsBean>();
            while (iterator.hasNext()) {
                HotKeywordsBean t = iterator.next();
                if (t != null && TextUtils.equals(bean.getDisplay(), t.getDisplay())) {
                    list.add(t);
                }
            }
            searchedStack.removeAll(list);
            searchedStack.push(bean, COUNT);
        }
    }

    /**
     * One list over two sources: history rows from searchedStack first, then hot keyword rows from
     * hotKeywordsBeans. The adapter keeps no copy of either.
     */
    class SearchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // History rows are not capped; hot rows are capped at LIST_SIZE. Example: 3 history
            // entries and 20 hot keywords give 3 + 12 = 15 rows, and with 5 hot keywords, 8 rows.
            int size = searchedStack.size();
            return size +
                    ((hotKeywordsBeans.size() > LIST_SIZE) ? LIST_SIZE : hotKeywordsBeans.size());
        }

        @Override
        public Object getItem(int position) {
            // Same split as getCount: positions past the history index into hotKeywordsBeans at
            // position minus the history size.
            return position < searchedStack.size() ? searchedStack
                    .get(position) : (hotKeywordsBeans
                    .get(position - searchedStack.size()));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled with a ViewHolder kept in the tag. A reused row may still carry
            // another row's buttons, so each branch below resets the visibility of delBtn, delAll,
            // delLine and hotKey.
            if (convertView == null) {
                convertView = LayoutInflater.from(ScoreGiftSearchActivity.this).inflate(R.layout.listitem_search, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.delBtn.setVisibility(View.GONE);
            if (position < searchedStack.size()) {
                LogsPrinter.debugError(position + ":position;" + searchedStack.size() + ":size");
                HotKeywordsBean bean = ScoreGiftSearchActivity.this.searchedStack.get(position);
                if (bean != null) {
                    viewHolder.content.setText(ScoreGiftSearchActivity.this
                            .searchedStack.get(position).getDisplay());
                    viewHolder.delBtn.setVisibility(View.VISIBLE);
                    viewHolder.delBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // position is the one captured when this row was bound; the check
                            // skips the delete if the stack has since shrunk to that size or less.
                            if (position < searchedStack.size()) {
                                // Removal runs 20 ms later on the view's queue, then the list
                                // refreshes and the shortened stack is saved.
                                v.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        searchedStack.remove(position);
                                        notifyDataSetChanged();
                                        LogsPrinter.debugError("---", "" + searchedStack.size());

                                        saveSearchedStack();

                                    }
                                }, 20);
                            }
                        }
                    });

                }

                viewHolder.delAll.setVisibility(View.GONE);
                viewHolder.delLine.setVisibility(View.GONE);
                viewHolder.hotKey.setVisibility(View.GONE);
                // 使最后的删除
                if (position == searchedStack.size() - 1 && searchedStack.size() >= 3) {
                    viewHolder.delAll.setVisibility(View.VISIBLE);
                    viewHolder.delLine.setVisibility(View.VISIBLE);
                    viewHolder.delAll.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Confirming clears the history, refreshes the list and deletes the
                            // stored entry; the cancel listener does nothing.
                            ScoreGiftSearchActivity.this.dialogTools.showTwoButtonDialogWithListeners("您确定删除记录",
                                            ScoreGiftSearchActivity.this, "确定", "取消",
                                            new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    searchedStack.clear();
                                                    SearchAdapter.this.notifyDataSetChanged();
                                                    ExchangeOrStoreSearchSharedPreference.getInstance().removeUserSearchData(ScoreGiftSearchActivity.this);
                                                }
                                            }, new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                }
                                            });

                        }
                    });
                }
            } else {
                viewHolder.delAll.setVisibility(View.GONE);
                viewHolder.delLine.setVisibility(View.GONE);
                viewHolder.hotKey.setVisibility(View.GONE);
                LogsPrinter.debugError(searchedStack.size() + position + ":size");
                if (searchedStack.size() > 0) {
                    // The hot keyword header shows only on the first hot row, whose position
                    // equals the history size.
                    if (position - searchedStack.size() == 0) {
                        viewHolder.hotKey.setVisibility(View.VISIBLE);
                    }
                    HotKeywordsBean bean = hotKeywordsBeans.get(position - searchedStack.size());
                    if (bean != null) {
                        viewHolder.content.setText(bean.getDisplay());
                        viewHolder.delBtn.setVisibility(View.GONE);
                    }
                } else {
                    // With no history, hot rows start at position 0, so the index is the position
                    // itself.
                    if (position == 0) {
                        viewHolder.hotKey.setVisibility(View.VISIBLE);
                    }
                    HotKeywordsBean bean=ScoreGiftSearchActivity.this.hotKeywordsBeans.get(position);
                    viewHolder.content.setText(bean.getDisplay());
                }
            }

            return convertView;
        }
        /**
         * Looks up the row's five child views once per inflated row.
         */
        class ViewHolder {
            TextView hotKey, content, delAll;
            ImageView delBtn;
            View delLine;

            public ViewHolder(View view) {
                hotKey = (TextView) view.findViewById(R.id.hotKey);
                content = (TextView) view.findViewById(R.id.content);
                delAll = (TextView) view.findViewById(R.id.delAll);
                delLine = view.findViewById(R.id.delLine);
                delBtn = (ImageView) view.findViewById(R.id.del);
            }
        }
    }
}
