/*
 * Network callback for the exchange search screen that handles two request ids. Id 0 carries hot
 * keywords: the first search box entry becomes the hint keyword, and the hot list is shown and
 * cached with a save time. Id 101 carries a repository query whose id becomes the fragment's
 * search source, or whose message is shown when it fails. A null result only hides the loading
 * dialog, as does any other id.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.view.View;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.search.bean.QueryRepositoryResponse;
import com.pingan.wanlitong.business.search.bean.ScoreGiftSearchBean;
import com.pingan.wanlitong.prefs.StoreSearchHistory;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

class ExchangeSearchResponseCallback implements ResponseCallback {

    final ExchangeFragment fragment;

    ExchangeSearchResponseCallback(ExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deliver(Object result, int requestId) {
        // Loading is dismissed first, so the dialog closes even for a null result or an unhandled
        // id.
        fragment.dialogHelper.dismissLoading();

        if (null != result) {
            String response = new String((byte[]) result);

            switch (requestId) {
                case 0://热荐
                    try {
                        ScoreGiftSearchBean.HotKeywordsResponse hotKeywordsResponse = JsonParser.fromJson(response, ScoreGiftSearchBean.HotKeywordsResponse.class);
                        if (null != hotKeywordsResponse) {
                            // Both the outer success flag and the result success flag must hold;
                            // otherwise the hot keyword label is hidden.
                            if (hotKeywordsResponse.isSuccess()
                                    && hotKeywordsResponse.isResultSuccess()) {
                                // A null result body leaves the screen and cache untouched, and
                                // the label keeps its current visibility.
                                if (hotKeywordsResponse.getBody().getResult() != null) {
                                    List<ScoreGiftSearchBean.HotKeywordsBean> list = hotKeywordsResponse.getBody().getResult().getSearchbox();
                                    // Only the first search box entry is used; an empty list keeps
                                    // the previous hint keyword.
                                    if (!ListUtils.isEmpty(list)) {
                                        fragment.hotKeyword = list.get(0);
                                        fragment.updateHintText();
                                    }
                                    // This single new list is both shown and cached, apart from
                                    // the parsed response.
                                    ArrayList<ScoreGiftSearchBean.HotKeywordsBean> hotList = new ArrayList<>(hotKeywordsResponse.getBody().getResult().getHot());
                                    fragment.showHotKeywords(hotList);

                                    ScoreGiftSearchBean.HotKeywordsStoreBean hotStore = new ScoreGiftSearchBean.HotKeywordsStoreBean();
                                    // The cache stores the current hint keyword, which is the
                                    // previous one when the search box list was empty.
                                    hotStore.setDefaultKeyWords(fragment.hotKeyword);
                                    hotStore.setHotKeywordsBeans(hotList);
                                    hotStore.setSaveTime(System.currentTimeMillis());
                                    String hotData = JsonParser.toJson(hotStore);
                                    StoreSearchHistory.getInstance().saveGiftHot(fragment.getActivity(), hotData);


                                    // Visibility is set after caching, so an empty hot list is
                                    // still saved and only hides the label.
                                    if (ListUtils.isEmpty(hotList)) {
                                        fragment.hotKeywordText.setVisibility(View.GONE);
                                    } else {
                                        fragment.hotKeywordText.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                fragment.hotKeywordText.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while parsing, showing or caching the hot list hides the
                        // label.
                        fragment.hotKeywordText.setVisibility(View.GONE);
                    }
                    break;
                case 101://查询仓库
                    try {

                        Logger2.error(response);

                        QueryRepositoryResponse queryRepositoryResponse = JsonParser.fromJson(response, QueryRepositoryResponse.class);
                        // On failure the previous search source is kept and only the message is
                        // shown.
                        if (queryRepositoryResponse.isSuccess()
                                && queryRepositoryResponse.isResultSuccess()) {
                            fragment.searchSource = queryRepositoryResponse.getRepositoryId();
                        } else {
                            fragment.dialogHelper.showMessage(queryRepositoryResponse.getMessage(), fragment.getActivity(), false);
                        }

                    } catch (Exception e) {
                        // Any exception in this branch shows the generic connection failure string
                        // instead of a server message.
                        e.printStackTrace();
                        fragment.dialogHelper.showMessage(fragment.getString(R.string.network_error_connect_failed), fragment.getActivity(), false);
                    }
                    break;
            }

        }
    }
}
