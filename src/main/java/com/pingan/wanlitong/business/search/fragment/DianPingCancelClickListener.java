/*
 * Click handler that runs the owning fragment's search with argument false and holds no other
 * state.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.view.View;

class DianPingCancelClickListener implements View.OnClickListener {

    final DianPingFragment fragment;

    DianPingCancelClickListener(DianPingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.performSearch(false);
    }
}
