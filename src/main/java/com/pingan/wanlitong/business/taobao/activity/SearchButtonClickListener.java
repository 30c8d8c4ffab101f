/*
 * Forwards a click on the search button to the activity's performSearch and keeps no view state of
 * its own.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    private final TaoBaoSearchNewActivity activity;

    SearchButtonClickListener(TaoBaoSearchNewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.performSearch();
    }
}
