/*
 * Toggles the merchant's deal list between its first three entries and all entries.
 * activity.dialogShown serves as the expanded flag, and the footer label is changed to match.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.R;

class CommentExpandClickListener implements View.OnClickListener {

    final CustomersMerchantDetailActivity activity;

    CommentExpandClickListener(final CustomersMerchantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dealAdapter != null) {
            // A true dialogShown means the list is currently expanded, so this branch collapses it
            // back to three rows.
            if (activity.dialogShown) {
                activity.dealAdapter.setCount(3);
                TextView footerText = (TextView) activity.footerView.findViewById(R.id.footerText);
                // The label counts the hidden deals, so with 10 deals it reads 展开全部7单.
                activity.setExpandedLabel(footerText, "展开全部" + (activity.dealList.size() - 3) + "单");
            } else {
                activity.dealAdapter.setCount(activity.dealList.size());
                TextView footerText = (TextView) activity.footerView.findViewById(R.id.footerText);
                activity.setCollapsedLabel(footerText);
            }
            // The flag flips only after the view has been changed, and notifyDataSetChanged then
            // makes the adapter redraw with the new count.
            activity.dialogShown = !activity.dialogShown;
            activity.dealAdapter.notifyDataSetChanged();
        }
    }
}
