/*
 * Handles a row's lottery button by recording that row's product as the activity's selected
 * product. For a logged-in user it then sets the required score and starts the balance check;
 * otherwise it opens the login screen.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;

class LotteryButtonClickListener implements View.OnClickListener {
    final ScoreLotteryActivity.ProductAdapter adapter;
    final int position;

    LotteryButtonClickListener(ScoreLotteryActivity.ProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.selectedProduct = adapter.activity.products.get(position);
        if (UserInfoCommon.getInstance().isLogined()) {
            // An empty score string leaves requiredScore at its previous value; any other value is
            // parsed as an integer, e.g. "500" gives 500.
            if (!"".equals(adapter.activity.selectedProduct.productscore))
                adapter.activity.requiredScore = Integer
                        .parseInt(adapter.activity.selectedProduct.productscore);
            adapter.activity.initMenuPopup();
        } else {
            Intent intent = new Intent(adapter.activity, LoginActivity.class);
            adapter.activity.startActivity(intent);
        }
    }
}
