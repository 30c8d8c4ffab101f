/*
 * Handles a tap on a score shaft image. It looks up the item at the position captured when the row
 * was bound, starts the screen resolved from the item's link, and records an analytics event.
 */
package com.pingan.wanlitong.business.scoreshaft.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.scoreshaft.bean.ScoreShaftItemBean;
import com.pingan.wanlitong.tools.WLTTools;

class ScoreShaftItemClickListener implements View.OnClickListener {
    final ScoreShaftAdapter owner;
    final int position;
    ScoreShaftItemClickListener(ScoreShaftAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    @Override
    public void onClick(View arg0) {
        // Looks up the position in whatever list the adapter holds at click time, not at bind
        // time.
        ScoreShaftItemBean itemBean = owner.items.get(position);
        Intent intent = WLTTools.getResultIntent(owner.context, itemBean.getLink());
        // getResultIntent may return null. Nothing is started then, but the event is still
        // tracked when the link is non-empty.
        if (intent != null) {
            owner.context.startActivity(intent);
        }

        if (!TextUtils.isEmpty(itemBean.getLink())) {
            // The label is the adapter's lastPosition, then "分_", then the link; with lastPosition
            // 0 and link L it is "0分_L".
            EventTracker.trackCustomEventWithName(owner.context, TrackingEvent.SCORE_SHAFT_PRODUCT, owner.lastPosition + "分_" + itemBean.getLink());
        }

    }
}
