/*
 * Network callback with two request ids, both of which first dismiss the loading dialog. Id 3
 * parses hot keywords, shows them and sets the label's visibility. Id 4 rebuilds the fragment's
 * suggestion list from a JSON array of arrays and redraws it.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.view.View;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.business.search.bean.HotKeywordsResultResponse;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TaoBaoSearchResponseCallback implements ResponseCallback {

    final TaoBaoSearchFragment fragment;

    TaoBaoSearchResponseCallback(TaoBaoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deliver(Object result, int requestId) {

        fragment.messageHelper.dismissLoading();

        String response = new String((byte[]) result);
        switch (requestId) {
            case 3:
                //hot key
                try {
                    HotKeywordsResultResponse hotKeyWord = JsonParser.fromJson(response, HotKeywordsResultResponse.class);
                    // A failed result hides the label and also shows the server's message.
                    if (hotKeyWord.isResultSuccess()) {

                        // The copy gives the fragment a list that is separate from the parsed
                        // response.
                        ArrayList<HotKeywordsResultResponse.HotKeyword> hot = new ArrayList<>(hotKeyWord.getHotKeywords());
                        fragment.showHotKeywords(hot);

                        // An empty hot list hides the label, while a non-empty one shows it.
                        if (ListUtils.isEmpty(hot)) {
                            fragment.hotKeyWordView.setVisibility(View.GONE);
                        } else {
                            fragment.hotKeyWordView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        fragment.hotKeyWordView.setVisibility(View.GONE);
                        fragment.messageHelper.showMessage(hotKeyWord.getMessage(), fragment.getActivity(), false);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or showing the hot keywords hides the label
                    // without a message.
                    fragment.hotKeyWordView.setVisibility(View.GONE);
                }

                break;
            case 4:
                //suggestions
                fragment.suggestions.clear();
                try {

                    // The expected shape is an object whose "result" key is an array of arrays.
                    // Only the first element of each inner array is kept, so [["shoe",12]] adds
                    // "shoe".
                    JSONObject json = new JSONObject(response);

                    if (json != null) {

                        JSONArray list = json.getJSONArray("result");
                        if (list != null) {
                            for (int i = 0; i < list.length(); i++) {
                                JSONArray entry = list.getJSONArray(i);
                                fragment.suggestions.add(entry.getString(0));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error keeps the entries added before it, so the list may be partial.
                    e.printStackTrace();
                }
                // This runs after a JSON error too, so the view shows the cleared or partial list.
                fragment.showSuggestions();

                break;
        }
    }
}
