package com.pingan.wanlitong.business.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.gewara.activity.GewaraWebViewActivity;

/**
 * Opens the tapped movie order; header rows are skipped. This version shows movie orders in the
 * Gewara web view (as OrderIntentHelper does); the native movie order detail is another version's.
 */
class MovieOrderItemClickListener implements AdapterView.OnItemClickListener {

    final MovieOrderActivity activity;

    MovieOrderItemClickListener(MovieOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position = position - activity.listView.getHeaderViewsCount();
        if (position >= 0 && position < activity.orderList.size()) {
            Intent intent = new Intent(activity, GewaraWebViewActivity.class);
            intent.putExtra("isOrder", true);
            intent.putExtra("movieTicketDetail", activity.orderList.get(position));
            activity.startActivity(intent);
        }
    }
}
