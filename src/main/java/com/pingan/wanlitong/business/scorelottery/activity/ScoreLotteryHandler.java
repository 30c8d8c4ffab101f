/*
 * Applies the results that ScoreLotteryActivity.deliver posts. Code 0 merges a fetched page into
 * the list, code 1 decides after a balance refresh whether the selected product can be entered,
 * and code 100 shows a connection error. It reads and writes the activity's fields directly and
 * does nothing once the activity is exiting.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;

class ScoreLotteryHandler extends Handler {
    final ScoreLotteryActivity activity;

    ScoreLotteryHandler(ScoreLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.mIsExit) {
            return;
        }

        // The footer spinner is hidden for every message, which ends any next-page loading state.
        activity.footerLoader.hideAll();

        if (msg.what == 0) {
            if (!"".equals(activity.lotteryList.pageCount))
                activity.pageCount = (int) Math.ceil(Double.parseDouble(activity.lotteryList.totalCount) / 15);
            if (activity.lotteryList.productList != null && activity.lotteryList.productList.size() > 0) {
                activity.findViewById(R.id.emptyView).setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                activity.products.addAll(activity.lotteryList.productList);
                // The adapter is created on the first non-empty page; later pages only notify it.
                if (activity.adapter == null) {
                    activity.adapter = activity.new ProductAdapter();
                    activity.listView.setAdapter(activity.adapter);
                    activity.listView.setVisibility(View.VISIBLE);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
            } else {
                // An empty page replaces the list with the empty view even when earlier pages were
                // shown.
                activity.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            }
        }

        // 可抽奖
        else if (msg.what == 1) {
            // Entry is refused only when the product's score exceeds the refreshed balance, so
            // equal values pass, e.g. 500 needed with 500 available goes ahead.
            if (activity.requiredScore > activity.availPoints) {
                activity.dialogTools.showDialog("抱歉，您的积分余额不足。您当前的积分余额为"
                        + StringUtils.formatThousands("" + activity.availPoints) + "分。", activity, false);
            } else {
                Intent intent = new Intent(activity, AffirmActivity.class);
                intent.putExtra("type", 2); /* 积分抽奖 */
                intent.putExtra("productId", activity.selectedProduct.productId);
                intent.putExtra("productName", activity.selectedProduct.productname);
                intent.putExtra("balanceAmount", activity.availPoints);
                intent.putExtra("score", activity.requiredScore);
                activity.startActivity(intent);
            }
        } else if (msg.what == 100) {
            activity.dialogTools.showDialog(activity.getString(R.string.network_error_connect_failed), activity, false);
        }
    }
}
