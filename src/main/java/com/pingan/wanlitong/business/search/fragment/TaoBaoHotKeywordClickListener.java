/*
 * Hot keyword click handler that adds the tag's keyword name to the history stack and redraws it.
 * It saves the stack as JSON through saveTaobaoHot, then opens the search page for the keyword's
 * link.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.view.View;

import com.pingan.wanlitong.business.search.bean.HotKeywordsResultResponse;
import com.pingan.wanlitong.prefs.PlatformSearchHistory;
import com.pingan.wanlitong.util.JsonParser;

class TaoBaoHotKeywordClickListener implements View.OnClickListener {

    final TaoBaoSearchFragment fragment;

    TaoBaoHotKeywordClickListener(TaoBaoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HotKeywordsResultResponse.HotKeyword keyword = (HotKeywordsResultResponse.HotKeyword) v.getTag();
        // Only the keyword's name goes into history; its link is used only for the page opened
        // below.
        fragment.addHistory(keyword.name);
        fragment.refreshHistoryView();

        HotKeywordsResultResponse.SearchHistoryResultBean historyResult = new HotKeywordsResultResponse.SearchHistoryResultBean();
        historyResult.setSearchHistoryList(fragment.historyStack);
        String data = JsonParser.toJson(historyResult);
        PlatformSearchHistory.getInstance().saveTaobaoHot(fragment.getActivity(), data);

        fragment.openSearchPage(keyword.link, true);
    }
}
