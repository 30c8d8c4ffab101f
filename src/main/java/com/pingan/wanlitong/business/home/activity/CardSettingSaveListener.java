/*
 * Saves the top-card order from the drag view into HomePrefs, then finishes the card settings
 * activity, so the list is written before the screen closes.
 */
package com.pingan.wanlitong.business.home.activity;

import android.view.View;

import com.pingan.wanlitong.business.home.cache.HomePrefs;
import com.pingan.wanlitong.business.home.view.CardDragView;

class CardSettingSaveListener implements View.OnClickListener {

    final CardSettingActivity activity;
    final CardDragView cardView;

    CardSettingSaveListener(CardSettingActivity activity, CardDragView cardView) {
        this.activity = activity;
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        HomePrefs.getInstance().setHomeTopCardList(cardView.getTopCardList());
        activity.finish();
    }

}
