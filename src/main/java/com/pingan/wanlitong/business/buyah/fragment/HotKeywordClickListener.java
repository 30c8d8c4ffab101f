/*
 * Handles a tap on a hot keyword. It logs the keyword's position and display text, adds its search
 * term to the fragment's history and redraws it, saves the history as JSON, and opens search
 * results for that term. The tapped view's tag must be a KeywordTag, or the cast throws.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.buyah.activity.BuyAhSearchResultActivity;
import com.pingan.wanlitong.business.search.bean.ScoreGiftSearchBean;
import com.pingan.wanlitong.prefs.PlatformSearchHistory;
import com.pingan.wanlitong.util.JsonParser;

class HotKeywordClickListener implements android.view.View.OnClickListener {

    final BuyahSearchFragment fragment;

    HotKeywordClickListener(BuyahSearchFragment buyahsearchfragment) {
        fragment = buyahsearchfragment;
    }

    @Override
    public void onClick(View view) {
        com.pingan.wanlitong.business.buyah.fragment.BuyahSearchFragment.KeywordTag keywordtag = (com.pingan.wanlitong.business.buyah.fragment.BuyahSearchFragment.KeywordTag)view.getTag();
        ScoreGiftSearchBean.HotKeywordsBean keywordsbean = keywordtag.getKeyword();
        // The tag index is zero-based and tracking receives it plus one, so the first keyword is
        // logged as 1.
        int i = 1 + keywordtag.getIndex();
        String s = keywordsbean.getDisplay();
        EventTracker.trackIndexedEvent(fragment.getActivity(), EventPattern.BUYAH_SEARCH_HOT_KEY, i, s);
        // History is updated and redrawn before it is serialized, so the saved JSON already
        // includes this keyword.
        fragment.saveSearchHistory(keywordsbean.getSearch());
        fragment.refreshHistoryView();
        com.pingan.wanlitong.business.search.bean.HotKeywordsResultResponse.SearchHistoryResultBean searchhistoryresultbean = new com.pingan.wanlitong.business.search.bean.HotKeywordsResultResponse.SearchHistoryResultBean();
        searchhistoryresultbean.setSearchHistoryList(fragment.searchHistory);
        PlatformSearchHistory.getInstance().saveBuyahHot(fragment.getActivity(), JsonParser.toJson(searchhistoryresultbean));
        BuyAhSearchResultActivity.start(fragment.getActivity(), keywordsbean.getSearch());
    }
}
