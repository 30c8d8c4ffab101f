/*
 * Clear button handler that wipes the stored history through the preferences singleton, then
 * empties the fragment's in-memory list and redraws it.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.view.View;

import com.pingan.wanlitong.prefs.PlatformSearchHistory;

class DianPingClearHistoryClickListener implements View.OnClickListener {

    final DianPingFragment fragment;

    DianPingClearHistoryClickListener(DianPingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PlatformSearchHistory.getInstance().clearDianpingHot(fragment.getActivity());
        // The in-memory list is emptied too, so the redraw below shows no stale entries.
        fragment.searchHistory.clear();
        fragment.refreshHistoryView();
    }
}
