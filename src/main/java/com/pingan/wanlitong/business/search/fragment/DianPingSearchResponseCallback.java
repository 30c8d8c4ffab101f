/*
 * Network callback for the match query. It hides the loading dialog and decodes the raw bytes as a
 * string. For request code 1 it parses a deal list and hands it to the fragment, or shows the
 * server's message when the result fails.
 */
package com.pingan.wanlitong.business.search.fragment;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.business.search.bean.MatchQueryResultResponse;
import com.pingan.wanlitong.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

class DianPingSearchResponseCallback implements ResponseCallback {

    final DianPingFragment fragment;

    DianPingSearchResponseCallback(DianPingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deliver(Object requestResult, int requestCode) {
        fragment.dialogHelper.dismissLoading();
        // The String constructor decodes the bytes with the platform default charset.
        String response = new String((byte[]) requestResult);

        switch (requestCode) {
            case 1:
                try {
                    MatchQueryResultResponse result = JsonParser.fromJson(response, MatchQueryResultResponse.class);
                    if (result.isResultSuccess()) {
                        // Copying into a new list lets a summary row be inserted without changing
                        // the parsed response.
                        List<MatchQueryResultResponse.DealBean> resultList = new ArrayList<>(result.getDealList());
                        int businessCount = result.getBusinessCount();
                        if (businessCount > 0) {
                            // When businesses matched, a non-deal row built from the current query
                            // text and count goes first. For example, a count of 3 puts that row
                            // at index 0, and tapping it reruns the search.
                            resultList.add(0, new MatchQueryResultResponse.DealBean(null, fragment.queryText, businessCount));
                        }
                        fragment.showQueryResults(resultList);
                    } else {
                        fragment.dialogHelper.showMessage(result.getMessage(), fragment.getActivity(), true);
                    }
                } catch (Exception e) {
                    // unparsable responses are ignored
                }
                break;
        }
    }
}
