/*
 * On click, opens the keyword "buyproduct" through RequestParamsBuilder and then finishes the
 * quote screen, so the user does not come back to it.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.view.View;

import com.pingan.wanlitong.helper.RequestParamsBuilder;

class BuyAhQuoteBuyProductClickListener implements View.OnClickListener {
    final BuyAhQuoteActivity activity;

    BuyAhQuoteBuyProductClickListener(BuyAhQuoteActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        RequestParamsBuilder.openKeyword(activity, "buyproduct");
        activity.finish();
    }
}
