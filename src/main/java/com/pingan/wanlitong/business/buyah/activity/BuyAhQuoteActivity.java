/*
 * Quote screen with a go image button and a close image button, each given a click listener built
 * with this activity; process does no work.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;

public class BuyAhQuoteActivity extends BaseActivity{
    ImageView goButton;
    ImageView closeButton;
    @Override
    protected void process(Bundle savedInstanceState) {
        //do nothing
    }

    @Override
    protected void initPageView() {
        goButton = (ImageView)findViewById(R.id.iv_buyah_quote_go);
        closeButton = (ImageView)findViewById(R.id.iv_buyah_quote_close);
    }

    @Override
    protected void initPageViewListener() {
        // Relies on initPageView having already assigned both fields.
        goButton.setOnClickListener(new BuyAhQuoteBuyMarketClickListener(this));
        closeButton.setOnClickListener(new BuyAhQuoteBuyProductClickListener(this));
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.buyah_activity_quote;
    }
}
