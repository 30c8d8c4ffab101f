/*
 * Opens the detail screen for a tapped record, passing the record itself and the activity's
 * current image path. Taps do nothing while records is empty, which also covers the adapter's
 * single placeholder row.
 */
package com.pingan.wanlitong.business.rafflerecords.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.rafflerecords.bean.RaffleRecord;
import com.pingan.wanlitong.util.ListUtils;

class RaffleRecordsItemClickListener implements AdapterView.OnItemClickListener {
    final RaffleRecordsActivity activity;

    RaffleRecordsItemClickListener(RaffleRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        if (!ListUtils.isEmpty(activity.records)) {
            // Subtracting header views maps list positions onto records indices; a negative result
            // means a header was tapped.
            int pos = position - activity.listView.getHeaderViewsCount();
            if (pos >= 0) {
                RaffleRecord record = activity.records.get(pos);
                Intent intent = new Intent(activity, RaffleRecordsDetailActivity.class);
                intent.putExtra("raffleRecordDetail", record);
                intent.putExtra("imgPath", activity.imagePath);
                activity.startActivity(intent);
            }
        }
    }
}
