package com.pingan.wanlitong.business.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.movie.activity.MovieOrderDetailActivity;

/**
 * Opens the detail of the tapped movie order; header rows are skipped.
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
            Intent intent = new Intent(activity, MovieOrderDetailActivity.class);
            intent.putExtra("movieTicketDetail", activity.orderList.get(position));
            activity.startActivity(intent);
        }
    }
}
