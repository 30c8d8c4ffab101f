/*
 * Clears search history on tap: it logs the event, wipes the stored history, empties the
 * fragment's in-memory list and redraws the history view.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.prefs.PlatformSearchHistory;

class SearchClearHistoryListener implements android.view.View.OnClickListener {

    final BuyahSearchFragment fragment;

    SearchClearHistoryListener(BuyahSearchFragment buyahsearchfragment) {
        fragment = buyahsearchfragment;
    }

    @Override
    public void onClick(View view) {
    	EventTracker.trackCustomEvent(fragment.getActivity(), TrackingEvent.BUYAH_SEARCH_CLEAR_HISTORY);
        PlatformSearchHistory.getInstance().clearBuyahHot(fragment.getActivity());
        // The in-memory list is cleared as well as the stored copy, so a later save from the list
        // cannot bring old entries back.
        fragment.searchHistory.clear();
        fragment.refreshHistoryView();
    }
}
