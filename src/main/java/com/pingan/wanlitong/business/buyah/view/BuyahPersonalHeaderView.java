package com.pingan.wanlitong.business.buyah.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pingan.wanlitong.R;

/**
 * List header of my page: avatar, nick and the liked-products and albums tabs with their counts.
 */
public class BuyahPersonalHeaderView extends LinearLayout {

    public BuyahPersonalHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_buyah_personal_header, this);
    }
}
