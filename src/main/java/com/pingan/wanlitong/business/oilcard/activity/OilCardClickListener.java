/*
 * Card-choice click handler: it stores the clicked view and its tagged card on the activity for
 * the later fee check and confirmation page. It then selects the clicked view in cardViews and
 * deselects all the others.
 */
package com.pingan.wanlitong.business.oilcard.activity;

import android.view.View;

import com.pingan.wanlitong.business.fillcalls.view.MoneyWithPointView;
import com.pingan.wanlitong.business.oilcard.bean.OilCardBean;

/**
 * Click Listener for clicking to select Card
 */
class OilCardClickListener implements View.OnClickListener {
    final OilFilledSwitchMallActivity activity;

    OilCardClickListener(OilFilledSwitchMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view must carry a bean-package OilCardBean as its tag and must be a
        // MoneyWithPointView, or the casts throw ClassCastException.
        OilCardBean card = (OilCardBean) v.getTag();
        //remember the selected card view and bean for later use
        activity.selectedCardView = (MoneyWithPointView) v;
        activity.selectedCard = card;
        for (View view : activity.cardViews) {
            if (view == v) {
                v.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }
}
