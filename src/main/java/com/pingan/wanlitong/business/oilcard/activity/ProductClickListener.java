/*
 * Product-amount click handler: it stores the view's tagged product as selectedProduct on the
 * activity, then selects the clicked view in moneyViews and deselects the rest.
 */
package com.pingan.wanlitong.business.oilcard.activity;

import android.view.View;

import com.pingan.wanlitong.business.oilcard.bean.OilCardInfoResponse;

/**
 * Selects the clicked product view and deselects the others.
 */
class ProductClickListener implements View.OnClickListener {
    final OilFilledActivity activity;

    ProductClickListener(OilFilledActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an OilProductBean; a view tagged with anything else makes this cast
        // throw ClassCastException.
        OilCardInfoResponse.OilProductBean product
                = (OilCardInfoResponse.OilProductBean) v.getTag();
        activity.selectedProduct = product;
        for (View view : activity.moneyViews) {
            if (view == v) {
                v.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }
}
