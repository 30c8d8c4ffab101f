/*
 * Handles the search fragment's network replies. It always dismisses the loading indicator first,
 * then branches on the request code. Code 3 carries hot keywords: on success they are shown, saved
 * as JSON with the current time, and the hot-keyword view is shown or hidden by whether the list
 * is empty. Code 4 carries matches for typed text: the fragment's match titles are cleared, then
 * the matched items go to showMatchResults, or the server message is shown in a dialog. Other
 * codes are ignored once the body is decoded.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.business.buyah.bean.BuyahSearchMatchResponse;
import com.pingan.wanlitong.business.search.bean.ScoreGiftSearchBean;
import com.pingan.wanlitong.prefs.StoreSearchHistory;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;

class SearchResponseListener implements ResponseCallback {

    final BuyahSearchFragment fragment;

    SearchResponseListener(BuyahSearchFragment buyahsearchfragment) {
        fragment = buyahsearchfragment;
    }

    @Override
    public void deliver(Object data, int requestCode) {
        fragment.progressHelper.dismissLoading();
        String body = new String((byte[])data);
        switch(requestCode) {
        default:
            break;

        case 3 :
            try {
                ScoreGiftSearchBean.HotKeywordsResponse response = JsonParser.fromJson(body, ScoreGiftSearchBean.HotKeywordsResponse.class);
                if(response != null) {
                    if(response.isSuccess() && response.isResultSuccess()) {
                        if(response.getBody().getResult() != null) {
                            if(!ListUtils.isEmpty(response.getBody().getResult().getSearchbox())) {}
                            // One copy of the hot list is made, and that same copy is both
                            // displayed and saved.
                            ArrayList<ScoreGiftSearchBean.HotKeywordsBean> hotKeywords = new ArrayList<ScoreGiftSearchBean.HotKeywordsBean>(response.getBody().getResult().getHot());
                            fragment.showHotKeywords(hotKeywords);
                            ScoreGiftSearchBean.HotKeywordsStoreBean hotkeywordsstorebean = new ScoreGiftSearchBean.HotKeywordsStoreBean();
                            hotkeywordsstorebean.setHotKeywordsBeans(hotKeywords);
                            hotkeywordsstorebean.setSaveTime(System.currentTimeMillis());
                            StoreSearchHistory.getInstance().saveStoreHot(fragment.getActivity(), JsonParser.toJson(hotkeywordsstorebean));
                            // An empty keyword list hides the hot-keyword view. A null response or
                            // null result skips all of this and leaves visibility unchanged.
                            if(ListUtils.isEmpty(hotKeywords)) {
                                fragment.hotKeyWordView.setVisibility(View.GONE);
                                return;
                            } else {
                                fragment.hotKeyWordView.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                    } else {
                        // Failed status flags and parse errors both hide the hot-keyword view.
                        fragment.hotKeyWordView.setVisibility(View.GONE);
                        return;
                    }
                }
            } catch(Exception e) {
                fragment.hotKeyWordView.setVisibility(View.GONE);
            }
            break;

        case 4 :
            // Cleared before parsing, so even a failed or unparseable reply leaves no stale titles
            // behind.
            fragment.matchTitles.clear();
            try {
                BuyahSearchMatchResponse match = JsonParser.fromJson(body, BuyahSearchMatchResponse.class);
                if(match.isResultSuccess()) {
                    fragment.showMatchResults(match.getItemList());
                } else {
                    fragment.progressHelper.showConfirmDialog(match.getMessage(), fragment.getActivity(), true);
                }
            } catch(Exception e1) {}
            break;
        }
    }
}
