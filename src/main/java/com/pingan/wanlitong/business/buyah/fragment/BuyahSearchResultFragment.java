/*
 * Shows product search results for a query taken from the fragment arguments and lets the user
 * refine it. onActivityCreated wires the query box, the suggestion list, and an XListView whose
 * refresh callback is a SearchResultRefreshListener, then requests page 1. The fragment is its own
 * ResponseCallback. deliver sends page responses (code 101) to showSearchResult, which pairs
 * products two per row for FavoriteProductAdapter, and sends suggestion responses (code 102) to
 * showMatchResults. currentMode and pageNumber are shared between the request and its response; on
 * a failed page, stopPageLoading reverses the load-more increment.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.common.common.DialogTools;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.StringUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.buyah.adapter.FavoriteProductAdapter;
import com.pingan.wanlitong.business.buyah.bean.BuyahSearchMatchResponse;
import com.pingan.wanlitong.business.buyah.bean.BuyahSearchResultResponse;
import com.pingan.wanlitong.business.buyah.bean.FavoriteProduct;
import com.pingan.wanlitong.business.buyah.bean.WrapFavoriteProduct;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.EditTextWithDel;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果的fragment
 */
public class BuyahSearchResultFragment extends Fragment implements ResponseCallback {

    public interface ResultListener {
        void onResult(Class<?> clz);
    }
    
    /**
     * Decides whether a request resets or increments the page and whether the results replace or
     * append rows.
     */
    public enum LoadMode {
        REFRESH_MODE, LOAD_MORE_MODE
    }
    
    private LoadMode currentMode;
    
    private FavoriteProductAdapter productAdapter;    
    
    XListView productListView;
    /**
     * Page number sent as "page"; showSearchResult overwrites it with the page the server reports.
     */
    private int pageNumber = 1;
    
    /**
     * Both refresh and load-more requests use this code, so deliver relies on currentMode to tell
     * them apart.
     */
    private final int refreshRequestCode = 101;
    /**
     * Despite its name, this code tags suggestion (match keyword) requests.
     */
    private final int loadMoreRequestCode = 102;
    
    private ListView matchListView;
    private TextView noMatchView;
    
    private BaseAdapter matchAdapter;
    /**
     * Backing list of the suggestion ArrayAdapter. deliver clears it before each suggestion
     * response is parsed.
     */
    final List<String> matchTitles = new ArrayList<String>();
    
    public String query = "";
    
    private DialogTools progressHelper;
    
    private InputMethodManager inputMethodManager;
    
    private String initialQuery;
    String keyword;
    TextView queryView;
    boolean searchPending;
    
    EditTextWithDel queryEdit;
    
    ResultListener resultListener;
    
    public BuyahSearchResultFragment() {
    }
    
    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.buyah_search_result_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        
        productListView = (XListView) getView().findViewById(R.id.product_listview);
        queryView = (TextView) getView().findViewById(R.id.query_tv);
        queryEdit = (EditTextWithDel) getView().findViewById(R.id.query_edit);
        queryEdit.setTextColor(Color.parseColor("#333333"));
        queryEdit.setEditTextBackgroundResource(R.drawable.common_btn_search_bg);
        queryEdit.addTextChangedListener(new SearchResultTextWatcher(this));
        queryEdit.setOnEditorActionListener(new SearchResultEditorActionListener(this));
        
        productAdapter = new FavoriteProductAdapter(getActivity());
        // Passed to the adapter only when non-empty.
        if (!TextUtils.isEmpty(initialQuery)) {
            productAdapter.setTalkingDataFormat(initialQuery);
        }
        
        productAdapter.setLoginRedirectListener(new SearchResultLoginListener(this));
        productListView.setAdapter(productAdapter);
        productListView.setPullRefreshEnable(true);
        productListView.setPullLoadEnable(false);
        productListView.setCallback(new SearchResultRefreshListener(this));

        // The argument query fills both the edit box and the label, and it drives the first
        // request.
        keyword = getArguments().getString("STR_BUYAH_SEARCH_QUERY");

        queryEdit.setText(keyword);

        matchListView = (ListView) getView().findViewById(R.id.lv_query);
        noMatchView = (TextView) getView().findViewById(R.id.tv_no_match);

        noMatchView.setOnClickListener(new SearchResultClickListener(this));

        matchListView.setOnItemClickListener(new SearchResultItemClickListener(this));
        queryView.setText(keyword);
        queryView.setOnClickListener(new SearchResultEditClickListener(this));

