/*
 * On click, opens the keyword "buymarket" through RequestParamsBuilder and then finishes the quote
 * screen, so the user does not come back to it.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.view.View;

import com.pingan.wanlitong.helper.RequestParamsBuilder;

class BuyAhQuoteBuyMarketClickListener implements View.OnClickListener {
    final BuyAhQuoteActivity activity;

    BuyAhQuoteBuyMarketClickListener(BuyAhQuoteActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        RequestParamsBuilder.openKeyword(activity, "buymarket");
        activity.finish();
    }
}
