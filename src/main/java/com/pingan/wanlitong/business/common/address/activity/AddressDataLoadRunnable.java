/*
 * Background task that imports the address data from a raw resource into SQLite, then posts
 * message 1 to the edit activity's handler.
 */
package com.pingan.wanlitong.business.common.address.activity;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.database.AddressDBManager;

class AddressDataLoadRunnable implements Runnable {
    final AddressNewOrDetailActivity activity;
    final AddressDBManager dataImporter;

    AddressDataLoadRunnable(AddressNewOrDetailActivity activity, AddressDBManager dataImporter) {
        this.activity = activity;
        this.dataImporter = dataImporter;
    }

    @Override
    public void run() {
        dataImporter.writeDatabaseToSqlite(R.raw.address2,"com.pingan.wanlitong");
        // This is sent only after writeDatabaseToSqlite returns, so the handler callback opens the
        // database after the import.
        activity.handler.sendEmptyMessage(1);
    }
}
