/*
 * Opens the winner list screen for a tapped row of the winners activity, passing that row's id and
 * title as intent extras. It reads the activity's winners list and list view directly, so both
 * must exist before a click arrives.
 */
package com.pingan.wanlitong.business.rafflerecords.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.util.ListUtils;

class LotteryWinnersItemClickListener implements AdapterView.OnItemClickListener {
    final LotteryWinnersActivity activity;

    LotteryWinnersItemClickListener(LotteryWinnersActivity lotteryWinnersActivity) {
        this.activity = lotteryWinnersActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        if (!ListUtils.isEmpty(activity.winners)) {
            // List positions count header views first, so subtracting them maps a tap onto the
            // winners index. A tap on a header gives a negative value and is ignored.
            int pos = position - activity.listView.getHeaderViewsCount();
            if (pos >= 0) {
                String id = activity.winners.get(pos).id;
                String title = activity.winners.get(pos).title;
                Intent intent = new Intent(activity, LotteryWinnersListActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                activity.startActivity(intent);
            }
        }
    }
}
