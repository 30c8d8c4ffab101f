/*
 * Builds the category page: a grid of categories sits in the list header and scrolls above a
 * two-column list of recommended albums. The first load and each pull-down refresh go through
 * requestBuyahCategoryV3, which re-reads the saved search history, sends it comma-joined with
 * signed parameters, and routes the reply to response. response fills the grid adapter with
 * categories and the list adapter with albums paired two per row by doWrapRecommendAlbum. The
 * loading dialog reference is stored at request time because response dismisses it.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.common.DialogTools;
import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.Stack;
import com.pingan.wanlitong.business.buyah.activity.BuyAhCategoryDetailActivity;
import com.pingan.wanlitong.business.buyah.adapter.BuyahChosenAlbumsAdapter;
import com.pingan.wanlitong.business.buyah.adapter.BuyahRecommendAlbumAdapter;
import com.pingan.wanlitong.business.buyah.bean.BuyahCategoryResponseV3;
import com.pingan.wanlitong.business.buyah.bean.RecommendAlbumBean;
import com.pingan.wanlitong.business.buyah.bean.WrapRecommendAlbum;
import com.pingan.wanlitong.business.buyah.view.BuyahCategoryHeaderView;
import com.pingan.wanlitong.business.search.bean.HotKeywordsResultResponse;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.sharedpreferences.SearchHistorySharedPreference;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.util.JsonUtil;
import com.pingan.wanlitong.view.ExtGridView;
import com.pingan.wanlitong.view.xlistview.XListView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BuyahCategoryFragment extends Fragment implements HttpDataHandler {
    private XListView albumListView;
    private BuyahChosenAlbumsAdapter adapter;

    /**
     * Request id passed to the net helper and checked in response to route the reply.
     */
    private final int REQUEST_BUYAH_CATEGORY = 1;
    private DialogTools dialogTools;
    private ExtGridView categoryGridView;
    private BuyahCategoryHeaderView headerView;
    private BuyahRecommendAlbumAdapter recommendAlbumAdapter;
    /**
     * Starts empty and is replaced wholesale whenever stored history parses; otherwise it keeps
     * its previous content.
     */
    private Stack<String> searchHistoryStack = new Stack<String>();

    public enum RequestMode {REFRESH_MODE, LOAD_MORE_MODE}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buyah_category, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        albumListView = (XListView) getView().findViewById(R.id.album_listview);
        adapter = new BuyahChosenAlbumsAdapter(getActivity());
        headerView = new BuyahCategoryHeaderView(getActivity());
        // The grid lives inside the header view, so it scrolls with the album list instead of
        // staying fixed.
        categoryGridView = (ExtGridView) headerView.findViewById(R.id.grid_view);
        // The adapter that response later fills with categories, and the click handler reads items
        // from it by the same position.
        categoryGridView.setAdapter(adapter);
        categoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BuyAhCategoryDetailActivity.startCategoryDetailActivity(getActivity(), adapter.getItem(position));
                // The event name uses a 1-based index, so grid position 0 is reported as 1.
                TCAgent.onEvent(getActivity(), String.format("买啊_分类类别%d点击", position + 1), "买啊_分类类别" + adapter.getItem(position).getTitle());
            }
        });
        albumListView.addHeaderView(headerView);
        recommendAlbumAdapter = new BuyahRecommendAlbumAdapter(getActivity());
        recommendAlbumAdapter.setTalkingDataFormatStr("买啊-分类-专辑推荐");
        albumListView.setAdapter(recommendAlbumAdapter);
        albumListView.showHeader(true);
        // With the footer hidden at setup and not shown again in this class, requests come from
        // the first load and pull-down refresh.
        albumListView.showFooter(false);
        albumListView.setCallback(new XListView.Callback() {
            @Override
            public void onHeaderTriggerd() {
                requestBuyahCategoryV3(RequestMode.REFRESH_MODE);
            }

            @Override
            public void onFooterTriggerd() {
                requestBuyahCategoryV3(RequestMode.LOAD_MORE_MODE);
            }
        });
        requestBuyahCategoryV3(RequestMode.REFRESH_MODE);
    }

    /*
    *读取买啊搜索记录，不为空时存入searchHistoryStack
     */
    private void readBuyahSearchHistory() {
        // An empty or missing stored value leaves searchHistoryStack unchanged, as does JSON that
        // parses to null.
        String json = SearchHistorySharedPreference.getInstance().getBuyAhSearchHistoryData(
                getActivity());
        if (!TextUtils.isEmpty(json)) {
            HotKeywordsResultResponse.SearchHistoryResultBean searchHistoryResultBean = JsonUtil.fromJson(json,
                    HotKeywordsResultResponse.SearchHistoryResultBean.class);
            if (searchHistoryResultBean != null) {
                searchHistoryStack = searchHistoryResultBean.getSearchHistoryList();
            }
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void requestBuyahCategoryV3(RequestMode requestMode) {
        // History is re-read on every request, so searches saved since the last load are sent.
        readBuyahSearchHistory();
        // The host activity must be an AbsBaseActivity or this cast throws; the field is kept so
        // response can dismiss the same dialog.
        dialogTools = ((AbsBaseActivity) getActivity()).getDialogTools();
        dialogTools.showLoading();
        Map<String, String> maps = WLTTools.newDefaultHeaderMap();
        maps.put("platform", "android");
        // With no history, no recent_search key is sent; with entries a, b, c the loop builds
        // "a,b,c," and the trailing comma is then removed, giving "a,b,c".
        if (!searchHistoryStack.empty()) {
            StringBuilder sb = new StringBuilder();
            for (int index = 0; index < searchHistoryStack.size(); index++) {
                sb.append(searchHistoryStack.get(index)).append(",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            maps.put("recent_search", sb.toString());
            Log.e("XXXXXX", sb.toString());
        }
        // The signature is computed after every other parameter is in the map, so it covers
        // recent_search; a parameter added after this line would not be signed.
        maps.put(
                "sign",
                EncryptUtils.encrypt(CommonHelper.sortParameters(getActivity(), maps)
                        + "YOUR_SIGN_KEY"));
        // This fragment is the handler, so the reply arrives in response with
        // REQUEST_BUYAH_CATEGORY.
        CommonNetHelper netHelper = new CommonNetHelper(this);
        netHelper.requestNetData(maps, CmsUrl.BUYAH_CATEGORY_V3.getUrl(),
                REQUEST_BUYAH_CATEGORY, getActivity());
    }

    @Override
    public void response(Object json, int connectionId) {
        // A reply that arrives after the fragment has detached from its activity is dropped.
        if (getActivity() != null) {
            dialogTools.dismissLoading();
            if (connectionId == REQUEST_BUYAH_CATEGORY) {
                // The payload is treated as raw bytes and decoded with the platform default
                // charset.
                String str = new String((byte[]) json);
                // An empty body ends handling here without touching either adapter.
                if (!TextUtils.isEmpty(str)) {
                    LogsPrinter.debugError("buy ah category:", str);
                    try {
                        BuyahCategoryResponseV3 buyahCategoryResponseV3 = JsonUtil.fromJson(str, BuyahCategoryResponseV3.class);
                        // Both the outer success flag and the result flag must hold; otherwise the
                        // server message is shown in a dialog.
                        if (buyahCategoryResponseV3.isSuccess() && buyahCategoryResponseV3.isResultSuccess()) {
                            adapter.setList(buyahCategoryResponseV3.getCategories());
                            albumListView.stopRefresh(true);
                            recommendAlbumAdapter.setList(doWrapRecommendAlbum(buyahCategoryResponseV3.getAlbums()));
                            recommendAlbumAdapter.setHintText(getResources().getString(R.string.buyah_no_data));
                        } else {
                            albumListView.stopRefresh(false);
                            dialogTools.showConfirmDialog(buyahCategoryResponseV3.getMessage(), getActivity(), false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        albumListView.stopRefresh(false);
                        dialogTools.showConfirmDialog(
                                getString(R.string.network_error_connect_failed),
                                getActivity(), false);
                    }
                }
            }
        }
    }

    /**
     * Pairs albums into rows of two, left then right. For example, five items give three rows:
     * items 0 and 1, items 2 and 3, then item 4 with an empty bean. Null or empty input returns
     * null, not an empty list.
     */
    private ArrayList<WrapRecommendAlbum> doWrapRecommendAlbum(List<RecommendAlbumBean> items) {
        ArrayList<WrapRecommendAlbum> productList = null;
        if (!GenericUtil.isEmpty(items)) {
            productList = new ArrayList<WrapRecommendAlbum>();
            int totalCount = items.size();
            for (int i = 0; i < totalCount; i += 2) {
                RecommendAlbumBean leftProduct = new RecommendAlbumBean();
                RecommendAlbumBean rightProduct = new RecommendAlbumBean();
                leftProduct = items.get(i);
                // For an odd count, the last row keeps the freshly created empty bean on the
                // right, so the right side is never null here.
                if (i + 1 < totalCount)
                    rightProduct = items.get(i + 1);
                WrapRecommendAlbum wrapFavoriteProduct = new WrapRecommendAlbum();
                wrapFavoriteProduct.setLeftRecommendAlbum(leftProduct);
                if (rightProduct != null)
                    wrapFavoriteProduct.setRightRecommendAlbum(rightProduct);
                productList.add(wrapFavoriteProduct);
            }
        }
        return productList;
    }
}
