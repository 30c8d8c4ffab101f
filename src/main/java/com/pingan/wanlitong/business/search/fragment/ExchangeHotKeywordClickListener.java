/*
 * Hot keyword click handler. It takes the keyword bean from the clicked view's tag and adds it to
 * the fragment's history, then redraws. It saves the whole history as JSON through the preferences
 * singleton and opens the result page for that bean.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.view.View;

import com.pingan.wanlitong.business.search.bean.ScoreGiftSearchBean;
import com.pingan.wanlitong.prefs.StoreSearchHistory;
import com.pingan.wanlitong.util.JsonParser;

class ExchangeHotKeywordClickListener implements View.OnClickListener {

    final ExchangeFragment fragment;

    ExchangeHotKeywordClickListener(ExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // Each hot keyword view must carry its bean as its tag; any other tag fails this cast.
        ScoreGiftSearchBean.HotKeywordsBean bean = (ScoreGiftSearchBean.HotKeywordsBean) view.getTag();
        fragment.addSearchHistory(bean);
        fragment.refreshHistoryView();

        ScoreGiftSearchBean.UserSearchStoreBean historyStore = new ScoreGiftSearchBean.UserSearchStoreBean();
        historyStore.setUserSearchList(fragment.historyList);
        String historyData = JsonParser.toJson(historyStore);
        StoreSearchHistory.getInstance().saveGiftUser(fragment.getActivity(), historyData);


        fragment.openResultPage(bean);

    }
}
