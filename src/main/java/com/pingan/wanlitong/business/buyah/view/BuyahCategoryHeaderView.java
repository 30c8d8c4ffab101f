package com.pingan.wanlitong.business.buyah.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pingan.wanlitong.R;

/**
 * List header of the category page: the grid of categories.
 */
public class BuyahCategoryHeaderView extends LinearLayout {

    public BuyahCategoryHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_buyah_category_header, this);
    }
}
