/*
 * Forwards a tap on a TitleTaskAdapter row to the adapter's OnItemClickListener, with the row's
 * view and current position.
 */
package com.pingan.wanlitong.business.mytask.adapter;

import android.view.View;

class HonourClickListener implements View.OnClickListener {
    final TitleTaskAdapter adapter;
    final TitleTaskAdapter.HonourViewHolder holder;

    HonourClickListener(TitleTaskAdapter adapter,TitleTaskAdapter.HonourViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, not bind time, so it stays right after rows move.
        int position = holder.getLayoutPosition();
        adapter.listener.onItemClick(holder.itemView,position);
    }
}