        requestSearchPage(LoadMode.REFRESH_MODE, keyword);
    }
    
    /**
     * Records the mode, then sets the page: refresh resets it to 1, and load-more adds 1. For
     * example, after page 2, a load-more asks for page 3. Member id and token are added only when
     * present. All parameters are signed, and the request is sent with code 101.
     */
    void requestSearchPage(LoadMode mode, String query) {
        currentMode = mode;
        // The refresh and load-more that follow ask for the same words.
        this.query = query;
        
        switch(mode) {
        case REFRESH_MODE:     
            pageNumber = 1;
            break;
        case LOAD_MORE_MODE:
            pageNumber++;       
            break;
        }
        
        // Created lazily here and in requestMatchKeywords because onCreate does not build it;
        // deliver assumes one of these two has run.
        if (progressHelper == null) {
            progressHelper = new DialogTools(getActivity());
        }
        progressHelper.showLoading();
        
        Map<String, String> kv = RequestParamsBuilder.buildBaseParams();
        kv.put("platform", "android");
        
        UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
        // Anonymous searches still go out, just without member_id and token.
        if(userBean != null && !TextUtils.isEmpty(userBean.getMemberId())) {
            kv.put("member_id", userBean.getMemberId());
        }
        if(userBean != null && !TextUtils.isEmpty(userBean.token)) {
            kv.put("token", userBean.token);
        }
        kv.put("page", String.valueOf(pageNumber));
        kv.put("query_string", query);
        SignUtil.signWithCmsKey(kv);
        // A new RequestManager is made for each call, with this fragment as the callback.
        new RequestManager(this).sendRequest(kv, CmsUrl.BUYAH_SEARCH_RESULT.getUrl(),
                refreshRequestCode, getActivity());
    }
    
    /**
     * Same offline check and signing as the page request, but it uses code 102 and the match
     * keyword URL.
     */
    void requestMatchKeywords(String keyword) {    
        
        if (progressHelper == null) {
            progressHelper = new DialogTools(getActivity());
        }
        
        if (!StringUtils.isNetworkConnected(getActivity())) {
            progressHelper.showConfirmDialog(getString(R.string.network_error_connect_failed), getActivity(), false);
        } else {
            progressHelper.showLoading();

            Map<String, String> kv = RequestParamsBuilder.buildBaseParams();
            kv.put("query_string", keyword);
            kv.put("platform", "android");
            SignUtil.signWithCmsKey(kv);
            new RequestManager(this).sendRequest(kv, CmsUrl.BUYAH_SEARCH_MATCH_KEYWORDS.getUrl(),
                    loadMoreRequestCode, getActivity());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }    
    
    @Override
    public void deliver(Object result, int requestCode) {

        // A response can arrive after the fragment is detached; returning here avoids touching
        // views and dialogs.
        if(getActivity() == null) {
            return;
        }

        progressHelper.dismissLoading();
        if (result != null) {
            // The result is taken as a byte array and decoded with the platform default charset.
            String mapping = new String((byte[]) result);
            
            if (requestCode == refreshRequestCode) {
              try {
                  BuyahSearchResultResponse rsp = JsonParser.fromJson(mapping, BuyahSearchResultResponse.class);
                  // Both flags must hold to show results. Otherwise list loading is stopped and
                  // the server's message is shown.
                  if (rsp.isSuccess() && rsp.isResultSuccess()) {
                      showSearchResult(rsp, currentMode);
                  } else {
                      stopPageLoading();
                      progressHelper.showConfirmDialog(rsp.getMessage(), getActivity(), false);
                  }
              } catch (Exception e) {
                  e.printStackTrace();
                  stopPageLoading();
                  progressHelper.showConfirmDialog(getString(R.string.network_error_connect_failed), getActivity(), false);
              }
            } else if(requestCode == loadMoreRequestCode) {
                // Cleared before parsing, so each suggestion response replaces the previous titles
                // instead of adding to them.
                matchTitles.clear();
                try {
                    BuyahSearchMatchResponse response = JsonParser.fromJson(mapping, BuyahSearchMatchResponse.class);
                    if (response.isResultSuccess()) {
                        showMatchResults(response.getItemList());
                    } else {
                        progressHelper.showConfirmDialog(response.getMessage(), getActivity(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressHelper.showConfirmDialog(getString(R.string.network_error_connect_failed), getActivity(), false);
                }
            }
        }
    }

    /**
     * A failed load-more takes back the increment, so the next load-more asks for the same page
     * again. For example, the counter goes 2 to 3 for the request, falls back to 2 on failure, and
     * the retry asks for 3 again. A failed refresh only stops the refresh with false.
     */
    private void stopPageLoading() {
        if (currentMode == LoadMode.LOAD_MORE_MODE) {
            pageNumber--;
            productListView.stopLoadMore();
        } else {
            productListView.stopRefresh(false);
        }
    }
    
    /**
     * Appends titles to matchTitles and reuses the adapter after the first non-empty result. An
     * empty result shows no_match_txt, formatted with noMatchQuery.
     */
    private void showMatchResults (List<BuyahSearchMatchResponse.BuyAhSearchItem> items) {
        for(BuyahSearchMatchResponse.BuyAhSearchItem item : items) {
            matchTitles.add(item.getTitle());
        }
        
        if(matchTitles == null || matchTitles.size() == 0) {
            matchListView.setVisibility(View.GONE);
            noMatchView.setVisibility(View.VISIBLE);
            noMatchView.setText(String.format(getString(R.string.no_match_txt), noMatchQuery));
            return;
        }
        
        if(matchAdapter == null) {
            matchAdapter = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_1, android.R.id.text1, matchTitles);
            matchListView.setAdapter(matchAdapter);
        } else {
            matchAdapter.notifyDataSetChanged();
        }
        matchListView.setVisibility(View.VISIBLE);
        noMatchView.setVisibility(View.GONE);
    }
    
    /**
     * Pairs consecutive products into two-column rows: item i goes on the left and i+1 on the
     * right when it exists. For example, 5 products give 3 rows: (0,1), (2,3), and (4, a blank
     * FavoriteProduct). An empty list returns null.
     */
    private ArrayList<WrapFavoriteProduct> wrapFavoriteProducts(List<FavoriteProduct> original) {
        if (ListUtils.isEmpty(original))
            return null;
        ArrayList<WrapFavoriteProduct> results = new ArrayList<WrapFavoriteProduct>();
        int size = original.size();
        for (int i = 0; i < size; i += 2) {
            FavoriteProduct left = new FavoriteProduct();
            FavoriteProduct right = new FavoriteProduct();
            left = original.get(i);
            if (i + 1 < size) {
                right = original.get(i + 1);
            }
            WrapFavoriteProduct wrapFavoriteProduct = new WrapFavoriteProduct();
            wrapFavoriteProduct.setLeftFavoriteProduct(left);
            if (right != null) {
                wrapFavoriteProduct.setRightFavoriteProduct(right);
            }

            results.add(wrapFavoriteProduct);
        }

        return results;
    }
    
    String noMatchQuery = "";
    
    /**
     * If more pages exist, load-more is enabled. If no more pages exist and the page is empty,
     * load-more is disabled. If no more pages exist but items came back, the no-more marker is
     * shown. The switch uses currentMode: refresh replaces the rows and sets the empty text, and
     * load-more appends the rows.
     */
    private void showSearchResult(CommonBean rsp, LoadMode mode) {   
        
        // The server's page replaces the local counter, so the next load-more counts up from the
        // page the server reported.
        pageNumber = ((BuyahSearchResultResponse) rsp).getPage();
        boolean hasMore = ((BuyahSearchResultResponse) rsp).hasMore();
        
        if (hasMore) {
            productListView.setPullLoadEnable(hasMore);
        } else if (ListUtils.isEmpty(((BuyahSearchResultResponse) rsp).getItems())) {
            productListView.setPullLoadEnable(false);
        } else {
            productListView.showNoMoreData();
        }
        
        switch(currentMode) {
        case REFRESH_MODE:
            productListView.stopRefresh(true);
            productAdapter.setItems(wrapFavoriteProducts(((BuyahSearchResultResponse) rsp).getItems()));
            productAdapter.setEmptyText(getResources().getString(R.string.buyah_no_data));
            break;
        case LOAD_MORE_MODE:
            productListView.stopLoadMore();
            productAdapter.appendProducts(wrapFavoriteProducts(((BuyahSearchResultResponse) rsp).getItems()));
            break;
        } 
    }
    
    /**
     * The keyboard is hidden, the suggestion panel is closed and the product list is shown before
     * the blank check, so even an empty submit returns to the results. Non-blank input starts a
     * refresh from page 1 with the trimmed text.
     */
    final void submitSearch() {
        inputMethodManager.hideSoftInputFromWindow(queryEdit.getWindowToken(), 0);
        getView().findViewById(R.id.rlyt_query_match).setVisibility(View.GONE);
        productListView.setVisibility(View.VISIBLE);
        
        String input = queryEdit.getText().toString().trim();
        if (input == null || input.trim().length() <= 0) {
            return;
        }
        requestSearchPage(LoadMode.REFRESH_MODE, input);
    }
}
