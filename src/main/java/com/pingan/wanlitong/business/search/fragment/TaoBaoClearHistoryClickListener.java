/*
 * Clear button handler that wipes the stored history through the preferences singleton, then
 * empties the fragment's history stack and redraws it.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.view.View;

import com.pingan.wanlitong.prefs.PlatformSearchHistory;

class TaoBaoClearHistoryClickListener implements View.OnClickListener {

    final TaoBaoSearchFragment fragment;

    TaoBaoClearHistoryClickListener(TaoBaoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PlatformSearchHistory.getInstance().clearTaobaoHot(fragment.getActivity());
        // The stack is emptied too, so the redraw shows nothing that was removed from storage.
        fragment.historyStack.clear();
        fragment.refreshHistoryView();
    }
}
