/*
 * Gallery selection listener that hands the selected position to a DotIndicatorUpdater run on the
 * UI thread, but only when the product has more than one image; a single image gets no dot update.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.view.View;
import android.widget.AdapterView;

class ImageItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final ProductDetailsHandler handler;

    ImageItemSelectedListener(ProductDetailsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, final View view, int pos, long id) {
        if (this.handler.activity.details.imagelist.size() > 1)
            this.handler.activity.runOnUiThread(new DotIndicatorUpdater(this, pos));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
