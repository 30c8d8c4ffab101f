/*
 * Handles a tap on the radar screen's "next" layout by calling RadarActivity.openRadarPage(),
 * which opens the page at most once.
 */
package com.pingan.wanlitong.business.radar.activity;

import android.view.View;

class RadarClickListener implements View.OnClickListener {

    final RadarActivity activity;

    RadarClickListener(RadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openRadarPage();
    }

}
