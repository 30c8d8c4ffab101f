/*
 * Toggles the promotion detail section of the deal detail screen between shown and hidden. It
 * swaps the fold arrow icon and keeps the state in activity.promotionCollapsed.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.view.View;
import android.widget.ImageView;

import com.pingan.wanlitong.R;

class PromotionFoldClickListener implements View.OnClickListener {

    final DianPingDealDetailActivity activity;

    PromotionFoldClickListener(final DianPingDealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.promotionCollapsed) {
            // When expanding, the arrow is switched to point up, so the icon always matches what
            // the next tap will do.
            activity.findViewById(R.id.promotion_detail).setVisibility(View.VISIBLE);
            ((ImageView) activity.findViewById(R.id.fold_icon))
                    .setBackgroundResource(R.drawable.dianping_tuan_arrow_up);
            activity.promotionCollapsed = false;
        } else {
            // GONE is used rather than INVISIBLE, so the hidden section takes no layout space.
            activity.findViewById(R.id.promotion_detail).setVisibility(View.GONE);
            ((ImageView) activity.findViewById(R.id.fold_icon))
                    .setBackgroundResource(R.drawable.dianping_tuan_arrow_down);
            activity.promotionCollapsed = true;
        }
    }
}
