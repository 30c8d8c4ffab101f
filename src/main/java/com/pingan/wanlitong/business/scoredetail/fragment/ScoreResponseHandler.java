/*
 * Handles each server reply for ScoreDetailFragment by parsing the bytes as JSON into
 * ScoreDetailInfoResponse. It then updates the fragment's page count and list, or shows a dialog.
 */
package com.pingan.wanlitong.business.scoredetail.fragment;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scoredetail.bean.ScoreDetailInfoResponse;
import com.pingan.wanlitong.util.JsonParser;

class ScoreResponseHandler implements ResponseCallback {

    private final ScoreDetailFragment fragment;

    ScoreResponseHandler(ScoreDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deliver(Object response, int requestCode) {
        fragment.dialogTools.dismissLoading();
        try {
            // Re-enabled before parsing, so a failed reply does not block the next scroll load.
            fragment.canLoad = true;
            // Decodes with the platform's default charset.
            String repsonseString = new String((byte[]) response);
            ScoreDetailInfoResponse infoResponse = JsonParser.fromJson(repsonseString,
                    ScoreDetailInfoResponse.class);
            if (infoResponse.isResultSuccess()) {
                // A missing or non-numeric totalPages throws here, and the catch tells the user the
                // load failed, without changing the list.
                fragment.totalPages = Integer.parseInt(infoResponse.getTotalPages());
                fragment.showScores(infoResponse.getScoreUseListBean());
            } else {
                // A failed status shows the server's message and leaves the list unchanged.
                fragment.dialogTools.showConfirmDialog(infoResponse.getMessage(), fragment.getActivity(), true);
            } 
        } catch (Exception e){
            // Any exception, including a response that is not a byte array, hides the footer and
            // shows the connection-failed dialog.
            fragment.footerView.hideAll();
            fragment.dialogTools.showConfirmDialog(fragment.getString(R.string.network_error_connect_failed), fragment.getActivity(), false);
        }
    }

}
