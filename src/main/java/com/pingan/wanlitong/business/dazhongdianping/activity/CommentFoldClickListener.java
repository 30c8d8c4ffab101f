/*
 * Toggles the merchant comment list between the first comment only and all of
 * activity.merchantComments. It does this by rewriting the shared comments list behind
 * commentAdapter. activity.initialized marks the folded state, and the footer label is switched in
 * step with it.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.R;

import java.util.List;

class CommentFoldClickListener implements View.OnClickListener {

    final CustomersMerchantDetailActivity activity;
    /**
     * This is the list the comment adapter shows. It is cleared and refilled in place, so it must
     * be the same instance the adapter holds for the changes to appear.
     */
    final                                 List comments;

    CommentFoldClickListener(final CustomersMerchantDetailActivity activity,
            final List comments) {
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public void onClick(View v) {
        // A true initialized means the list is folded to one comment, so this branch expands it.
        if (activity.initialized) {

            comments.clear();
            comments.addAll(activity.merchantComments);
            activity.commentAdapter.notifyDataSetChanged();

            TextView footerText = (TextView) activity.moreLayout.findViewById(R.id.footerText);
            activity.setCollapsedLabel(footerText);

            activity.commentAdapter.notifyDataSetChanged();
            activity.initialized = false;
        } else {

            comments.clear();
            // Folding reads merchantComments.get(0), so merchantComments must hold at least one
            // comment when this runs.
            comments.add(activity.merchantComments.get(0));
            activity.commentAdapter.notifyDataSetChanged();

            TextView footerText = (TextView) activity.moreLayout.findViewById(R.id.footerText);
            // The label shows the full comment count, so 5 comments give 展开全部5条评论.
            activity.setExpandedLabel(footerText, "展开全部" + activity.merchantComments.size() + "条评论");

            activity.commentAdapter.notifyDataSetChanged();

            activity.initialized = true;
        }
    }
}
