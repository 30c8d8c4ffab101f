/*
 * Hot keyword click handler. It takes the bean from the clicked view's tag, adds it to the history
 * stack and redraws it. It saves the stack as JSON through the preferences singleton, then opens
 * the result screen.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.search.bean.ScoreGiftSearchBean;
import com.pingan.wanlitong.prefs.StoreSearchHistory;
import com.pingan.wanlitong.util.JsonParser;

class StoreFrontHotKeywordClickListener implements View.OnClickListener {

    final StoreFrontSearchFragment fragment;

    StoreFrontHotKeywordClickListener(StoreFrontSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        ScoreGiftSearchBean.HotKeywordsBean bean = (ScoreGiftSearchBean.HotKeywordsBean) view.getTag();
        fragment.addHistory(bean);
        fragment.refreshHistoryView();

        ScoreGiftSearchBean.UserSearchStoreBean historyStore = new ScoreGiftSearchBean.UserSearchStoreBean();
        historyStore.setUserSearchList(fragment.historyStack);
        String historyData = JsonParser.toJson(historyStore);
        StoreSearchHistory.getInstance().saveStoreUser(fragment.getActivity(), historyData);

        // The search field wins unless it is null or empty. For example, search "" with display
        // "tea" opens results for "tea".
        fragment.startResultActivity(TextUtils.isEmpty(bean.getSearch()) ? bean.getDisplay() : bean.getSearch());
    }
}
