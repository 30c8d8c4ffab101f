/*
 * Opens the FAQ list for a tapped category, passing the category found at the row position in the
 * activity's catList as a serializable extra.
 */
package com.pingan.wanlitong.business.feedback.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class CatItemClickListener implements AdapterView.OnItemClickListener {

    private final FrequentQsCatActivity activity;

    CatItemClickListener(FrequentQsCatActivity frequentQsCatActivity) {
        activity = frequentQsCatActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes catList directly, so it only works while catList matches the rows
        // the adapter shows.
        activity.startActivity(new Intent(activity, FrequentQsActivity.class).putExtra(FrequentQsActivity.catExtraKey, (Serializable) activity.catList.get(position)));
    }

}
