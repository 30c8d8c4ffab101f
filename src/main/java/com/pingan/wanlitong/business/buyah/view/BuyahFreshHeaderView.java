package com.pingan.wanlitong.business.buyah.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pingan.wanlitong.R;

/**
 * List header of the fresh albums page: the banner.
 */
public class BuyahFreshHeaderView extends LinearLayout {

    public BuyahFreshHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_buyah_fresh_header, this);
    }
}
