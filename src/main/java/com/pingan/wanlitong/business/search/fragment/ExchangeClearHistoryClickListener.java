/*
 * Clear button handler that wipes the stored history through the preferences singleton, then
 * empties the fragment's list and redraws it.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.view.View;

import com.pingan.wanlitong.prefs.StoreSearchHistory;

class ExchangeClearHistoryClickListener implements View.OnClickListener {


    final ExchangeFragment fragment;

    ExchangeClearHistoryClickListener(ExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StoreSearchHistory.getInstance().clearGiftUser(fragment.getActivity());
        // The in-memory list is emptied too, so the redraw shows nothing that was just removed
        // from storage.
        fragment.historyList.clear();
        fragment.refreshHistoryView();
    }

}
