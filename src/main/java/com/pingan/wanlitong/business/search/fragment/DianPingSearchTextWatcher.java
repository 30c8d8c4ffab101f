/*
 * Text watcher that acts only after each edit. It clears the current keyword, then either shows
 * history for empty text or stores the text and starts a match query for it.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class DianPingSearchTextWatcher implements TextWatcher {

    final DianPingFragment fragment;

    DianPingSearchTextWatcher(DianPingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.currentKeyword = "";
        // Null and empty text both fall back to the history view, so no query is sent for blank
        // input.
        if (s == null || s.length() <= 0) {
            fragment.refreshHistoryView();
        } else {
            fragment.queryText = s.toString();
            fragment.startQuery(s.toString());
        }
    }
}
