/*
 * Toggles the selected coupon of a ScoreMallCouponView when a list row is tapped. It keeps the
 * view's hasSelection flag in step, notifies the view's listener if one is set, and redraws the
 * adapter.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.scoremall.bean.ScoreMallCouponBean;

/**
 * 点击已选中的优惠券取消选中，否则选中该优惠券
 */
class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final ScoreMallCouponView couponView;

    CouponItemClickListener(ScoreMallCouponView couponView) {
        this.couponView = couponView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Coupons are matched by coupon number, not by identity. Tapping the row whose number
        // equals the current selection deselects it; tapping any other row replaces the selection.
        if (couponView.adapter.getSelectedCoupon() != null && couponView.adapter.getSelectedCoupon().getCouponNo().equals(couponView.adapter.getItem(i).getCouponNo())) {
            couponView.hasSelection = false;
            // The listener is told before the adapter changes, so during the callback the adapter
            // still reports the previous selection.
            if (couponView.listener != null)
                couponView.listener.onCouponDeselected(couponView.adapter.getItem(i));
            couponView.adapter.setSelectedCoupon((ScoreMallCouponBean) null);
            couponView.adapter.notifyDataSetChanged();
        } else {
            couponView.hasSelection = true;
            if (couponView.listener != null)
                couponView.listener.onCouponSelected(couponView.adapter.getItem(i));
            couponView.adapter.setSelectedCoupon(couponView.adapter.getItem(i));
            couponView.adapter.notifyDataSetChanged();
        }
    }
}
