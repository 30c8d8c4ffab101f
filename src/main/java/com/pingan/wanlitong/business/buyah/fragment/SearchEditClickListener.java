/*
 * Records an analytics event when the search input is tapped; it changes no fragment state and
 * does not start a search.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class SearchEditClickListener implements android.view.View.OnClickListener {

    final BuyahSearchFragment fragment;

    SearchEditClickListener(BuyahSearchFragment buyahsearchfragment) {
        fragment = buyahsearchfragment;
    }

    @Override
    public void onClick(View view) {
    	EventTracker.trackCustomEvent(fragment.getActivity(), TrackingEvent.BUYAH_SEARCH_EDIT);
    }
}
