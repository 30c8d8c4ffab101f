/*
 * Keyboard action handler that runs a search on the owning fragment for the next, search and done
 * actions and ignores the others.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class DianPingEditorActionListener implements TextView.OnEditorActionListener {

    final DianPingFragment fragment;

    DianPingEditorActionListener(DianPingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.performSearch(false);
        }
        // Returning false leaves the action unconsumed, so the text view still applies its default
        // handling, such as moving focus on next.
        return false;
    }
}
